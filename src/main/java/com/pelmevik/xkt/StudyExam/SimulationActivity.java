/*
 * Runs a timed mock exam: it starts a 90-minute countdown, fetches a question set into the shared
 * Utils.testBankData list, and shows one question at a time at index number. Ticking the four
 * check boxes records the answer for that index in map and gives instant right-or-wrong feedback;
 * single-choice and true/false questions lock after one pick, and multiple-choice questions are
 * graded once enough letters are picked. The buttons and fling gestures move number and call
 * Question, which resets the boxes and replays any saved answer through the same listeners. On
 * pause the question list, position and remaining time are saved. On submit the answers in map are
 * scored, stored in Utils.examination and uploaded, and ResultsActivity is opened.
 */
package com.pelmevik.xkt.StudyExam;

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
import com.pelmevik.xkt.Model.TestBank;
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
 * State lives in fields because the anonymous listeners, the timer and the network callbacks all
 * share it; Retrofit, Volley and the countdown deliver their callbacks on the main thread, so
 * these fields are touched from one thread.
 */
public class SimulationActivity extends AppCompatActivity {
    /**
     * Answer for each question, keyed by its zero-based index in Utils.testBankData, as the
     * letters picked; true/false keeps "A" or "B" here. An entry can hold an empty string once
     * every box is unticked. Keys 999 and 333 are added only in onPause.
     */
    Map<Integer, String> map = new HashMap<>();
    String TAG = "模拟考试";
    public RadioGroup rg_call_voice_desc;
    public TextView tv_title;
    public TextView tv_type;
    public TextView tv_num;
    public TextView tv_time;
    public TextView tv_correct;//回答结果
    public TextView tv_analysis;//答案解析
    public Button bt_on;
    public Button bt_submit;
    public Button bt_under;
    public LinearLayout layout_submit;
    public CheckBox rdbt_a;
    public CheckBox rdbt_b;
    public CheckBox rdbt_c;
    public CheckBox rdbt_d;
    public ImageView imageView;
    /**
     * Type of the shown question: 1 single choice, 2 multiple choice, 3 true/false, as Question
     * labels them. The check-box listeners switch on this field, so it must be set before Question
     * is called.
     */
    public int type;//题目类型
    /**
     * Working copy of the current question's correct answer; every reader reloads it from
     * Utils.testBankData and strips commas first, so nothing relies on its value between calls.
     */
    public String Correct;//正确答案
    public int id;
    /**
     * Number of correct answers, recounted from zero on each submit tap; each is worth 0.5 points
     * when reported.
     */
    public int frction;//答对题数
    boolean undone = true;// 是否结束考试 未结束为true
    /**
     * 90 minutes: 90 × 60 × 1000 = 5,400,000 ms. It is read once when the timer field is built, so
     * changing it later alters only the time-taken arithmetic, not the countdown.
     */
    public long testtime = 5400000;//考试固定时间
    /**
     * Updated only by onTick, so it stays 0 until the first tick arrives.
     */
    public long timeLeft;//剩余时间
    /**
     * Letters picked on the current question in click order, e.g. "CA" after ticking C then A; it
     * is sorted before any comparison and cleared by Question.
     */
    public String UserCorrect = "";//用户选择的答案
    /**
     * Zero-based index of the shown question; the on-screen counter shows number + 1.
     */
    public int number = 0;//题目计数
    public int digital = 1;
    /**
     * Comma-separated ids of questions answered wrong, rebuilt on each submit tap, with the
     * trailing comma removed afterwards.
     */
    public String Wrongquestion = ""; //总错题id
    /*设定选项变量*/
    String A = "A";
    String B = "B";
    String C = "C";
    String D = "D";
    /**
     * Minimum finger travel, in pixels, along either axis for a fling to count as a page turn.
     */
    protected static final float FLIP_DISTANCE = 200;
    /**
     * Enlarged view of a tapped picture; built once in init and reused for every tap.
     */
    private ZoomImageDialog dialog;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulation);
        // The default action bar is hidden; the NavigationView supplies the title and the back
        // action.
        getSupportActionBar().hide();
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("模拟考试");
        // Back only calls finish(); the onPause that follows then saves progress if the exam is
        // still open.
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Views must be bound first, because the timer's onTick and the question request both
        // write to them.
        initView();
        init();
        // The clock starts before the questions arrive and keeps running even if the request
        // fails.
        timerStart();//开始计时
        getexamination();//获取题目
        initbutton();//初始化按钮
        // Flings on the free area of the screen reach this detector through onTouchEvent and
        // mirror the previous and next buttons.
        mDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {


            /**
             * 手指离开屏幕时触发（长按时不触发）
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {


                // Leftward or upward travel of more than 200 px turns to the next question; e.g. a
                // fling from x = 500 to x = 250 moves 250 px left. A fling that goes left and down
                // also turns forward, because this test runs first.
                if (e1.getX() - e2.getX() > FLIP_DISTANCE || e1.getY() - e2.getY() > FLIP_DISTANCE) {// 向左滑动的最小距离
                    Log.i("MYTAG", "向左滑...");
                    //下一页
                    number = number + 1;
                    Log.e(TAG, "下题点击number1:" + number);
                    // number is advanced before the bounds check; past the end it is pulled back
                    // to the last index, or to 0 when the list is empty, so it never stays out of
                    // range.
                    if (number < Utils.testBankData.size()) {
                        // The field type is set before Question, so the listeners fired while a
                        // saved answer is restored grade it by the right type.
                        type = Utils.testBankData.get(number).getType();
                        Question(type, number);
                        tv_num.setText((number + 1) + "/" + Utils.testBankData.size());
                        Log.e(TAG, "下题点击number2:" + number);

                    } else {
                        //这是最后一题了
                        Toast.makeText(getApplicationContext(), "当前最后一题", Toast.LENGTH_SHORT).show();
                        number = Math.max(Utils.testBankData.size() - 1, 0);
                        Log.e(TAG, "下题点击number3:" + number);
                    }
                    // Returning true marks the fling as handled.
                    return true;
                }
                // Rightward or downward travel of more than 200 px turns back one question.
                if (e2.getX() - e1.getX() > FLIP_DISTANCE || e2.getY() - e1.getY() > FLIP_DISTANCE) {
                    Log.i("MYTAG", "向右滑...");

                    //上一页
                    if (number == 0) {
                        //这是第一题
                        Toast.makeText(getApplicationContext(), "当前是第一题", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "选项状态:" + (map.get(number)));
                    } else {
                        number = number - 1;
                        type = Utils.testBankData.get(number).getType();
                        Question(type, number);
                        tv_num.setText((number + 1) + "/" + Utils.testBankData.size());
                    }
                    return true;
                } else {
                    Log.d("TAG", e2.getX() + " " + e2.getY());

                }
                // Shorter flings are left unhandled.
                return false;
            }


            @Override
            public boolean onDown(MotionEvent arg0) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent arg0) {

            }

            @Override
            public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                                    float arg3) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent arg0) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent arg0) {
                return false;
            }

        });
    }

    NavigationView navigationView;

    /**
     * 初始化id
     */
    private void initView() {
        // Starts the exam with no recorded answers.
        map.clear();
        rg_call_voice_desc = (RadioGroup) findViewById(R.id.rg_call_voice_desc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_correct = (TextView) findViewById(R.id.tv_correct);
        tv_analysis = (TextView) findViewById(R.id.tv_analysis);
        bt_on = (Button) findViewById(R.id.bt_on);
        rdbt_a = (CheckBox) findViewById(R.id.rdbt_a);
        rdbt_b = (CheckBox) findViewById(R.id.rdbt_b);
        rdbt_c = (CheckBox) findViewById(R.id.rdbt_c);
        rdbt_d = (CheckBox) findViewById(R.id.rdbt_d);
        bt_under = (Button) findViewById(R.id.bt_under);
        layout_submit = (LinearLayout) findViewById(R.id.layout_submit);
        imageView = (ImageView) findViewById(R.id.imageview);
        // The picture area stays hidden until Question finds a picture URL.
        imageView.setVisibility(View.GONE);
    }

    private void init() {
        dialog = new ZoomImageDialog(this);
    }

    /**
     * 初始化按钮
     */

    private void initbutton() {
        // Next button, with the same logic as a leftward fling.
        bt_under.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一页
                number = number + 1;
                Log.e(TAG, "下题点击number1:" + number);
                if (number < Utils.testBankData.size()) {
                    type = Utils.testBankData.get(number).getType();
                    Question(type, number);
                    tv_num.setText((number + 1) + "/" + Utils.testBankData.size());
                    Log.e(TAG, "下题点击number2:" + number);

                } else {
                    //这是最后一题了
                    Toast.makeText(getApplicationContext(), "当前最后一题", Toast.LENGTH_SHORT).show();
                    number = Math.max(Utils.testBankData.size() - 1, 0);
                    Log.e(TAG, "下题点击number3:" + number);
                }
            }
        });


        // Previous button, with the same logic as a rightward fling; at index 0 only a toast is
        // shown.
        bt_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上一页
                if (number == 0) {
                    //这是第一题
                    Toast.makeText(getApplicationContext(), "当前是第一题", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "选项状态:" + (map.get(number)));
                } else {
                    number = number - 1;
                    type = Utils.testBankData.get(number).getType();
                    Question(type, number);
                    tv_num.setText((number + 1) + "/" + Utils.testBankData.size());
                }
            }
        });

        // Submit scores every entry in map, then asks for confirmation; nothing is saved or sent
        // until the dialog's positive button.
        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计已作答的题目
                map.remove(999);//key为999的值为用户最后点到的题号
                map.remove(333);//key为333的值为用户最后剩余时间
                // The counters are reset because the user can tap submit again after cancelling
                // the dialog.
                frction = 0;
                Wrongquestion = "";
                // Only questions with an entry are scored, so unanswered ones neither add to
                // frction nor appear in Wrongquestion; they still count as wrong in
                // showNormalDialog, where the wrong total is the list size minus frction.
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    //获取题目类型
                    int type = Utils.testBankData.get(entry.getKey()).getType();
                    // True/false answers are stored as "A"/"B", while the bank holds "0"/"1".
                    // Putting a new value for an existing key does not disturb the HashMap
                    // iteration, and entry.getValue() then returns the new value, so "A" becomes
                    // "0" before the comparison below.
                    if (type == 3) {
                        //判断题的选项转换为 0/1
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
                    Log.e(TAG, "题目:" + entry.getKey() + "答案" + sort(entry.getValue()));
                    // Both sides are normalised: the letters are sorted and the bank answer loses
                    // its commas. E.g. stored "CA" becomes "AC" and matches bank "A,C" as "AC". An
                    // empty entry left by unticking never matches.
                    if (entry.getValue() != null && sort(entry.getValue()).equals((Utils.testBankData.get(entry.getKey()).getCorrect()).replace(",", ""))) {
                        frction++;
                    } else {
                        Log.e(TAG, "错题id:" + Utils.testBankData.get(entry.getKey()).getId());
                        Wrongquestion = Wrongquestion + (Utils.testBankData.get(entry.getKey()).getId()) + ",";
                    }
                }
                // The dialog is only shown here; its button handler runs later, after the trailing
                // comma below has been removed, so the uploaded list has none.
                showNormalDialog();
                if (Wrongquestion != "") {
                    // Drops the trailing comma, e.g. "12,40," becomes "12,40".
                    Wrongquestion = Wrongquestion.substring(0, Wrongquestion.length() - 1);
                    Log.e(TAG, "本次得分" + frction * 0.5 + "错题id:" + Wrongquestion);
                } else {
                    Log.e(TAG, "本次成绩" + frction * 0.5 + "错题id:" + Wrongquestion);
                }
            }
        });

        /**
         * 选中A监听事件
         */
        rdbt_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            /*
            先查找答案是不是多选 再存入 A字符串
             */
                if (isChecked) {
                    Log.e(TAG, "选中A");
                    Log.e(TAG, "map:" + map.get(number));


                    // Types 1 and 3 accept a single pick and disable every box at once. Type 2
                    // keeps the boxes enabled, appends the letter, and grades only when the number
                    // of picks reaches the number of correct letters.
                    switch (type) {
                        case 1:
                            UserCorrect = "A";
                            map.put(number, "A");
                            rdbt_a.setEnabled(false);
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            // Graded at once against the bank answer; GetCorrects strips any
                            // commas itself.
                            GetCorrects(UserCorrect, (Utils.testBankData.get(number).getCorrect()));
                            break;

                        case 2:
                            Correct = Utils.testBankData.get(number).getCorrect();


                            Log.e(TAG, "答案:" + Correct);
                            // Per-option feedback: only the box just ticked gets the right or
                            // wrong mark, decided by whether its letter appears in the bank
                            // answer.
                            if (Correct.contains("A")) {

                                initCorrectstrue(A);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(A);
                                Log.e(TAG, "答案不包含");
                            }
                            UserCorrect += A;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            // Commas are stripped so the length counts letters only; for bank
                            // "A,C" the second pick triggers grading.
                            Correct = Correct.replace(",", "");
                            //用户选择的长度达到答案长度 才比较答案 进到GetCorrectss
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrectss(UserCorrect, Correct);
                            }


                            // Saved so Question can re-tick these boxes when the user returns to
                            // this question.
                            map.put(number, UserCorrect);
                            break;

                        case 3:
                            // For true/false, A stands for "0", which GetCorrects shows as 正确.
                            // UserCorrect carries the bank form for grading, while map keeps the
                            // letter so Question can re-tick the box.
                            UserCorrect = "0";
                            map.put(number, "A");

                            rdbt_a.setEnabled(false);
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, (Utils.testBankData.get(number).getCorrect()));

                            break;
                    }


                } else {

                    // Unticking also fires while Question clears the boxes; UserCorrect is already
                    // empty then, so nothing is written to map.
                    Log.e(TAG, "未选中" + number);
                    //取消多选答案 需要移除当前选项
                    if (UserCorrect.length() != 0) {
                        // Removes this letter from a multiple-choice answer still being built, and
                        // from the saved answer.
                        UserCorrect = UserCorrect.replace(A, "");
                        map.put(number, UserCorrect);
                    }
                }
            }
        });
        /**
         * 答案BCD 一样 只是存入UserCorrect
         * 注意 多选题需要比较 其他直接赋值
         */
        rdbt_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "选中B");
                if (isChecked) {
                    // Same flow as the A box; for true/false, B stands for "1", shown as 错误.
                    switch (type) {
                        case 1:
                            UserCorrect = "B";
                            map.put(number, "B");
                            rdbt_a.setEnabled(false);
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, (Utils.testBankData.get(number).getCorrect()));
                            break;

                        case 2:
                            Correct = Utils.testBankData.get(number).getCorrect();

                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains("B")) {

                                initCorrectstrue(B);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(B);
                                Log.e(TAG, "答案不包含");
                            }

                            UserCorrect += B;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            //用户选择的长度达到答案长度 才比较答案 进到GetCorrectss
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrectss(UserCorrect, Correct);
                            }

                            map.put(number, UserCorrect);
                            break;

                        case 3:
                            UserCorrect = "1";
                            map.put(number, "B");

                            rdbt_a.setEnabled(false);
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, (Utils.testBankData.get(number).getCorrect()));

                            break;
                    }


                } else {
                    Log.e(TAG, "未选中");
                    if (UserCorrect.length() != 0) {

                        UserCorrect = UserCorrect.replace(B, "");
                        map.put(number, UserCorrect);
                    }
                }

            }
        });


        // C and D have no type 3 branch, because Question hides both boxes for true/false
        // questions.
        rdbt_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "选中C");
                if (isChecked) {
                    switch (type) {
                        case 1:
                            UserCorrect = "C";
                            map.put(number, "C");
                            rdbt_a.setEnabled(false);
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, (Utils.testBankData.get(number).getCorrect()));
                            break;

                        case 2:
                            Correct = Utils.testBankData.get(number).getCorrect();

                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains("C")) {
                                initCorrectstrue(C);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(C);
                                Log.e(TAG, "答案不包含");
                            }
                            UserCorrect += C;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            //用户选择的长度达到答案长度 才比较答案 进到GetCorrectss
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrectss(UserCorrect, Correct);
                            }
                            map.put(number, UserCorrect);
                            break;


                    }

                } else {
                    Log.e(TAG, "未选中");
                    //需减掉
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace(C, "");
                        map.put(number, UserCorrect);
                    }

                }

            }
        });
        rdbt_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "选中D");

                if (isChecked) {
                    switch (type) {
                        case 1:
                            UserCorrect = "D";
                            map.put(number, "D");
                            rdbt_a.setEnabled(false);
                            rdbt_b.setEnabled(false);
                            rdbt_c.setEnabled(false);
                            rdbt_d.setEnabled(false);
                            GetCorrects(UserCorrect, (Utils.testBankData.get(number).getCorrect()));
                            break;

                        case 2:
                            Correct = Utils.testBankData.get(number).getCorrect();

                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains("D")) {
                                initCorrectstrue(D);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(D);
                                Log.e(TAG, "答案不包含");
                            }

                            UserCorrect += D;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            //用户选择的长度达到答案长度 才比较答案 进到GetCorrectss
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrectss(UserCorrect, Correct);
                            }
                            map.put(number, UserCorrect);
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
     * 参数1为用户选择答案 参数2为题库答案已根据类型排序
     */
    private void GetCorrect(String userAnswer, String correctAnswer) {
        // Only logs the outcome; just the first argument is sorted here, so the second must
        // already be sorted and free of commas.
        Log.e(TAG, "用户答案是" + userAnswer);
        if (sort(userAnswer).equals(correctAnswer)) {
            Log.e(TAG, "回答正确");
        } else {
            Log.e(TAG, "错误，正确答案是:" + correctAnswer);
        }

    }

    /**
     * 单选与判断题使用 参数1为用户选择答案 参数2为题库答案
     */
    private void GetCorrects(String userAnswer, String correctAnswer) {
        // The verdict compares the sorted pick with the bank answer minus its commas, e.g. pick
        // "B" against bank "B" is right. The Correct field is refreshed here as well.
        Log.e(TAG, "用户答案长度" + userAnswer.length());
        Log.e(TAG, "用户答案选择的答案" + userAnswer);
        Correct = Utils.testBankData.get(number).getCorrect();
        Correct = Correct.replace(",", "");
        Log.e(TAG, "用户答案选择的答案" + userAnswer);
        if (sort(userAnswer).equals(correctAnswer.replace(",", ""))) {
            Log.e(TAG, "答案解析:" + (Utils.testBankData.get(number).getAnalysis()));
            Log.e(TAG, "答案:" + (Utils.testBankData.get(number).getCorrect()));
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
            // Only ticked boxes get the mark; for a single pick that is the one box just chosen or
            // restored.
            Drawable drawable = getResources().getDrawable(R.drawable.checkboxtrue);
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(drawable);
                Log.e(TAG, "a");
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(drawable);
                Log.e(TAG, "b");
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(drawable);
                Log.e(TAG, "c");
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(drawable);
                Log.e(TAG, "d");
            }

        } else {
            Log.e(TAG, "回答错误解析" + Utils.testBankData.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect());
            Log.e(TAG, "答案:" + (Utils.testBankData.get(number).getCorrect()).replace(",", "").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            // True/false answers "0" and "1" are shown as words; any other answer is shown exactly
            // as stored.
            String correct = (Utils.testBankData.get(number).getCorrect());

            //判断题答案 1 显示为错误 0 显示为正确
            switch (correct) {
                case "1":
                    correct = "错误";
                    break;
                case "0":
                    correct = "正确";
                    break;
                default:
                    break;
            }
            tv_correct.setText("回答错误！正确答案是:" + correct);
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG, "答案解析:" + (Utils.testBankData.get(number).getAnalysis()));
            // The analysis row appears only on a wrong answer, and only when the bank supplies
            // one.
            if (Utils.testBankData.get(number).getAnalysis() != null) {
                tv_analysis.setText("答案解析:" + (Utils.testBankData.get(number).getAnalysis()));
                tv_analysis.setVisibility(View.VISIBLE);
            }
            Drawable drawable = getResources().getDrawable(R.drawable.checkbox);
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(drawable);
                Log.e(TAG, "a");
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(drawable);
                Log.e(TAG, "b");
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(drawable);
                Log.e(TAG, "c");
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(drawable);
                Log.e(TAG, "d");
            }

        }
    }

    //选中的选项标记为正确
    private void initCorrectstrue(String option) {
        // Marks the named box with the checkboxtrue drawable, and only if it is ticked; the other
        // boxes keep whatever drawable they had.
        Drawable drawable = getResources().getDrawable(R.drawable.checkboxtrue);
        switch (option) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(drawable);
                }
                break;
            case "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(drawable);
                }
                break;
            case "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(drawable);
                }
                break;
            case "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(drawable);
                }
                break;
            default:
                break;

        }

    }

    //选中的选项标记为错误
    private void initCorrectsfalse(String option) {
        // Same as initCorrectstrue, but uses the checkbox drawable that marks a wrong pick.
        Drawable drawable = getResources().getDrawable(R.drawable.checkbox);
        switch (option) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(drawable);
                }
                break;
            case "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(drawable);
                }
                break;
            case "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(drawable);
                }
                break;
            case "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(drawable);
                }
                break;
            default:
                break;

        }

    }

    /**
     * 参数1为用户选择答案 参数2为题库的答案
     */
    private void GetCorrectss(String userAnswer, String correctAnswer) {//多选使用
        // Each multiple-choice question gets one verdict, because this runs only when the pick
        // count reaches the answer length. Example: bank "A,C,D" needs three picks; ticking A, D,
        // B gives "ADB", sorted "ABD", which differs from "ACD", so the wrong verdict is shown.
        Log.e(TAG, "用户答案长度" + userAnswer.length());
        Log.e(TAG, "用户答案选择的答案" + userAnswer);
        Correct = Utils.testBankData.get(number).getCorrect();
        Correct = Correct.replace(",", "");//去除符号
        if (sort(userAnswer).equals(correctAnswer.replace(",", ""))) {
            Log.e(TAG, "答案解析:" +Utils.testBankData.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect());
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);

            rdbt_a.setEnabled(false);
            rdbt_b.setEnabled(false);
            rdbt_c.setEnabled(false);
            rdbt_d.setEnabled(false);
        } else {
            Log.e(TAG, "回答错误解析" + Utils.testBankData.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect());
            Log.e(TAG, "答案:" + (Utils.testBankData.get(number).getCorrect()).replace(",", "").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            String correct = (Utils.testBankData.get(number).getCorrect());

            // Unlike GetCorrects, the answer is shown with its commas and no true/false
            // translation.
            tv_correct.setText("回答错误！正确答案是:" + correct);
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG, "答案解析:" + (Utils.testBankData.get(number).getAnalysis()));
            if (Utils.testBankData.get(number).getAnalysis() != null) {
                tv_analysis.setText("答案解析:" + (Utils.testBankData.get(number).getAnalysis()));
                tv_analysis.setVisibility(View.VISIBLE);
            }
            // Both outcomes disable every box, so the picks stay fixed until Question re-enables
            // them on the next visit.
            rdbt_a.setEnabled(false);
            rdbt_b.setEnabled(false);
            rdbt_c.setEnabled(false);
            rdbt_d.setEnabled(false);

        }
    }

    /* 题目加载
     * */
    private void Question(int type, int number) {
        // Clears the verdict, analysis and picture left from the previous question.
        tv_analysis.setVisibility(View.GONE);
        tv_correct.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        // UserCorrect must be emptied before the boxes are unticked. The unticked listeners then
        // find it empty and leave map alone, instead of writing stripped letters under the new
        // index.
        UserCorrect = "";
        rdbt_a.setChecked(false);
        rdbt_b.setChecked(false);
        rdbt_c.setChecked(false);
        rdbt_d.setChecked(false);

        // Boxes disabled by an earlier verdict are re-enabled so the saved answer can be ticked
        // again.
        rdbt_a.setEnabled(true);
        rdbt_b.setEnabled(true);
        rdbt_c.setEnabled(true);
        rdbt_d.setEnabled(true);

        Log.e("答案", ":" + Utils.testBankData.get(number).getCorrect());
        //恢复已保存的选项
        if (map.get(number) != null) {
            String sortmap = sort(map.get(number));
            for (int i = 0; i < sortmap.length(); i++) {
                String option = String.valueOf(sortmap.charAt(i));

                switch (option) {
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
        // A question with no picture URL leaves the image hidden, as set above.
        if(Utils.testBankData.get(number).getPicture1_url()!=null){
            String imgurl = Utils.testBankData.get(number).getPicture1_url();
            initImage(imgurl);
        }

        // Switches on the parameter, while the listeners read the field; every caller passes the
        // field, so both agree.
        switch (type) {
            case 1:
                tv_type.setText("单选");
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_title.setText(Utils.testBankData.get(number).getTitle());
                rdbt_a.setText("A:" + Utils.testBankData.get(number).getOptionA());
                rdbt_b.setText("B:" + Utils.testBankData.get(number).getOptionB());
                rdbt_c.setText("C:" + Utils.testBankData.get(number).getOptionC());
                rdbt_d.setText("D:" + Utils.testBankData.get(number).getOptionD());

                break;
            case 2:
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_type.setText("多选题");
                tv_title.setText(Utils.testBankData.get(number).getTitle());
                rdbt_a.setText("A:" + Utils.testBankData.get(number).getOptionA());
                rdbt_b.setText("B:" + Utils.testBankData.get(number).getOptionB());
                rdbt_c.setText("C:" + Utils.testBankData.get(number).getOptionC());
                rdbt_d.setText("D:" + Utils.testBankData.get(number).getOptionD());
                break;

            // True/false reuses boxes A and B as 正确 and 错误 and hides C and D; types 1 and 2 make
            // them visible again.
            case 3:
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
     * 将剩余毫秒格式化为 mm:ss
     *
     * @param remainTime
     */

    public String formatTime(long remainTime) {
        //  1s 代表 1000 毫秒
        int time = (int) (remainTime / 1000);
        // Integer division drops fractions of a second. Example: 5,400,000 ms is 5400 s, or 90
        // minutes and 0 seconds, giving "90:00"; 65,000 ms gives "01:05". Minutes are never
        // wrapped into hours.
        int minute = time / 60;
        int second = time % 60;
        // Each part below 10 gets a leading zero.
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

    /**
     * Ticks once a second. timeLeft keeps the last remaining time, which is used for the time
     * taken and for saving on pause.
     */
    private CountDownTimer timer = new CountDownTimer(testtime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeLeft = millisUntilFinished;
            // Writes to tv_time, so the countdown must stop before the view goes away; onDestroy
            // cancels it.
            tv_time.setText(formatTime(millisUntilFinished));

        }

        @Override
        public void onFinish() {
        }
    };

    /*
     * 考试结束 取消计时
     * */
    public void timerCancel() {
        // Time taken is testtime − timeLeft, e.g. 5,400,000 − 3,600,000 = 1,800,000 ms, shown as
        // "30:00".
        Log.e(TAG, "考试用时:" + formatTime(testtime - timeLeft));
        Log.e(TAG, "退出考试剩余时间+" + timeLeft);
        timer.cancel();
    }

    /*
     * 考试开始 开始计时
     * */
    public void timerStart() {
        // start() on this single timer object begins the full 90-minute countdown each time it is
        // called.
        timer.start();
    }
    /**
     * 获取考试试题
     */

    public void getexamination() {
        // A new Retrofit instance is built for each request; Constant.URL.API must end with a
        // slash, as Retrofit's baseUrl requires.
        Retrofit retrofit = new Retrofit.Builder()
//设置连接地址
                .baseUrl(Constant.URL.API)
//添加Gson转换器
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //创建 网络请求接口 的实例
        MgrService request = retrofit.create(MgrService.class);
//        對 發送請求 進行封裝
        Call<TestBank> call = request.getexamination(5, 5, 5, Utils.level);
//发送网络请求(异步)
        call.enqueue(new Callback<TestBank>() {
            //请求成功时回调
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {
                // Retrofit delivers this callback on the main thread, so the views can be updated
                // directly.
                Log.e(TAG, "获取成功" + response.raw().toString());
                // A missing or empty body leaves the current list and screen as they are.
                if (response.body() == null || response.body().getData() == null || response.body().getData().isEmpty()) {
                    Log.e(TAG, "获取失败");
                    return;
                }
                // The shared list is replaced, not appended to, so questions from an earlier exam
                // do not linger.
                Utils.testBankData.clear();
                Utils.testBankData.addAll(response.body().getData());
                // The list is not empty (checked above). The first question's type is used because
                // number is 0 when the exam opens.
                type = (response.body().getData().get(0).getType());
                Question(type, number);
                tv_num.setText((number + 1) + "/" + Utils.testBankData.size());

            }

            //请求失败时回调
            @Override
            public void onFailure(Call<TestBank> call, Throwable throwable) {
                // A failure is only logged; no retry is made and the countdown keeps running.
                Log.e(TAG, "获取失败");
            }
        });

    }


    /**
     * Shows a placeholder, then loads the picture whose file name is appended to the server's
     * picture path. The first call builds the Volley queue, stopped in onDestroy. The ImageCache
     * keeps nothing, so every visit downloads the picture again.
     */
    private void initImage(String path) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.zzjz);
        // The stored value is appended to the picture base path as is, with no separator added.
        String imgUrl = Constant.URL.PICTURES +path;

        Log.e("图片id" + path, "---");
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // 第2个参数为ImageCache，这里是空实现，不做缓存
        ImageLoader imageLoader = new ImageLoader(mQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {

            }
        });
        imageLoader.get(imgUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                imageView.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse", error);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click shows whatever bitmap the view is drawing, including the placeholder
                // if the download has not finished. The cache is copied with createBitmap first,
                // because turning the cache off discards it.
                ImageView iv = (ImageView) v;
                //开启图片的缓存
                iv.setDrawingCacheEnabled(true);
                //获取图片的bitmap
                Bitmap bitmap = Bitmap.createBitmap(iv.getDrawingCache());

                //关闭图片的缓存
                iv.setDrawingCacheEnabled(false);

                Log.e("图片", "点击了图片");
                dialog.show();
                //添加图片
                dialog.setImageView(bitmap);
            }
        });


    }

    /**
     * 根据ASCII码 比如ABCDC排序赋予答案 让字符按照ASCII码递增排序,如ACDB,结果就是ABCD
     *
     * @param str
     * @return
     */
    public static String sort(String str) {
        // Exchange sort that compares each char with every one before it. Example "DBA": at i = 1
        // it swaps to "BDA"; at i = 2 it swaps with index 0 to "ADB", then with index 1 to "ABD".
        // Duplicates are kept, "" stays "", and a null input throws NullPointerException.
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            for (int j = 0; j < i; j++) {
                if (chars[i] < chars[j]) {
                    char temp = chars[i];
                    chars[i] = chars[j];
                    chars[j] = temp;
                }
            }
        }
        return new String(chars);
    }

    /**
     * 如果一个字符串中有重复的字符，返回true,如果没有重复的字符，返回false.该判断区分大小写
     *
     * @param s 传入的字符串
     * @return boolean
     */
    public static boolean containRepeatChar(String s) {
        // Null or empty counts as having no repeat. Example "ABA": 'A' is first at 0 and last at
        // 2, so the result is true.
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (char ch : s.toCharArray()) {
            if (s.indexOf(ch) != s.lastIndexOf(ch)) { //indexOf获得字符串首次出现这个字符，lastIndexOf获得字符串最后一次出现这个字符，如果不一样，说明还有重复的
                return true;
            }
        }
        return false;
    }

    /**
     * 滑动实现 需重写分析滑动手势
     */
    private GestureDetector mDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumes reach this method and the fling detector.
        return mDetector.onTouchEvent(event);
    }


    /*
    保存功能
     */
    @Override
    protected void onPause() {
        Log.e(TAG, "正在离开");
        // undone is cleared only by the submit handler, so a submitted exam is never saved here,
        // nor is an exam whose questions have not arrived.
        if (undone && !Utils.testBankData.isEmpty()) {

            //获取已经存在的数据
            SharedPreferences prefs = getSharedPreferences("SP_PEOPLE_List", MODE_PRIVATE);
            // Gson实现序列化
            String json = new Gson().toJson(Utils.testBankData);

            //添加或修改数据
            prefs.edit()
                    .putString("KEY_PEOPLE_LIST_DATA", json)
                    .apply();
            // Position and remaining time travel in map under keys 999 and 333, so one
            // Utils.setMap call saves them with the answers.
            Log.e(TAG, "已存题目" + number);
            String text = String.valueOf(number);
            map.put(999, text);
            // The countdown keeps running while the exam is away, as in UndoneActivity.
            String timeLeftText = timeLeft + "";
            Log.e("用户离开时间", timeLeftText);
            map.put(333, timeLeftText);
            Utils.setMap(SimulationActivity.this, map); //存入map
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tv_time after the activity is gone.
        timer.cancel();
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSearchRequested() {
        return super.onSearchRequested();
    }

    /**
     * Confirmation step of submit: the positive button ends the exam, while the negative button
     * only closes the dialog, leaving the exam open and the clock running.
     */
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(SimulationActivity.this);
        normalDialog.setTitle("是否交卷？交卷后将无法继续考试");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stops the clock first, so timeLeft and the time taken stay fixed.
                        timerCancel();

                        // Unanswered questions count as wrong: with 100 questions and 80 right, 20
                        // are recorded.
                        Utils.examination.setWrongquestion((Utils.testBankData.size()) - frction);//错题数量
                        // frction is stored as a raw count; the uploaded score is frction × 0.5 as
                        // text, e.g. 80 correct gives "40.0分".
                        Utils.examination.setFraction(frction);//分数
                        Utils.examination.setFractiontimer(testtime - timeLeft);//考试用时
                        // The whole SP_PEOPLE_List file is cleared with commit, which writes
                        // synchronously, so the list saved by onPause is gone before
                        // ResultsActivity opens.
                        SharedPreferences prefs = getSharedPreferences("SP_PEOPLE_List", MODE_PRIVATE);
                        //清空sp
                        prefs.edit().clear().commit();

                        // This must come before startActivity and finish, because both lead to the
                        // onPause that would otherwise save the exam again.
                        undone = false;
                        Intent intent = new Intent(getApplicationContext(), ResultsActivity.class);
                        startActivity(intent);
                        //获取系统时间
                        Date da = new Date();
                        // Start and end times are sent as yyyy-MM-dd HH:mm:ss in the device's time
                        // zone.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String endstr = df.format(da);


                        // Utils.examination.Start must already be set when the exam is submitted,
                        // since it is formatted here.
                        String startstr = df.format(Utils.examination.Start);
                        //错题更新
                        Getaddwrongs(Wrongquestion, Utils.examination.getId(), startstr, endstr, Utils.level);
                        //成绩更新
                        getresult(Utils.examination.getId(), (Utils.examination.getFraction()) * 0.5 + "分", startstr, endstr);

                        // Both uploads are asynchronous and carry on after finish(); their
                        // callbacks only log.
                        finish();
                    }
                });
        // frction and Wrongquestion are rebuilt on the next submit tap, so cancelling leaves
        // nothing stale behind.
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        normalDialog.show();



    }

    /*
     * 成绩上传
     * */
    public void getresult(int id, String fraction, String Start, String End) {
        //创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API) // 设置 网络请求 Url
                //设置使用Gson解析
                .addConverterFactory(GsonConverterFactory.create())
                .build();
// 创建 网络请求接口 的实例
        MgrService request = retrofit.create(MgrService.class);
//对 发送请求 进行封装
        Call<BaseMode> call = request.getresult(id, fraction, Start, End, Utils.level);
// 发送网络请求(异步)
        call.enqueue(new Callback<BaseMode>() {
            // Any HTTP reply, including an error status, lands in onResponse; only network or
            // conversion failures reach onFailure. Both branches only log, so a failed upload is
            // not retried.
            @Override
            public void onResponse(Call<BaseMode> call, Response<BaseMode> response) {
//输出返回的数据
                Log.e("KKK", "上传成绩完成" + response.raw().toString());

                Log.e("KKK", "上传等级" + Utils.level);
                Log.e("KKK", "上传等级" + Utils.examination.getId());

            }

            @Override
            public void onFailure(Call<BaseMode> call, Throwable throwable) {
                Log.e("KKK", "上传成绩失败" + throwable.toString());
            }
        });
    }

    /**
     * 错题上传
     * <p>
     * 参数为错题id、用户id、开始时间、结束时间、等级
     */
    private void Getaddwrongs(String Wrongquestion, int userId, String Start, String End, String Levelnum) {
        //创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
//设置连接地址
                .baseUrl(Constant.URL.API)
//添加Gson转换器
                .addConverterFactory(GsonConverterFactory.create())
                .build();

//创建 网络请求接口 的实例
        MgrService request = retrofit.create(MgrService.class);

        // Wrongquestion is the comma-separated id list, which is empty when every answered
        // question was right.
        Call<BaseMode> call = request.Getaddwrongs(Wrongquestion, userId, Start, End, Levelnum);

//发送网络请求(异步)

        call.enqueue(new Callback<BaseMode>() {
            // As with the score upload, the outcome is only logged.
            @Override
            public void onResponse(Call<BaseMode> call, Response<BaseMode> response) {
                Log.e(TAG, "上传错题成功" + response.raw().toString());

            }

            @Override
            public void onFailure(Call<BaseMode> call, Throwable throwable) {
                Log.e(TAG, "上传错题失败" + throwable.toString());
            }
        });
    }
}
