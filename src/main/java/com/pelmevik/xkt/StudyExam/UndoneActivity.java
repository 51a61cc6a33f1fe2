/*
 * Resumes an unfinished mock exam, with the questions taken from Utils.undone and a saved map from
 * Utils.getMap. That map links each answered question's index to its chosen letters, and adds two
 * control keys: 999 for the last viewed index and 333 for the remaining milliseconds. onCreate
 * wires views and listeners, loads the map, then getexamination starts the countdown and shows the
 * saved question. Buttons and flings move the shared number index and call Question, whose
 * checkbox changes fire listeners that grade and record answers in that map. onPause writes
 * progress back while undone is true; confirming submission scores the map, opens ResultsActivity,
 * clears storage and uploads the score and wrong question ids.
 */
package com.pelmevik.xkt.StudyExam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.pelmevik.xkt.Model.BaseMode;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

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
 * All listeners share the field state: number and type select the current question, UserCorrect
 * accumulates that question's picked letters, and map keeps the answers across questions.
 */
public class UndoneActivity extends AppCompatActivity {
    public TextView tv_num, tv_time, tv_type, tv_title, tv_correct, tv_analysis;
    public CheckBox rdbt_a;
    public CheckBox rdbt_b;
    public CheckBox rdbt_c;
    public CheckBox rdbt_d;
    public ImageView imageView;
    public RadioGroup rg_call_voice_desc;
    public Button bt_under, bt_on, bt_submit;
    public LinearLayout layout_submit;
    public int type, id;
    private ZoomImageDialog dialog;
    private GestureDetector mDetector;
    private RequestQueue queue;
    /**
     * Minimum travel in pixels, on either axis, for a fling to count as a page turn.
     */
    protected static final float FLIP_DISTANCE = 50;
    /**
     * Stays true until the user confirms submission; while true, onPause saves progress so the
     * exam can be resumed again later.
     */
    boolean undone = true;
    NavigationView navigationView;

    /**
     * Keys 0 to n-1 are indices into Utils.undone, each valued with the chosen letters such as
     * "AC". Key 999 holds the last viewed index and 333 the remaining time, both as decimal
     * strings, so those two keys must be removed before the map is scored.
     */
    Map<Integer, String> map = new HashMap<Integer, String>();
    /**
     * Remaining milliseconds from the latest timer tick; onPause saves it under key 333, and the
     * time used is derived from it.
     */
    public long timeLeft;

    /**
     * Remaining time parsed from key 333 of the stored map; it is only logged, because the timer's
     * own duration comes from Utils.theremainingtime.
     */
    public long theremainingtime;
    String TAG = "模拟考试";
    /**
     * Full exam length, 90 * 60 * 1000 = 5,400,000 ms. Time used is this minus timeLeft, so with
     * 30 minutes left the result records 60 minutes.
     */
    public long testtime = 90 * 60 * 1000;

