/*
 * Runs a timed mock exam: it starts a countdown of 5400000 ms, fetches a paper through Retrofit
 * into the shared Utils.testBankData list, and shows one question at a time at index number. The
 * previous and next buttons move number and call Question, which redraws the text, options and
 * picture and re-ticks the boxes from map. The checkbox listeners write the ticked letters into
 * UserCorrect and into map under the current index. Submit scores map against each question's
 * correct answer and opens a dialog whose confirm button stores the result in Utils.examination,
 * opens the result screen and uploads the score and wrong-question ids. initView must run before
 * initbutton and Question, because both use the view fields it fills.
 */
package com.pelmevik.xkt.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.pelmevik.xkt.Model.BaseMode;
import com.pelmevik.xkt.Model.TestBank;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The listeners, Question and the timer all share the fields below, so number, type and
 * UserCorrect must describe the question on screen before any box is ticked.
 */
public class SimulationFragment extends Fragment {
    public TextView tv_title, tv_type, tv_num, tv_time;//题目 分类 题号 剩余时间
    public Button bt_on, bt_under, bt_submit;//上一题 下一题 提交
    public CheckBox rdbt_a, rdbt_b, rdbt_c, rdbt_d;
    public RadioGroup rg_call_voice_desc;//选项组件
    /**
     * Holds 1 for single choice, 2 for multiple choice or 3 for true/false, as the switches in the
     * listeners and in Question read it.
     */
    public int type;//type保存题目类型
    /**
     * Holds the current multiple-choice answer with commas removed, for example "A,C" becomes
     * "AC". Only its length is used, to decide when to check the user's answer.
     */
    public String Correct;
    public ImageView imageView;
    /**
     * Created on the first picture load in initImage and stopped in onDestroy.
     */
    RequestQueue queue;//加载图片, 整个页面共用一个

