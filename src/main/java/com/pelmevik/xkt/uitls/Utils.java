/*
 * Holds process-wide static state and small helpers. Its public static lists and strings act as a
 * shared cache for chapters, questions, answers, exam data and scores. Screens read and write
 * these directly, so whatever one screen stores is visible to the next until overwritten. The
 * helpers turn millisecond timestamps into text and back using the device time zone, read the
 * app's version code, and save an Integer-to-String map as JSON in SharedPreferences and restore
 * it.
 */
package com.pelmevik.xkt.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelmevik.xkt.Model.AchievementData;
import com.pelmevik.xkt.Model.ChapterBase;
import com.pelmevik.xkt.Model.ChapterSkill;
import com.pelmevik.xkt.Model.Examination;
import com.pelmevik.xkt.Model.PalyData;
import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.user.SaveState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public class Utils {
    public static String video;
    public static List<ChapterBase> base = new ArrayList<>();//基础科目
    public static List<ChapterBase> nine = new ArrayList<>();//九类事务
    public static List<ChapterBase> subdirectory = new ArrayList<>();//静态分类
    public static List<ChapterBase> dynamic = new ArrayList<>();//动态分类
    public static List<ChapterSkill> Skill = new ArrayList<>();//基础科目 + 九类事务
    public static List<ChapterSkill> Skills = new ArrayList<>();//静态分类 + 动态分类(静态,特定)
    public static List<ChapterSkill> Skillss = new ArrayList<>();//静态分类 + 动态分类(静态)
    public static List<ChapterSkill> sk_dynamic = new ArrayList<>();//静态分类 + 动态分类(动态)
    public static List<TestBankData> testBankData = new ArrayList<>();//考题
    public static List<TestBankData> undone = new ArrayList<>();//未处理考题
    public static List<SaveState> saveStates = new ArrayList<>();//保存答案,用于考试界面切换
    public static List<TestBankData> Wrongquestion = new ArrayList<>();//错题
    public static List<TestBankData> toperationData = new ArrayList<>();//选择考题
    public static String level = "a";//a 静态 d 动态
    public static String levels = "d";
    public static Examination examination = new Examination();//模拟考试
    public static List<AchievementData> achievement = new ArrayList<>();//成绩记录
    public static List<ChapterBase> practiceMoedelList = new ArrayList<>();//章节练习科目
    /**
     * Set and read elsewhere; no unit is fixed by the code here.
     */
    public static long theremainingtime;
    public static List<PalyData> palylist = new ArrayList<>();

    /*
     *将时间戳转换为时间
     */
    public static String timeStamp2Date(String millis) {
        // The literal text "null" is treated like a missing value. Any other non-numeric text
        // makes Long.valueOf throw NumberFormatException.
        if (millis == null || millis.isEmpty() || millis.equals("null")) {
            return "";
        }
        // Uses the device's default time zone, so the same millis can print a different day on
        // devices in different zones; for example, "0" gives "1970-01-01" in UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date(Long.valueOf(millis)));
        return date;
    }

    public static String timeStamp3Date(String millis) {
        if (millis == null || millis.isEmpty() || millis.equals("null")) {
            return "";
        }
        // Only minutes and seconds are kept, so this suits durations under an hour. With
        // whole-hour zone offsets, "125000" (125 s) gives "02:05", while 3725000 (1 h 2 min 5 s)
        // also gives "02:05".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        String date = format.format(new Date(Long.valueOf(millis)));
        return date;
    }

    public static String timeStamp4Date(String millis) {
        if (millis == null || millis.isEmpty() || millis.equals("null")) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date(Long.valueOf(millis)));
        return date;
    }

    public static String SP_ACCOUNT = "sp_account";
    public static String SP_PASSWORD = "sp_password";

    /**
     * 日期格式字符串转换成时间戳
     *
     * @param date_str 字符串日期
     */
    public static String dateToStamp(String date_str) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(date_str);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public synchronized static long getVersionCode(Context ctx) {
        // From API 28 the long version code is read; older releases only have the int versionCode
        // field, which is widened to long. Any failure, such as the package not being found,
        // returns 0.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                PackageManager manager = ctx.getPackageManager();
                PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
                long version = info.getLongVersionCode();
                return version;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            try {
                PackageManager manager = ctx.getPackageManager();
                PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
                int version = info.versionCode;
                return version;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * A null map writes nothing. Each entry becomes {"year": key, "month": value} in a JSON array,
     * stored under key "examtype" in the "map" preferences file. Entry order follows the map's own
     * key iteration.
     */
    public static void setMap(Context mContext, Map<Integer, String> info) {
        if (info != null) {
            JSONStringer json = new JSONStringer();
            try {
                json.array();
                Set<Integer> keys = info.keySet();
                for (Integer key : keys) {
                    json.object();
                    json.key("year").value(key);
                    json.key("month").value(info.get(key));
                    json.endObject();
                }
                json.endArray();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // apply() writes to disk in the background, but the in-memory preferences are updated
            // at once, so an immediate getMap sees the new value.
            SharedPreferences preferences = mContext.getSharedPreferences("map", Context.MODE_PRIVATE);
            preferences.edit().putString("examtype", json.toString()).apply();
        }
    }  //传入一个Map映射,使用JSONArray类转换为JSON字符串,并存储到指定的SharedPreferences对象中

    /**
     * Returns an empty map when nothing has been stored. If parsing fails partway, the entries
     * read before the error are still returned.
     */
    public static Map<Integer, String> getMap(Context mContext) {
        Map<Integer, String> info = new HashMap<>();
        SharedPreferences preferences = mContext.getSharedPreferences("map", Context.MODE_PRIVATE);
        String content = preferences.getString("examtype", "");
        if (content.length() > 0) {
            JSONTokener reader = new JSONTokener(content);
            try {
                JSONArray array = (JSONArray) reader.nextValue();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    int key = jsonObject.getInt("year");
                    String value = jsonObject.getString("month");
                    // If two objects carry the same year, the later one in the array wins.
                    info.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }//读取该对象并将其反序列化为一个 Map 映射并返回
}