    /**
     * Option letters, checked against the correct-answer string and appended to UserCorrect.
     */
    String A = "A";
    String B = "B";
    String C = "C";
    String D = "D";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undone);
        // The custom NavigationView below takes over the title and back control from the hidden
        // action bar.
        getSupportActionBar().hide();
        navigationView = super.findViewById(R.id.nav);
        navigationView.setTitle("正在继续未完成的考试");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                // Back only finishes the activity; onPause still runs and saves progress because
                // undone is still true.
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Views must be found before initbutton attaches listeners to them, and init creates the
        // zoom dialog used by image clicks.
        initView();
        initbutton();
        init();
        // Loaded after initView, whose map.clear() only empties the initial map; this replaces it
        // with the stored answers and control keys. Key 333 must hold a number string, or
        // Long.valueOf throws NumberFormatException.
        map = Utils.getMap(this);
        theremainingtime = Long.valueOf(map.get(333));
        Log.e("剩余时间", theremainingtime + "");
        // Must follow loading the map, because it reads keys 333 and 999 to start the timer and
        // pick the first question shown.
        getexamination();
        //模拟手势滑动
        mDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            //左滑切到下一题，右滑切到上一题
            @SuppressLint({"LongLogTag", "SetTextI18n"})
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A leftward or upward fling longer than 50 px on either axis advances. It is
                // tested first, so a fling that is both left and down also counts as next.
                if (e1.getX() - e2.getX() > FLIP_DISTANCE || e1.getY() - e2.getY() > FLIP_DISTANCE) {
                    Log.i("MYTAG", "向左滑...");
                    // The index is raised before the bounds check and clamped afterwards. With 100
                    // questions, 99 becomes 100, the toast shows, and number returns to 99.
                    number++;//选到第几题
                    Log.e(TAG, "下题点击number1:" + number);
                    if (number < Utils.undone.size()) {

                        // type is set in the field before Question runs, because the checkbox
                        // listeners fired inside Question branch on the field, not on Question's
                        // parameter.
                        type = Utils.undone.get(number).getType();
                        Question(type, number);
                        tv_num.setText((number + 1) + "/" + Utils.undone.size());
                        Log.e(TAG, "下题点击number2:" + number);
                    } else {
                        Toast.makeText(getApplicationContext(), "当前最后一题", Toast.LENGTH_SHORT).show();
                        number = Utils.undone.size() - 1;
                        Log.e(TAG, "下题点击number3:" + number);
                    }
                    return true;
                }
                // A rightward or downward fling goes back one question, unless the index is
                // already 0.
                if (e2.getX() - e1.getX() > FLIP_DISTANCE || e2.getY() - e1.getY() > FLIP_DISTANCE) {
                    Log.i("MYTAG", "向右滑...");
                    if (number == 0) {
                        Toast.makeText(getApplicationContext(), "当前是第一题", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "选项状态:" + map.get(number));

                    } else {
                        //上一题
                        number--;//选到第几题
                        type = Utils.undone.get(number).getType();
                        Question(type, number);
                        tv_num.setText((number + 1) + "/" + Utils.undone.size());
                    }
                    return true;
                }

                // Flings shorter than the threshold fall through and are reported as not handled.
                Log.d("TAG", e2.getX() + " " + e2.getY());
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

        });
    }

    @SuppressLint({"SetTextI18n"})
    private void initView() {
        // Clears only the map the activity holds at this moment; onCreate replaces it with the
        // stored one afterwards.
        map.clear();
        //单选择按钮
        rg_call_voice_desc = (RadioGroup) findViewById(R.id.rg_call_voice_desc);
        //题干
        tv_title = (TextView) findViewById(R.id.tv_title);
        //题型序号
        tv_type = (TextView) findViewById(R.id.tv_type);
        //共几题
        tv_num = (TextView) findViewById(R.id.tv_num);
        //考试时间
        tv_time = (TextView) findViewById(R.id.tv_time);
        //回答正确与否
        tv_correct = (TextView) findViewById(R.id.tv_correct);
        //答案解析
        tv_analysis = (TextView) findViewById(R.id.tv_analysis);
        //上一题
        bt_on = (Button) findViewById(R.id.bt_on);
        //选题1
        rdbt_a = (CheckBox) findViewById(R.id.rdbt_a);
        //选题2
        rdbt_b = (CheckBox) findViewById(R.id.rdbt_b);
        //选题3
        rdbt_c = (CheckBox) findViewById(R.id.rdbt_c);
        //选题4
        rdbt_d = (CheckBox) findViewById(R.id.rdbt_d);
        //下一题
        bt_under = (Button) findViewById(R.id.bt_under);
        //最终提交
        bt_submit = (Button) findViewById(R.id.bt_submit);
        //图片
        imageView = (ImageView) findViewById(R.id.imageview);
        // Hidden until a question with a picture path calls initImage.
        imageView.setVisibility(View.GONE);
        layout_submit = (LinearLayout) findViewById(R.id.layout_submit);
    }
    private void init(){
        // Created once and reused by every image click.
        dialog = new ZoomImageDialog(this);
    }
    //当前题目的正确答案
    public String Correct;
    //用户答案
    public String UserCorrect = "";
    //第几题
    public int number = 0;
    //用户提交整卷后分数
    public int frction;
    //每答对一题加的分数
    public int digital = 1;
    //用户错题记录(不打乱顺序)
    public String Wrongquestion = "";

    /**
     * Attaches all listeners. The four checkbox listeners read the fields type and number, so any
     * code that changes checked states must set those fields first, as Question's callers do.
     */
    private void initbutton() {
        //下一题点击事件
        bt_under.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"LongLogTag", "SetTextI18n"})
            @Override
            public void onClick(View v) {
                // Same advance-and-clamp as the fling handler: number never stays beyond
                // Utils.undone.size() - 1.
                number++;//选到第几题
                Log.e(TAG, "下题点击number1:" + number);
                if (number < Utils.undone.size()) {

                    // Field type must be updated before Question, since the listeners its
                    // setChecked calls trigger read the field.
                    type = Utils.undone.get(number).getType();
                    Question(type, number);
                    tv_num.setText((number + 1) + "/" + Utils.undone.size());
                    Log.e(TAG, "下题点击number2:" + number);
                } else {
                    Toast.makeText(getApplicationContext(), "当前最后一题", Toast.LENGTH_SHORT).show();
                    number = Utils.undone.size() - 1;
                    Log.e(TAG, "下题点击number3:" + number);
                }
            }
        });
        //上一题点击事件
        bt_on.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {

                if (number == 0) {
                    Toast.makeText(getApplicationContext(), "当前是第一题", Toast.LENGTH_SHORT).show();
                    // Only logs the stored answer of question 0; nothing changes.
                    Log.e(TAG, "选项状态:" + map.get(number));

                } else {
                    //上一题
                    number--;//选到第几题
                    // As with next, the field type is set before Question so the replayed checkbox
                    // changes grade under the right question type.
                    type = Utils.undone.get(number).getType();
                    Question(type, number);
                    tv_num.setText((number + 1) + "/" + Utils.undone.size());
                }
            }
        });
        //最终提交
        layout_submit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // Without these removals the loop below would treat 999 and 333 as question
                // indices into Utils.undone.
                map.remove(999);//key为999的值为用户最后点到的题号
                map.remove(333);//key为333的值为用户最后剩余时间
                // The score and wrong list are reset so that a repeated tap, after cancelling the
                // dialog, recounts from zero.
                frction = 0;
                Wrongquestion = "";
                // Only answered questions are in the map, so unanswered ones add neither a point
                // nor a wrong id here; they still count as wrong through size - frction in the
                // dialog.
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    // True/false answers are stored as letters, but their correct value is "0" or
                    // "1". Replacing the value of an existing key is not a structural change
                    // during iteration, and the entry then returns the new value, so the
                    // comparison below sees "0" or "1".
                    if (Utils.undone.get(entry.getKey()).getType() == 3) {
                        switch (entry.getValue()) {
                            case "A":
                                map.put(entry.getKey(), "0");
                                Log.e(TAG, entry.getValue());
                                break;
                            case "B":
                                map.put(entry.getKey(), "1");
                                Log.e(TAG, entry.getValue());
                                break;
                            default:
                                break;
                        }
                    }
                    //提交用户的所有答案id+答案(0，1，A，B，C，D)
                    Log.e(TAG, "题目:" + entry.getKey() + "答案" + sort(entry.getValue()));
                    //用户本次考试得分
                    if (entry.getValue() != null && sort(entry.getValue()).equals(Utils.undone.get(entry.getKey()).getCorrect().replace(",", ""))) {
                        frction = frction + digital;
                    } else {
                        //验证用户错题题目
                        Log.e(TAG, "错题id:" + Utils.undone.get(entry.getKey()).getId());
                        //提交错题id
                        Wrongquestion = Wrongquestion + Utils.undone.get(entry.getKey()).getId() + ",";
                    }
                }
                // The dialog acts only when the user taps confirm, by which time the trimming
                // below has already run.
                showNormalDialog();
                if (Wrongquestion != "") {
                    // Drops the trailing comma, so "12,40," becomes "12,40".
                    Wrongquestion = Wrongquestion.substring(0, Wrongquestion.length() - 1);
                    // Each correct answer is worth half a point in the reported score, so 80
                    // correct answers log 40.0.
                    Log.e(TAG, "本次得分" + frction * 0.5 + "错题id:" + Wrongquestion);
                } else {
                    Log.e(TAG, "本次成绩" + frction * 0.5 + "错题id:" + Wrongquestion);
                }
            }
        });
        //题目选择选项A
        rdbt_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint({"LongLogTag", "NonConstantResourceId"})
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Type 1 is single choice, 2 multiple choice and 3 true/false, matching the labels
                // Question shows.
                if (isChecked) {
                    Log.e(TAG, "选中A");
                    switch (type) {
                        case 1:
                            //正确答案
                            UserCorrect = "A";
                            //保存用户选择答案A
                            map.put(number, A);
                            // Locking all four boxes makes a single-choice answer final after one
                            // tap.
                            rdbt_a.setEnabled(false);
                            // 禁止点击
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            // GetCorrects compares the one letter with the correct string and
                            // shows green or red feedback.
                            GetCorrects(UserCorrect, Utils.undone.get(number).getCorrect());
                            break;

                        case 2:
                            //判断答案正确与否
                            Correct = Utils.undone.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            // Each picked letter gets a right or wrong icon at once, before the
                            // whole answer is judged.
                            if (Correct.contains(A)) {
                                initCorrectstrue(A);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(A);
                                Log.e(TAG, "答案不包含");
                            }
                            //如果选择答案则保存
                            UserCorrect = UserCorrect + A;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",","");
                            // Grading waits until as many letters are picked as the answer has.
                            // Correct "A,C" needs two picks; picking A then B gives "AB", which
                            // differs from "AC", so it is judged wrong and the boxes lock.
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrectss(UserCorrect, Correct);
                            }
                            //保存用户选择答案
                            map.put(number, UserCorrect);
                            break;
                        case 3:
                            // For true/false, the A box (labelled correct) compares as "0", while
                            // the map stores the letter "A" so Question can re-check the box
                            // later.
                            UserCorrect = "0";
                            map.put(number, A);
                            rdbt_a.setEnabled(false);
                            // 禁止点击
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, Utils.undone.get(number).getCorrect());
                            break;
                        default:
                            break;
                    }

                } else {
                    // Unchecking removes the letter from the running answer. Because Question
                    // empties UserCorrect first, this guard keeps Question's reset unchecks from
                    // writing to the map.
                    Log.e(TAG, "未选中" + number);
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace("A", "");
                        map.put(number, UserCorrect);
                    }
                }
            }
        });
        //题目选择选项B
        rdbt_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint({"LongLogTag", "NonConstantResourceId"})
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Logged before the isChecked test, so it also appears when B is unchecked.
                Log.e(TAG, "选中B");
                if (isChecked) {
                    switch (type) {
                        case 1:
                            UserCorrect = "B";
                            //保存用户选择答案
                            map.put(number, B);
                            rdbt_a.setEnabled(false);
                            // 禁止点击
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, Utils.undone.get(number).getCorrect());
                            break;
                        case 2:

                            //判断答案正确与否
                            Correct = Utils.undone.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains(B)) {
                                initCorrectstrue(B);

                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(B);
                                Log.e(TAG, "答案不包含");
                            }
                            //如果选择答案则保存
                            UserCorrect = UserCorrect + B;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",","");
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrectss(UserCorrect, Correct);
                            }
                            //保存用户选择答案
                            map.put(number, UserCorrect);
                            break;
                        case 3:
                            // The B box (labelled wrong) compares as "1", while the map keeps the
                            // letter "B" for restoring the box.
                            UserCorrect = "1";
                            map.put(number, B);
                            rdbt_a.setEnabled(false);
                            // 禁止点击
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, Utils.undone.get(number).getCorrect());
                            break;
                        default:
                            break;
                    }

                } else {
                    Log.e(TAG, "未选中");
                    if (UserCorrect.length() != 0) {
                        // Only the letter B is removed, so a multiple-choice answer such as "AB"
                        // becomes "A" and is stored again.
                        UserCorrect = UserCorrect.replace("B", "");
                        map.put(number, UserCorrect);
                    }
                }
            }
        });

        //题目选择选项C
        rdbt_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint({"LongLogTag", "NonConstantResourceId"})
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.e(TAG, "选中C");
                if (isChecked) {
                    switch (type) {
                        case 1:
                            UserCorrect = "C";
                            //保存用户选择答案
                            map.put(number, C);
                            rdbt_a.setEnabled(false);
                            // 禁止点击
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, Utils.undone.get(number).getCorrect());
                            break;

                        case 2:

                            //判断答案正确与否
                            Correct = Utils.undone.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains(C)) {
                                initCorrectstrue(C);

                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(C);
                                Log.e(TAG, "答案不包含");
                            }
                            //如果选择答案则保存
                            UserCorrect = UserCorrect + C;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",","");
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrectss(UserCorrect, Correct);
                            }
                            //保存用户选择答案
                            map.put(number, UserCorrect);
                            break;
                        // True/false questions hide C and D in Question, so this branch records
                        // nothing.
                        case 3:
                            break;
                        default:
                            break;
                    }

                } else {
                    Log.e(TAG, "未选中");
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace("C", "");
                        map.put(number, UserCorrect);
                    }
                }
            }
        });

        //题目选择选项D
        rdbt_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint({"LongLogTag", "NonConstantResourceId"})
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.e(TAG, "选中D");
                if (isChecked) {
                    switch (type) {
                        case 1:
                            UserCorrect = "D";
                            //保存用户选择答案
                            map.put(number, D);
                            rdbt_a.setEnabled(false);
                            // 禁止点击
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, Utils.undone.get(number).getCorrect());
                            break;
                        case 2:

                            //判断答案正确与否
                            Correct = Utils.undone.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains(D)) {
                                initCorrectstrue(D);

                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(D);
                                Log.e(TAG, "答案不包含");
                            }
                            //如果选择答案则保存
                            UserCorrect = UserCorrect + D;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",","");
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrectss(UserCorrect, Correct);
                            }
                            //保存用户选择答案
                            map.put(number, UserCorrect);
                            break;
                        // As for C, this box is hidden for true/false questions and records
                        // nothing.
                        case 3:
                            break;
                        default:
                            break;
                    }

                } else {
                    Log.e(TAG, "未选中");
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace("D", "");
                        map.put(number, UserCorrect);
                    }
                }
            }
        });
    }

    //判断答案正确与否
    @SuppressLint({"LongLogTag", "UseCompatLoadingForDrawables"})
    private void GetCorrect(String userAnswer, String correctAnswer) {
        // Only logs whether the sorted user letters equal the correct answer exactly as passed; no
        // view or field changes.
        Log.e(TAG, "用户答案是" + userAnswer);
        if (sort(userAnswer).equals(correctAnswer)) {
            Log.e(TAG, "回答正确");
        } else {
            Log.e(TAG, "错误，正确答案是:" + correctAnswer);
        }
    }
    //设置控件

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    private void Question(int type, int number) {
        // Resets the page so the previous question's feedback, image and checked boxes do not
        // carry over.
        tv_analysis.setVisibility(View.GONE);
        tv_correct.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        // Emptied before the setChecked(false) calls, so their uncheck listeners find length 0 and
        // leave the map untouched.
        UserCorrect = "";
        rdbt_a.setChecked(false);
        rdbt_b.setChecked(false);
        rdbt_c.setChecked(false);
        rdbt_d.setChecked(false);
        rdbt_a.setEnabled(true);
        rdbt_b.setEnabled(true);
        rdbt_c.setEnabled(true);
        rdbt_d.setEnabled(true);
        Log.e("答案", ":" + Utils.undone.get(number).getCorrect());
        //获取用户里面存的每题所选选项
        if (map.get(number) != null) {
            // Sorted so the letters are replayed in A to D order.
            String sorted = sort(map.get(number));
            for (int c = 0; c < sorted.length(); c++) {
                String currchar = String.valueOf(sorted.charAt(c));
                //根据已选答案设置对应答案
                switch (currchar) {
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
                    default:
                        break;

                }
            }
        }
        //加载题目对应图片
        if (Utils.undone.get(number).getPicture1_url() != null) {
            initImage(Utils.undone.get(number).getPicture1_url());
        }
        //通过type设置题型和题目信息
        switch (type) {
            case 1://题干和选项设置，设置完成后显示题目的所有内容。
                tv_type.setText("单选");
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_title.setText(Utils.undone.get(number).getTitle());
                rdbt_a.setText("A:" + Utils.undone.get(number).getOptionA());
                rdbt_b.setText("B:" + Utils.undone.get(number).getOptionB());
                rdbt_c.setText("C:" + Utils.undone.get(number).getOptionC());
                rdbt_d.setText("D:" + Utils.undone.get(number).getOptionD());
                break;
            case 2://题干和选项设置，设置完成后显示题目的所有内容。
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_type.setText("多选题");
                tv_title.setText(Utils.undone.get(number).getTitle());
                rdbt_a.setText("A:" + Utils.undone.get(number).getOptionA());
                rdbt_b.setText("B:" + Utils.undone.get(number).getOptionB());
                rdbt_c.setText("C:" + Utils.undone.get(number).getOptionC());
                rdbt_d.setText("D:" + Utils.undone.get(number).getOptionD());
                break;
            case 3://题干和选项设置，设置完成后显示题目的所有内容。
                tv_type.setText("判断题");
                tv_title.setText(Utils.undone.get(number).getTitle());
                rdbt_a.setText("正确");
                rdbt_b.setText("错误");
                rdbt_c.setVisibility(View.GONE);
                rdbt_d.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void getexamination() {
        Log.e("用户最后的选题号", ";" + map.get(999));
        Log.e("用户最后的选题号", ";" + map.get(333));
        // Keys 333 and 999 must hold decimal strings, otherwise valueOf throws
        // NumberFormatException.
        theremainingtime = Long.valueOf(map.get(333));
        timerStart();
        // Index where the user left off, saved under 999 by onPause.
        number = Integer.valueOf(map.get(999));
        // The field type is set before Question so the replayed checkbox listeners grade with it.
        type = Utils.undone.get(number).getType();
        Question(type, number);
        tv_num.setText((number + 1) + "/" + Utils.undone.size());
    }
    //加载题目图片
    private void initImage(String path) {
        imageView.setVisibility(View.VISIBLE);
        // The placeholder drawable shows while the download runs.
        imageView.setImageResource(R.drawable.zzjz);
        //图片地址
        String imageUrl = Constant.URL.PICTURES + path;
        Log.e("图片id" + path, "---");

        //建立请求 一个页面共用一个请求队列
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        //1.创建图片加载器
        ImageLoader imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String s) {
                return null;
            }

            @Override
            public void putBitmap(String s, Bitmap bitmap) {

            }
        });
        //2.加载图片,url是图片的路径
        imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                // Volley calls this once immediately, with a null bitmap when nothing is cached,
                // and again when the download completes.
                imageView.setImageBitmap(container.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse", error);
            }
        });

        //设置图片点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                ImageView iv = (ImageView) v;
                iv.setDrawingCacheEnabled(true);
                // getDrawingCache returns a bitmap owned by the view, which is released once the
                // cache is disabled. createBitmap copies it so the dialog keeps a valid image.
                Bitmap bitmap = Bitmap.createBitmap(iv.getDrawingCache());

                iv.setDrawingCacheEnabled(false);
                Log.e("图片", "点击了图片");
                //展示大图
                dialog.show();
                dialog.setImageView(bitmap);
            }
        });
    }
    //按顺序排序


    public static String sort(String str) {
        // Sorts characters ascending by code: for each i it swaps ch[i] with any earlier larger
        // character, leaving positions 0 to i sorted. Tracing "CAB": at i=1 A and C swap to give
        // "ACB"; at i=2 B and C swap to give "ABC". An empty string returns "", and a null
        // argument throws NullPointerException.
        char[] ch = str.toCharArray(); //获取字符数组
        int n = str.length();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < i; j++) //内层控制轮中比较大小
                if (ch[i] < ch[j]) {
                    //交换位置
                    char temp = ch[i];
                    ch[i] = ch[j];
                    ch[j] = temp;
                }
        }
        return new String(ch); //输出结果
    }

    /**
     * 检查某个字符串是否存在重复的字符
     *
     * @return True表示存在重复的字符 False表示不存在重复的字符
     */
    public static boolean containRepeatChar(String str) {
        // A character repeats when its first and last indices differ; "ABA" returns true at 'A'.
        // Null or empty input returns false.
        if (str != null && !str.isEmpty()) {
            for (char c : str.toCharArray()) {
                if (str.indexOf(c) != str.lastIndexOf(c))
                    return true;
            }
        }

        return false;
    }

    public void timerCancel() {
        // Time used is 5,400,000 ms minus the last ticked timeLeft.
        Log.e(TAG, "考试用时:" + formatTime(testtime - timeLeft));
        timer.cancel();
    }

    /**
     * Built during field initialization, before onCreate runs, so its duration is whatever
     * Utils.theremainingtime holds at that point; it ticks every 1000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(Utils.theremainingtime, 1000) {
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Each tick stores the remaining milliseconds for onPause and for the time-used
            // calculation on submission.
            timeLeft = millisUntilFinished;
            tv_time.setText(formatTime(millisUntilFinished));
        }

        // Nothing happens at zero; the exam ends only through the submit dialog.
        public void onFinish() {
        }
    };

    public void timerStart() {
        // CountDownTimer.start counts from the full duration given at construction.
        timer.start();
        Log.e("时间", theremainingtime + "");
    }

    //将毫秒换算为“00：00”样式时间
    public String formatTime(long ms) {

        // Minutes are not capped at 59. For example, 5,405,000 ms is 5405 s, giving minute 90,
        // second 5 and "90:05"; 65,000 ms gives "01:05".
        long minute = (ms / 1000) / 60;
        long second = (ms / 1000) % 60;

        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":" + "0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                return minute + ":" + "0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }

    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(UndoneActivity.this);
        normalDialog.setTitle("是否交卷？交卷后将无法继续考试");
        // Confirming ends the exam; the cancel button below does nothing and leaves the timer
        // running.
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The timer is cancelled first so timeLeft is frozen before the time used
                        // is recorded.
                        timerCancel();//用时成绩
                        // The wrong count is total questions minus correct ones, so unanswered
                        // questions count as wrong.
                        Utils.examination.setWrongquestion(Utils.undone.size() - frction);//错题
                        Utils.examination.setFraction(frction);//分数
                        Utils.examination.setFractiontimer(testtime - timeLeft);//考试时间
                        Intent intent = new Intent(getApplicationContext(), ResultsActivity.class);
                        startActivity(intent);
                        // Clearing storage and setting undone to false stop onPause, which runs as
                        // this activity finishes, from saving the submitted exam again.
                        SharedPreferences mPeopleSPS = getSharedPreferences("SP_PEOPLE_List", Context.MODE_PRIVATE);
                        mPeopleSPS.edit().clear().commit();
                        undone = false;
                        Date date = new Date();
                        // Both times use the same pattern; the start comes from
                        // Utils.examination.Start.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String endstr = simpleDateFormat.format(date);
                        String startstr = simpleDateFormat.format(Utils.examination.Start);
                        Getaddwrongs(Wrongquestion, Utils.examination.getId(), startstr, endstr, Utils.level);
                        // The score is uploaded as a string such as "40.0分", half a point per
                        // correct answer.
                        getresult(Utils.examination.getId(), Utils.examination.getFraction() * 0.5 + "分", startstr, endstr);
                        finish();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new

                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
        // 显示
        normalDialog.show();
    }

    //上传本次考试成绩
    public void getresult(int id, String score, String start, String end) {
        //建立请求
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.URL.API).addConverterFactory(GsonConverterFactory.create()).build();
        // A new Retrofit client with the Gson converter is built on each call; enqueue runs the
        // request asynchronously.
        MgrService apiInterface = retrofit.create(MgrService.class);
        //调用接口
        Call<BaseMode> call = apiInterface.getresult(id, score, start, end, Utils.level);
        // Both outcomes only log; a failed upload is not retried or reported to the user.
        call.enqueue(new Callback<BaseMode>() {
            @SuppressLint("LongLogTag")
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

    //上传用户错题
    private void Getaddwrongs(String wrong_question, int userId, String start, String end, String level) {
        //建立请求
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.URL.API).addConverterFactory(GsonConverterFactory.create()).build();
        // Sends the comma-joined wrong ids, such as "12,40", together with the id, times and level
        // passed in.
        MgrService apiInterface = retrofit.create(MgrService.class);
        //调用接口
        Call<BaseMode> call = apiInterface.Getaddwrongs(wrong_question, userId, start, end, level);
        // Runs asynchronously after finish() has been called; the callbacks only log.
        call.enqueue(new Callback<BaseMode>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<BaseMode> call, Response<BaseMode> response) {
                Log.e(TAG, "上传错题成功" + response.raw().toString());
            }

            @Override
            public void onFailure(Call<BaseMode> call, Throwable t) {
                // 请求失败
                Log.e(TAG, "上传错题失败" + t.toString());
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by child views reach the GestureDetector, which drives onFling.
        return this.mDetector.onTouchEvent(event);
    }

    @SuppressLint({"LongLogTag", "ShowToast"})
    @Override
    protected void onPause() {
        Log.e(TAG, "正在离开");
        // Saves only while undone. The question list goes to SharedPreferences as JSON, and the
        // index and time are added to the answer map under 999 and 333 before Utils.setMap stores
        // it. onCreate reads these on the next resume.
        if (undone) {
            SharedPreferences mPeopleSPS = getSharedPreferences("SP_PEOPLE_List", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = gson.toJson(Utils.undone);
            // apply writes asynchronously, unlike the commit used on submission.
            mPeopleSPS.edit().putString("KEY_PEOPLE_LIST_DATA", json).apply();
            Log.e(TAG, "已存题目");
            String last = number + "";
            Log.e(TAG, "用户离开题目" + last);
            map.put(999, last);
            String timeLeftText = timeLeft + "";
            map.put(333, timeLeftText);
            Utils.setMap(this, map);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //离开页面 停止计时和图片请求
        timer.cancel();
        // Stops the image queue's dispatchers so pending downloads are not processed after the
        // activity is gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSearchRequested() {
        // Keeps the default search behaviour.
        return super.onSearchRequested();
    }

    @SuppressLint({"LongLogTag", "UseCompatLoadingForDrawables"})
    private void GetCorrects(String usercorrects, String correct) {
        Log.e(TAG, "用户答案长度" + usercorrects.length());
        Log.e(TAG, "用户答案选择的答案" + usercorrects);
        Log.e(TAG, "正确的答案" + correct);
        //正确答案
        Correct = Utils.undone.get(number).getCorrect().replace(",","");
        if (sort(usercorrects).equals(correct.replace(",",""))) {
            Log.e(TAG, "答案解析:" + Utils.undone.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.undone.get(number).getCorrect());
            // A correct answer gets green text and the checkboxtrue icon on every checked box.
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
            Drawable yes = getResources().getDrawable(R.drawable.checkboxtrue);
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(yes);
                Log.e(TAG, "a");
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(yes);
                Log.e(TAG, "b");
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(yes);
                Log.e(TAG, "c");
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(yes);
                Log.e(TAG, "d");
            }
        } else {
            Log.e(TAG, "回答错误解析" + Utils.undone.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.undone.get(number).getCorrect());
            Log.e(TAG, "答案:" + Utils.undone.get(number).getCorrect().replace(",","").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            // For true/false, the raw "0" or "1" is shown as its label; any other answer, such as
            // "B", is shown as stored.
            String correct1 = Utils.undone.get(number).getCorrect();
            //判断题答案 0 表示正确，1 表示错误
            switch (correct1) {
                case "0":
                    correct1 = "正确";
                    break;
                case "1":
                    correct1 = "错误";
                    break;
                default:
                    break;
            }
            tv_correct.setText("回答错误！正确答案是:" + correct1);
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG, "答案解析:" + Utils.undone.get(number).getAnalysis());
            // The analysis is shown only when the question has one.
            if (Utils.undone.get(number).getAnalysis() != null) {
                tv_analysis.setText("答案解析:" + Utils.undone.get(number).getAnalysis());
                tv_analysis.setVisibility(View.VISIBLE);
            }
            // A wrong answer marks the checked boxes with the plain checkbox drawable.
            Drawable no = getResources().getDrawable(R.drawable.checkbox);
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(no);
                Log.e(TAG, "a");
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(no);
                Log.e(TAG, "b");
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(no);
                Log.e(TAG, "c");
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(no);
                Log.e(TAG, "d");
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initCorrectstrue(String s) {
        // Marks only the named box, and only if it is checked; any other string changes nothing.
        Drawable yes = getResources().getDrawable(R.drawable.checkboxtrue);
        switch (s) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(yes);
                }
                break;
            case "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(yes);
                }
                break;
            case "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(yes);
                }
                break;
            case "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(yes);
                }
                break;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initCorrectsfalse(String s) {
        // The counterpart for letters not in the correct answer, using the plain checkbox
        // drawable.
        Drawable no = getResources().getDrawable(R.drawable.checkbox);
        switch (s) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(no);
                }
                break;
            case "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(no);
                }
                break;
            case "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(no);
                }
                break;
            case "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(no);
                }
                break;
        }
    }

    @SuppressLint({"LongLogTag", "UseCompatLoadingForDrawables"})
    private void GetCorrectss(String usercorrects, String correct) {
        Log.e(TAG, "用户答案长度" + usercorrects.length());
        Log.e(TAG, "用户答案选择的答案" + usercorrects);
        //正确答案
        Correct = Utils.undone.get(number).getCorrect().replace(",","");
        if (sort(usercorrects).equals(correct.replace(",",""))) {
            Log.e(TAG, "答案解析:" + Utils.undone.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.undone.get(number).getCorrect());
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
            // Locking ends the question so no further letters can be added to UserCorrect.
            rdbt_a.setEnabled(false);
            // 禁止点击
            rdbt_b.setEnabled(false);
            rdbt_c.setEnabled(false);
            rdbt_d.setEnabled(false);
        } else {
            Log.e(TAG, "回答错误解析" + Utils.undone.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.undone.get(number).getCorrect());
            Log.e(TAG, "答案:" + Utils.undone.get(number).getCorrect().replace(",","").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            String correct1 = Utils.undone.get(number).getCorrect();
            // The answer is shown unmapped, since multiple-choice answers are letters.
            tv_correct.setText("回答错误！正确答案是:" + correct1);
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG, "答案解析:" + Utils.undone.get(number).getAnalysis());
            if (Utils.undone.get(number).getAnalysis() != null) {
                tv_analysis.setText("答案解析:" + Utils.undone.get(number).getAnalysis());
                tv_analysis.setVisibility(View.VISIBLE);
            }
            {
                // A wrong multiple-choice answer is locked too, so it cannot be corrected after
                // grading.
                rdbt_a.setEnabled(false);
                // 禁止点击
                rdbt_b.setEnabled(false);
                rdbt_c.setEnabled(false);
                rdbt_d.setEnabled(false);
            }
        }
    }


}