    /**
     * frction is the number of correct answers found by the last submit press. Each one is worth
     * half a point.
     */
    public int frction, id;
    /**
     * Keys are 0-based indexes into Utils.testBankData. Values are letters in click order, for
     * example "CA", and sort is applied before they are compared or restored. A question gets an
     * entry only once one of its boxes has been ticked.
     */
    Map<Integer, String> map = new HashMap<>();//将用户答案添加到map中
    String TAG = "模拟考试";
    /**
     * timeLeft is the remaining time in ms from the last tick. testtime is the countdown length
     * (5400000 ms is 90 minutes) and the base for elapsed time, testtime - timeLeft.
     */
    public long timeLeft, testtime = 5400000;
    /**
     * Holds the letters ticked on the current question. Question resets it to "" before restoring
     * that question's saved answer.
     */
    public String UserCorrect = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout here. The findViewById calls wait until onActivityCreated,
        // because getView() returns null until this method has returned.
        return inflater.inflate(R.layout.fragment_simulation, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must come first because the timer ticks, the listeners and Question all use the
        // fields it fills. The paper request is only enqueued, so its reply and the first Question
        // call arrive later.
        initView();//初始化布局
        // The clock starts before the paper arrives, so download time counts toward the 90
        // minutes.
        timerStart();
        getexamination();//获取随机试卷
        initbutton();//初始化控件时间

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps the same CountDownTimer object. A later start() counts again from the
        // full testtime, not from timeLeft.
        timerCancel();//离开页面停止计时, 回到页面时onActivityCreated重新计时
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The queue is non-null only if at least one question had a picture.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Holds the index of the question on screen, which is also the key used in map. Screen text
     * shows it plus one.
     */
    public int number = 0;//number保存当前第几题
    public int digital = 1;
    /**
     * Built by the submit listener as ids joined by commas. For example, ids 12 and 40 give
     * "12,40,", and the trailing comma is cut to "12,40".
     */
    public String Wrongquestion = "";

    /**
     * function:初始化界面组件
     */
    private void initView() {
        // Clearing drops any answers kept from an earlier view of this fragment.
        map.clear();
        rg_call_voice_desc = getView().findViewById(R.id.rg_call_voice_desc);
        tv_title = getView().findViewById(R.id.tv_title);//试题题目
        tv_type = getView().findViewById(R.id.tv_type);//试题分类
        tv_num = getView().findViewById(R.id.tv_num);//试题题号
        tv_time = getView().findViewById(R.id.tv_time);//剩余时间
        bt_on = getView().findViewById(R.id.bt_on);//上一题
        rdbt_a = getView().findViewById(R.id.rdbt_a);//复选框A
        rdbt_b = getView().findViewById(R.id.rdbt_b);//复选框B
        rdbt_c = getView().findViewById(R.id.rdbt_c);//复选框C
        rdbt_d = getView().findViewById(R.id.rdbt_d);//复选框D
        bt_under = getView().findViewById(R.id.bt_under);//下一题
        bt_submit = getView().findViewById(R.id.bt_submit);//提交按钮
        imageView = (ImageView) getView().findViewById(R.id.imageview);
        // The picture stays hidden until Question finds a question with a picture path.
        imageView.setVisibility(View.GONE);
    }

    /**
     * These letters are appended to UserCorrect and removed from it. They must match the "A"–"D"
     * cases that Question and submit switch on.
     */
    String A = "A";
    String B = "B";
    String C = "C";
    String D = "D";

    /**
     * function:初始化按键对象
     */
    private void initbutton() {
        //下一题
        bt_under.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is incremented before the bounds check. At the end it is put back on
                // the last index, or 0 for an empty list. For example, with size 20 and number 19,
                // it becomes 20, fails the check, shows the toast and returns to 19.
                number++;
                Log.e(TAG, "下题点击number1:" + number);
                if (number < Utils.testBankData.size()) {
                    // The field type is updated before Question so that the listeners fired while
                    // restoring ticks treat clicks according to the new question's type.
                    type = Utils.testBankData.get(number).getType();
                    Question(type, number);
                    // The label is 1-based: index 4 of 20 shows "第5题/总20题".
                    tv_num.setText("第" + (number + 1) + "题/总" + Utils.testBankData.size() + "题");
                    Log.e(TAG, "下题点击number2:" + number);

                } else {
                    Toast.makeText(getView().getContext(), "当前最后一题", Toast.LENGTH_SHORT).show();
                    number = Math.max(Utils.testBankData.size() - 1, 0);
                    Log.e(TAG, "下题点击number3:" + number);
                }

            }
        });
        //上一题
        bt_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 nothing moves; the click only logs that question's saved answer.
                if (number == 0) {
                    Toast.makeText(getView().getContext(), "当前是第一题", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "选项状态:" + map.get(number));
                } else {
                    number--;
                    type = Utils.testBankData.get(number).getType();
                    Question(type, number);
                    tv_num.setText("第" + (number + 1) + "题/总" + Utils.testBankData.size() + "题");
                }
            }
        });
        //提交按钮
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score and wrong list are rebuilt from scratch on each press. A cancelled
                // dialog followed by another submit therefore counts each answer only once.
                frction = 0;
                Wrongquestion = "";
                // Only indexes present in map are visited. A question never ticked adds neither a
                // point nor an id to Wrongquestion.
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    //判断题单独处理: 按"0"/"1"判分, map里仍存字母, 取消交卷后Question能还原选项
                    String answer = entry.getValue();
                    // For true/false questions, the stored letter A is scored as "0" and B as "1"
                    // against the correct value. map keeps the letters.
                    if (Utils.testBankData.get(entry.getKey()).getType() == 3) {
                        switch (entry.getValue()) {
                            case "A":
                                answer = "0";
                                Log.e(TAG, entry.getValue());
                                break;
                            case "B":
                                answer = "1";
                                Log.e(TAG, entry.getValue());
                                break;
                        }
                    }
                    Log.e(TAG, "题目:" + entry.getKey() + "答案" +
                            sort(entry.getValue()));
                    if (entry.getValue() != null) {
                        // Sorted user letters must equal the correct answer with commas removed.
                        // For example, ticks "CA" sort to "AC" and match "A,C" → "AC", which adds
                        // a point. A partial "A" fails and that question's id is appended.
                        if (sort(answer).equals(Utils.testBankData.get(entry.getKey()).getCorrect().replace(",", ""))) {
                            frction++;
                        } else {
                            Log.e(TAG, "错题id:" + Utils.testBankData.get(entry.getKey()).getId());
                            Wrongquestion = Wrongquestion + Utils.testBankData.get(entry.getKey()).getId() + ",";
                        }

                    } else if (entry.getValue() == null) {
                        Log.e(TAG, "错题id:" + Utils.testBankData.get(entry.getKey()).getId());
                        Wrongquestion = Wrongquestion + Utils.testBankData.get(entry.getKey()).getId() + ",";
                    }
                }
                // The dialog's confirm click can only come after this listener returns. By then
                // the trim below has already run, so the uploaded id list has no trailing comma.
                showNormalDialog();
                // Wrongquestion was reset to the literal "" above, so it is a different String
                // object only after an id has been appended; only then is the last comma cut.
                if (Wrongquestion != "") {
                    Wrongquestion = Wrongquestion.substring(0, Wrongquestion.length() - 1);
                    // The score is half a point per correct answer. For example, 36 correct logs
                    // 18.0.
                    Log.e(TAG, "本次得分" + frction * 0.5 + "错题id:" + Wrongquestion);
                } else {
                    Log.e(TAG, "本次成绩" + frction * 0.5 + "错题id:" + Wrongquestion);

                }

            }
        });
        //选项A
        rdbt_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For single-choice and true/false questions, a tick replaces the answer and
                // unticks the other boxes. Those untick calls fire the other listeners' else
                // branch. It tries to remove their letter from UserCorrect, which already holds
                // only "A", so the answer stays "A".
                if (isChecked == true) {
                    Log.e(TAG, "选中A");

                    Log.e(TAG, "map:" + map.get(number));
                    switch (type) {
                        case 1://单选
                            UserCorrect = A;
                            map.put(number, "A");
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        case 2://多选
                            // Question leaves UserCorrect as "" rather than null, so ticks
                            // normally go through the append branch. For example, ticking C then A
                            // gives "CA".
                            if (UserCorrect == null) {
                                UserCorrect = A;
                                Log.e(TAG, "1:" + UserCorrect);
                            } else {
                                UserCorrect = UserCorrect + A;
                                Log.e(TAG, "2:" + UserCorrect);
                            }
                            Log.e(TAG, "选中A:" + UserCorrect);
                            map.put(number, UserCorrect);
                            Correct = Utils.testBankData.get(number).getCorrect().replace(",", "");
                            // GetCorrect runs only once as many letters are ticked as the answer
                            // has. For example, "A,B,D" becomes "ABD", so the check happens on the
                            // third tick.
                            if (UserCorrect.length() == Correct.length()) {
                                GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            }
                            break;
                        case 3://判断
                            UserCorrect = A;
                            map.put(number, "A");
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                    }
                } else {
                    Log.e(TAG, "未选中" + number);
                    // Unticking removes this letter and saves the rest. For example, "CA" minus A
                    // leaves "C" in map. With an empty UserCorrect nothing is written.
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace(A, "");
                        map.put(number, UserCorrect);
                    }

                }
            }
        });
        //选项B
        rdbt_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "选中B");
                if (isChecked == true) {
                    switch (type) {
                        case 1:
                            UserCorrect = B;
                            map.put(number, "B");
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        case 2:
                            // For a multiple-choice question, B is appended after any earlier
                            // ticks. The full answer is checked once its length matches the
                            // correct answer's length.
                            UserCorrect = UserCorrect + B;
                            Log.e(TAG, "选中B:" + UserCorrect);
                            map.put(number, UserCorrect);
                            Correct = Utils.testBankData.get(number).getCorrect().replace(",", "");
                            if (UserCorrect.length() == Correct.length()) {
                                GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            }
                            break;
                        case 3:
                            UserCorrect = B;
                            map.put(number, "B");
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                    }
                } else {
                    Log.e(TAG, "未选中");
                    if (UserCorrect.length() != 0) {
                        // Unticking B removes it from the working answer, for example "AB" becomes
                        // "A", and map is updated to match.
                        UserCorrect = UserCorrect.replace(B, "");
                        map.put(number, UserCorrect);
                    }
                }
            }
        });
        //选项C
        rdbt_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "选中C");
                if (isChecked == true) {
                    switch (type) {
                        case 1:
                            UserCorrect = C;
                            map.put(number, "C");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        case 2:
                            Log.e(TAG, "选中C" + UserCorrect);
                            // C is appended the same way as A and B. For example, "A" becomes
                            // "AC".
                            UserCorrect = UserCorrect + C;
                            map.put(number, UserCorrect);
                            Correct = Utils.testBankData.get(number).getCorrect().replace(",", "");
                            if (UserCorrect.length() == Correct.length()) {
                                GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            }
                            break;
                        case 3:
                            UserCorrect = C;
                            map.put(number, "C");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                    }
                } else {
                    Log.e(TAG, "未选中");
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace(C, "");
                        map.put(number, UserCorrect);
                    }
                }
            }
        });
        //选项D
        rdbt_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "选中D");
                if (isChecked == true) {
                    switch (type) {
                        case 1:
                            UserCorrect = D;
                            map.put(number, "D");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        case 2:
                            // D is appended like the other letters. Correct is recomputed from the
                            // current question each time.
                            UserCorrect = UserCorrect + D;
                            map.put(number, UserCorrect);
                            Correct = Utils.testBankData.get(number).getCorrect().replace(",", "");
                            if (UserCorrect.length() == Correct.length()) {
                                GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            }
                            break;
                        case 3:
                            UserCorrect = D;
                            map.put(number, "D");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                    }
                } else {
                    Log.e(TAG, "未选中");
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace(D, "");
                        map.put(number, UserCorrect);
                    }
                }
            }
        });
    }

    /**
     * function:判断用户答案是否正确
     */
    private void GetCorrect(String userAnswer, String correctAnswer) {
        Log.e(TAG, "用户答案是" + userAnswer);
        // correctAnswer is compared as given, with any commas kept, while userAnswer is sorted
        // first. For example, "CA" is sorted to "AC" before the comparison.
        if (sort(userAnswer).equals(correctAnswer)) {
            Log.e(TAG, "回答正确");
        } else {
            Log.e(TAG, "错误，正确答案是:" + correctAnswer);
        }
    }

    /**
     * function:初始化每题内容
     */
    private void Question(int type, int number) {
        UserCorrect = "";//清空上一题的答案, 下面取消勾选时不改写本题保存的答案
        // Callers must set the field type before calling this method. The listeners fired by these
        // setChecked calls and by the restore loop read the field, not this parameter, which hides
        // it.
        rdbt_a.setChecked(false);
        rdbt_b.setChecked(false);
        rdbt_c.setChecked(false);
        rdbt_d.setChecked(false);
        Log.e(TAG, "number:" + number);
        // Restoring ticks runs the listeners, which rebuild UserCorrect and rewrite map for this
        // index. For example, a saved "CA" sorts to "AC", ticks A then C, and leaves UserCorrect
        // and map as "AC". A single-choice "B" just ticks B.
        if (map.get(number) != null) {
            //如果这个用户做过云保存该用户答案
            String mapCorrcet=sort(map.get(number));
            for(int i=0;i<mapCorrcet.length();i++){
                String mapanswer=String.valueOf(mapCorrcet.charAt(i));
                switch (mapanswer) {
                    case "A":
                        rdbt_a.setChecked(true);
                        break;
                    case "B":
                        rdbt_b.setChecked(true);
                        break;
                    case "C":
                        rdbt_c.setChecked(true);
                        break;
                    case "D":
                        rdbt_d.setChecked(true);
                        break;
                }
            }
        }
        // The picture is hidden first so that a question without a path does not show the previous
        // question's image.
        imageView.setVisibility(View.GONE);
        if(Utils.testBankData.get(number).getPicture1_url()!=null){
            initImage(Utils.testBankData.get(number).getPicture1_url());

        }
        // True/false hides C and D and relabels A and B. Single and multiple choice make C and D
        // visible again, because a preceding true/false question may have hidden them.
        switch (type) {
            case 1://单选
                tv_type.setText("单选");
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_title.setText(Utils.testBankData.get(number).getTitle());
                rdbt_a.setText("A:" + Utils.testBankData.get(number).getOptionA());
                rdbt_b.setText("B:" + Utils.testBankData.get(number).getOptionB());
                rdbt_c.setText("C:" + Utils.testBankData.get(number).getOptionC());
                rdbt_d.setText("D:" + Utils.testBankData.get(number).getOptionD());

                break;
            case 2://多选
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_type.setText("多选题");
                tv_title.setText(Utils.testBankData.get(number).getTitle());
                rdbt_a.setText("A:" + Utils.testBankData.get(number).getOptionA());
                rdbt_b.setText("B:" + Utils.testBankData.get(number).getOptionB());
                rdbt_c.setText("C:" + Utils.testBankData.get(number).getOptionC());
                rdbt_d.setText("D:" + Utils.testBankData.get(number).getOptionD());

                break;
            case 3://判断题
                tv_type.setText("判断题");
                tv_title.setText(Utils.testBankData.get(number).getTitle());
                rdbt_a.setText("正确");
                rdbt_b.setText("错误");
                rdbt_c.setVisibility(View.GONE);
                rdbt_d.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * function:格式化时间
     */
    public String formatTime(long time) {
        // Converts ms to whole seconds, then to minutes and seconds, zero-padding each when it is
        // under 10. For example, 65000 gives "01:05" and 5400000 gives "90:00". Minutes are never
        // wrapped into hours.
        time = time / 1000;
        long minute = time / 60;
        long second = time % 60;
        if ((minute < 10) && (second < 10)) {
            return "0" + minute + ":0" + second;
        } else if ((minute < 10) && (second >= 10)) {
            return "0" + minute + ":" + second;
        } else if ((minute >= 10) && (second < 10)) {
            return minute + ":0" + second;
        } else {
            return minute + ":" + second;
        }
    }

    /**
     * function:倒计时类
     */
    private CountDownTimer timer = new CountDownTimer(testtime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Saving the remaining time lets timerCancel and the confirm dialog compute elapsed
            // time.
            timeLeft = millisUntilFinished;
            bt_submit.setText("交卷");
            tv_time.setText(formatTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * function:考试结束倒计时
     * 调用了CountDownTimer类
     */
    public void timerCancel() {
        // Elapsed time is testtime - timeLeft. For example, timeLeft 5100000 logs "05:00". If no
        // tick has happened yet, timeLeft is 0 and the log shows "90:00".
        Log.e(TAG, "考试用时:" + formatTime(testtime - timeLeft));
        timer.cancel();

    }


    /**
     * function:考试开始倒计时
     * 调用timer里面的方法启动CountDownTimer计时
     */
    public void timerStart() {
        timer.start();
    }

    /**
     * function:获取模拟考试试卷
     */
    public void getexamination() {
        // A new Retrofit instance and service are built for each request, with the JSON body
        // decoded by Gson into TestBank.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)//导入URL地址
                .addConverterFactory(GsonConverterFactory.create())//导入适配器
                .build();//构建mRetrofit
        MgrService service = mRetrofit.create(MgrService.class);//获取控制层对象
        Call<TestBank> call = service.getexamination(5, 5, 5, Utils.level);
        call.enqueue(new Callback<TestBank>() {
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {
                Log.e(TAG, "获取成功" + response.raw().toString());
                // If the fragment was left before the reply arrived, the callback returns before
                // touching any view.
                if (!isAdded()) {//已离开考试页面
                    return;
                }
                // The list is cleared before the checks below. An empty or missing body therefore
                // leaves the list empty rather than holding an earlier paper.
                Utils.testBankData.clear();//保存题库
                if (response.body() == null || response.body().getData() == null || response.body().getData().isEmpty()) {//出错或没有试题
                    return;
                }
                Utils.testBankData.addAll(response.body().getData());
                // number is 0 on a newly created fragment, so this shows the first question with
                // type taken from item 0.
                type = response.body().getData().get(0).getType();
                Question(type, number);//初始化第一题
                tv_num.setText("第" + (number + 1) + "题/总" + Utils.testBankData.size() + "题");
            }


            @Override
            public void onFailure(Call<TestBank> call, Throwable t) {
                Log.e(TAG, "获取失败");
            }
        });
    }
    private void initImage(String path) {
        imageView.setVisibility(View.VISIBLE);
        // The full address is the Constant.URL.PICTURES prefix followed by the question's path.
        String imageUrl = Constant.URL.PICTURES + path;
        //初始化RequestQueue
        if (queue == null) {
            // One queue is made from the view's context and reused for every later picture.
            queue = Volley.newRequestQueue(getView().getContext());
        }
        //加载图片的类，参数（RequestQueue，ImageCache缓存图片）
        ImageLoader loader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            //图片缓存的类
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {

            }
        });
        loader.get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader first calls back immediately, with a null bitmap when the
                // image is not ready, then again with the loaded image. The first call blanks the
                // view until the image arrives.
                imageView.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse", error);
            }

        });

    }

    /**
     * function:字符串排序
     */
    public static String sort(String s) {
        // Compares each character with every earlier one and swaps when it is smaller, giving
        // ascending character order. For example, "DBA" → "BDA" → "ADB" → "ABD". An empty string
        // returns "", and null throws at toCharArray.
        char t;
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            for (int j = 0; j < i; j++) {
                if (c[i] < c[j]) {
                    t = c[i];
                    c[i] = c[j];
                    c[j] = t;
                }
            }
        }
        return new String(c);
    }

    /**
     * 判断字符串中是否包含重复字符
     *
     * @param str
     * @return
     */
    public static boolean containRepeatChar(String str) {
        // Returns false for null or empty. Otherwise it returns true as soon as a character's
        // first and last positions differ. For example, "ABA" gives true and "AB" gives false.
        if (str == null || str.isEmpty()) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (str.indexOf(c) != str.lastIndexOf(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹出考试是否结束提示框
     */
    private void showNormalDialog() {
        // Cancel only closes the dialog. The timer keeps running and map is unchanged, so the exam
        // can continue.
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getView().getContext());
        normalDialog.setTitle("是否交卷？交卷后将无法继续考试");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timerCancel();
                        // Wrong count is total questions minus correct ones, so unanswered
                        // questions count here. For example, 50 questions and 36 correct store 14.
                        Utils.examination.setWrongquestion(Utils.testBankData.size() - frction);
                        Utils.examination.setFraction(frction);
                        // Elapsed ms comes from the last tick, for example 5400000 - 3600000 =
                        // 1800000, which is 30 minutes.
                        Utils.examination.setFractiontimer(testtime - timeLeft);
                        Navigation.findNavController(getView()).navigate(R.id.examresultsFragment);
                        Date currentTime = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat
                                ("yyyy-MM-dd HH:mm:ss");
                        String endstr = formatter.format(currentTime);
                        // Both times use the same pattern. The start comes from
                        // Utils.examination.Start.
                        String startstr = formatter.format(Utils.examination.Start);
                        Getaddwrongs(Wrongquestion, Utils.examination.getId(), startstr, endstr, Utils.level);
                        // The grade is sent as text: 36 correct gives "18.0分". The uploads are
                        // enqueued after navigation, so their replies are only logged.
                        getresult(Utils.examination.getId(), Utils.examination.getFraction()*0.5+"分", startstr, endstr);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * function:提交考试成绩
     */
    public void getresult(int userId, String grade, String starttime, String endtime) {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)//接口统一地址
                .addConverterFactory(GsonConverterFactory.create())//设置数据返回类型为Gson
                .build();//构建mRetrofit
        MgrService service = mRetrofit.create(MgrService.class);//获取控制层对象
        // The user id, grade text, both times and Utils.level go to MgrService.getresult, and the
        // reply body is not read.
        Call<BaseMode> call = service.getresult(userId, grade, starttime, endtime, Utils.level);
        call.enqueue(new Callback<BaseMode>() {
            @Override
            public void onResponse(Call<BaseMode> call, Response<BaseMode> response) {
                Log.e("KKK", "上传成绩完成" + response.raw().toString());
                Log.e("KKK", "上传等级" + Utils.level);
                Log.e("KKK", "上传等级" + Utils.examination.getId());
            }

            @Override
            public void onFailure(Call<BaseMode> call, Throwable t) {
                Log.e("KKK", "上传成绩失败" + t.toString());
            }
        });
    }

    /**
     * function:上传错题
     *
     * @param Wrongquestion
     * @param userId
     * @param Starttime
     * @param Endtime
     * @param level
     */
    private void Getaddwrongs(String Wrongquestion, int userId, String Starttime, String Endtime, String level) {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)//导入URL地址
                .addConverterFactory(GsonConverterFactory.create())//导入适配器
                .build();
        MgrService service = mRetrofit.create(MgrService.class);//获取控制层对象
        // Sends the comma-joined wrong-question ids built by the submit listener, along with the
        // user id, times and level. Success and failure are only logged.
        Call<BaseMode> call = service.Getaddwrongs(Wrongquestion, userId, Starttime, Endtime, level);
        call.enqueue(new Callback<BaseMode>() {
            @Override
            public void onResponse(Call<BaseMode> call, Response<BaseMode> response) {
                Log.e(TAG, "上传错题成功" + response.raw().toString());
            }

            @Override
            public void onFailure(Call<BaseMode> call, Throwable t) {
                Log.e(TAG, "上传错题失败" + t.toString());
            }
        });
    }

}
