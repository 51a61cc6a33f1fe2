/*
 * Runs a chapter practice session. It fetches the chapter's questions by id over Retrofit into the
 * shared Utils.testBankData list, shows one question at a time at index number, and grades the
 * options as the user ticks them. The next and previous buttons and swipe flings all change
 * number, copy the question's type into the field and call Question(), which resets the six option
 * boxes and replays any selection saved in map by ticking those boxes again. The check listeners
 * build UserCorrect from the ticked letters, keep map in step, and call GetCorrect() or
 * GetCorrects(), which compare the sorted selection with the answer key minus its commas and show
 * the result in tv_correct. Pictures are fetched with Volley and can be enlarged in a zoom dialog,
 * and a wrong answer can reveal an analysis dialog.
 */
package com.pelmevik.xkt.StudyExam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.pelmevik.xkt.Model.TestBank;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.SelfDialog;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExerciseActivity extends AppCompatActivity {
    private boolean isCheck;
    /**
     * Option boxes A to F. They are CheckBoxes, not radio buttons, so single choice is kept by the
     * listeners unticking the other boxes; for true/false questions only A (right) and B (wrong)
     * are shown.
     */
    public CheckBox rdbt_a;
    public CheckBox rdbt_b;
    public CheckBox rdbt_c;
    public CheckBox rdbt_d;
    public CheckBox rdbt_e;
    public CheckBox rdbt_f;
    public TextView tv_title;
    public TextView tv_correct;
    public TextView tv_type;
    public TextView tv_num;
    public RadioGroup rg_call_voice_desc;
    public Button bt_on;
    public Button bt_under;
    public Button bt_submit;
    public Button bt_analysis;
    public String chapter;
    public int id;
    public ImageView imageView;
    /**
     * Saved selection per question, keyed by its index into Utils.testBankData, so an answer
     * reappears when the user comes back. Single-choice and true/false entries hold one letter (A
     * or B for true/false, though UserCorrect then holds 0 or 1); multiple-choice entries hold
     * letters in click order with unticked letters removed. Nothing removes single entries; they
     * are only overwritten.
     */
    Map<Integer, String> map = new HashMap<>();
    /**
     * Letters of the current question's selection as the listeners build it; Question() resets it
     * to the empty string before loading a question.
     */
    public String UserCorrect = "";
    /**
     * Answer key of the question being graded, normally with commas removed. The multiple-choice
     * branches, GetCorrect() and GetCorrects() set it, and the uncheck branches compare its length
     * with UserCorrect to decide whether to grade again, so it holds whichever question last set
     * it.
     */
    public String Correct = "";
    private ZoomImageDialog dialog;
    private SelfDialog selfDialog;
    /**
     * One Volley queue for all of this screen's pictures, made by the first initImage() and
     * stopped in onDestroy().
     */
    private RequestQueue requestQueue;
    /**
     * Zero-based index of the shown question in Utils.testBankData. The counter shows number + 1,
     * so index 2 of 10 questions reads 3/10.
     */
    public int number = 0;
    public int digital = 1;
    String TAG = "章节练习";
    /**
     * Letter constants used by the multiple-choice branches and passed to initCorrectstrue() and
     * initCorrectsfalse(); there is none for F.
     */
    String A = "A";
    String B = "B";
    String C = "C";
    String D = "D";
    String E = "E";
    /**
     * Question kind read by every check listener: 1 single choice, 2 multiple choice, 3
     * true/false. With any other value a ticked box records and grades nothing, and Question()
     * leaves the title and option texts unchanged.
     */
    public int type;

    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stock action bar is hidden; the title and back action come from the layout's
        // NavigationView set up in initView().
        getSupportActionBar().hide();

        setContentView(R.layout.activity_exercise);
        Intent intent = getIntent();
        // The chapter name becomes the title; the id selects which chapter to fetch and is 0 when
        // the extra is missing.
        chapter = intent.getStringExtra("name");
        id = intent.getIntExtra("id", 0);
        map.clear();
        // The fetch starts before the views are looked up. Retrofit on Android calls back on the
        // main thread, so the response is handled only after onCreate returns and every view field
        // is set.
        Getchapter(id);
        initView();
        initbutton();
        init();
    }

    private void init() {
        // Made once per activity; the image click listener reuses it for every picture.
        dialog = new ZoomImageDialog(ExerciseActivity.this);
    }

    private void initView() {
        navigationView = super.findViewById(R.id.nav);

        rg_call_voice_desc = findViewById(R.id.rg_call_voice_desc);
        tv_correct = findViewById(R.id.tv_correct);
        tv_title = findViewById(R.id.tv_title);
        tv_type = findViewById(R.id.tv_type);
        tv_num = findViewById(R.id.tv_num);
        bt_on = findViewById(R.id.bt_on);
        bt_analysis = findViewById(R.id.bt_analysis);
        rdbt_a = findViewById(R.id.rdbt_a);
        rdbt_b = findViewById(R.id.rdbt_b);
        rdbt_c = findViewById(R.id.rdbt_c);
        rdbt_d = findViewById(R.id.rdbt_d);
        rdbt_e = findViewById(R.id.rdbt_e);
        rdbt_f = findViewById(R.id.rdbt_f);
        bt_under = findViewById(R.id.bt_under);
        imageView = findViewById(R.id.imageview);
        // Stays hidden until Question() meets a question with a picture.
        imageView.setVisibility(View.GONE);
        navigationView.setTitle(chapter);
        // Back closes the screen; the right-hand action is ignored.
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        //初始化GestureDetector
        mDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

            // Only onFling can report a gesture as handled; taps, scrolls and presses are left
            // unhandled.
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

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            //触发条件 ：X轴或Y轴的坐标位移大于FLIP_DISTANCE
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
//向左滑动
                if (e1.getX() - e2.getX() > FLIP_DISTANCE
                        ||
                        e1.getY() - e2.getY() > FLIP_DISTANCE) {
                    // Reached when the finger travelled more than FLIP_DISTANCE pixels to the left
                    // or upward, start minus end. Example: x from 300 to 200 gives 100 > 50. A
                    // fling that goes both left and down still lands here, because this test runs
                    // before the backward one.
                    Log.i("MYTAG", "向左滑...");
                    // Same forward step as the next button: advance, then check the bound before
                    // touching the list.
                    number++;
                    Log.e(TAG,"下题点击number1:"+number);
                    if (number < Utils.testBankData.size()) {
                        type = Utils.testBankData.get(number).getType();
                        Question(type, number);
                        tv_num.setText(number + 1 + "/" + Utils.testBankData.size());
                        Log.e(TAG,"下题点击number2:"+number);
                    } else {
                        Toast.makeText(getApplicationContext(), "当前最后一题", Toast.LENGTH_SHORT).show();
                        // number was already incremented, so it is pulled back to the last index
                        // (0 while the list is empty). The displayed question stays as it was.
                        number = Math.max(Utils.testBankData.size() - 1, 0);
                        Log.e(TAG,"下题点击number3:"+number);
                    }
                    //在屏幕中向又滑动 
                } else if (e2.getX() - e1.getX() > FLIP_DISTANCE
                        ||
                        e2.getY() - e1.getY() > FLIP_DISTANCE) {
                    // Reached when the finger travelled more than 50 pixels to the right or
                    // downward and the forward test failed.
                    Log.i("MYTAG", "向右滑...");
                    // At index 0 the question stays and only a toast is shown.
                    if (number == 0) {
                        Toast.makeText(getApplicationContext(), "当前是第一题", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "选项状态:" + map.get(number));
                    } else {
                        number--;
                        type = Utils.testBankData.get(number).getType();
                        Question(type, number);
                        tv_num.setText(number + 1 + "/" + Utils.testBankData.size());
                    }

                } else {
                    // A fling shorter than 50 pixels in every direction is not consumed.
                    Log.d("TAG", e2.getX() + " " + e2.getY());
                    return false;
                }

                return true;
            }
        });


    }

    /**
     * Loads the chapter's questions into the shared Utils.testBankData list and shows the question
     * at the current index. On failure, an error status or a chapter without questions, the list and
     * screen stay unchanged and only a log line is written.
     */
    private void Getchapter(int id) {
        // A new Retrofit client is built on each call; Gson turns the JSON body into a TestBank,
        // and paths resolve against Constant.URL.API.
        MgrService mgrService = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)//基础地址
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MgrService.class);
        // enqueue() runs the request off the main thread and delivers both callbacks back on it,
        // so they may touch views directly.
        mgrService.getchapter(id).enqueue(new Callback<TestBank>() {
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {
                Log.e(TAG, "RW:" + response.raw().toString());
                if (response.body() == null || response.body().getData() == null || response.body().getData().isEmpty()) {
                    return;
                }
                // The shared list is emptied and refilled in place, so the server's order defines
                // the indexes used by number and map.
                Utils.testBankData.clear();
                Utils.testBankData.addAll(response.body().getData());
                // The type field has to be set before Question() runs. The check listeners it
                // triggers read the field, not the parameter. The list holds at least one
                // question here.
                type = response.body().getData().get(0).getType();
                Question(type, number);
                // Example: 25 questions loaded at number 0 shows 1/25.
                tv_num.setText(number + 1 + "/" + Utils.testBankData.size());
            }

            @Override
            public void onFailure(Call<TestBank> call, Throwable t) {
                Log.e(TAG, "当前章节id" + t.toString());
            }
        });
    }

    /**
     * Wires the next and previous buttons, the six option listeners and the analysis button. Each
     * option listener runs for user taps and also for the setChecked() calls in Question() and in
     * the single-choice branches, because CompoundButton reports every change of checked state.
     */
    private void initbutton() {

        bt_under.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same step as a forward fling. Example: with 10 questions at number 9, number
                // becomes 10, fails the bound check and is pulled back to 9.
                number++;
                Log.e(TAG,"下题点击number1:"+number);
                if (number < Utils.testBankData.size()) {
                    type = Utils.testBankData.get(number).getType();
                    Question(type, number);
                    tv_num.setText(number + 1 + "/" + Utils.testBankData.size());
                    Log.e(TAG,"下题点击number2:"+number);
                } else {
                    Toast.makeText(ExerciseActivity.this, "当前最后一题", Toast.LENGTH_SHORT).show();
                    // Clamps back to the last index (0 while the list is empty) after the
                    // increment ran past the end.
                    number = Math.max(Utils.testBankData.size() - 1, 0);
                    Log.e(TAG,"下题点击number3:"+number);
                }
            }
        });

        bt_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 nothing changes but a toast; otherwise the index drops by one and the
                // earlier question is reloaded with its saved selection.
                if (number == 0) {
                    Toast.makeText(ExerciseActivity.this, "当前是第一题", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "选项状态:" + map.get(number));
                } else {
                    number--;
                    type = Utils.testBankData.get(number).getType();
                    Question(type, number);
                    tv_num.setText(number + 1 + "/" + Utils.testBankData.size());
                }
            }
        });

        rdbt_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Log.e(TAG, "选中A");
                    Log.e(TAG, "map:" + map.get(number));
                    // Branches on the field type, which navigation updates before Question()
                    // re-ticks saved boxes, so a restored tick is graded by the new question's
                    // rules.
                    switch (type) {
                        //单选
                        case 1:
                            UserCorrect = "A";
                            map.put(number, "A");
                            // Unticking the other boxes comes before grading. Each box that was
                            // ticked fires its own listener, which hides tv_correct and may grade
                            // again; calling GetCorrect() last leaves A's result on screen and
                            // lets it mark only A, the one box still ticked.
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        //多选
                        case 2:
                            // Each ticked letter gets immediate feedback from the raw key: with
                            // key A,C, ticking A sets the right-answer drawable on A and ticking B
                            // sets the wrong-answer one on B.
                            Correct = Utils.testBankData.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains("A")) {
                                initCorrectstrue(A);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(A);
                                Log.e(TAG, "答案不包含");

                            }
                            // Letters are appended in click order. Clicking C then A gives "CA",
                            // and GetCorrects() sorts it before comparing. The map keeps the
                            // selection for Question().
                            UserCorrect += A;
                            map.put(number, UserCorrect);
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            // Grading waits until as many letters are ticked as the key holds:
                            // A,C,D becomes ACD, so the third tick calls GetCorrects(). Ticks past
                            // that length grade again each time and, with an extra letter, show
                            // the wrong-answer text.
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrects(UserCorrect, Correct);
                            }
                            break;

                        //判断
                        case 3:
                            // True/false answers are graded as 0 for A (right) and 1 for B
                            // (wrong), so such a key matches only as one of these digits, while
                            // map still stores the letter so Question() can re-tick the box.
                            UserCorrect = "0";
                            map.put(number, "A");
                            // F is not unticked here, since Question() hides it for true/false
                            // questions.
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;

                    }
                } else {
                    // On uncheck only this letter is removed, here and in the map. tv_correct is
                    // hidden, and if the remaining selection is still long enough it is graded
                    // again.
                    if (UserCorrect.contains("A")) {
                        Log.e(TAG, "包含");
                        UserCorrect = UserCorrect.replace("A", "");
                        map.put(number, UserCorrect);
                    } else {
                        Log.e(TAG, "不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    Log.e(TAG, "未选中" + UserCorrect);
                    //多选
                    if (UserCorrect.length() >= Correct.length()) {
                        GetCorrects(UserCorrect, Correct);
                    }
                }
            }
        });

        // Mirrors A's listener for letter B, logging before the branch; in a true/false question B
        // is graded as 1.
        rdbt_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e(TAG, "选中B");
                if (b) {
                    switch (type) {
                        //单选
                        case 1:
                            UserCorrect = "B";
                            map.put(number, "B");
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        //多选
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
                            map.put(number, UserCorrect);
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrects(UserCorrect, Correct);
                            }
                            break;

                        //判断
                        case 3:
                            UserCorrect = "1";
                            map.put(number, "B");
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;

                    }
                } else {
                    if (UserCorrect.contains("B")) {
                        Log.e(TAG, "包含");
                        UserCorrect = UserCorrect.replace("B", "");
                        map.put(number, UserCorrect);
                    } else {
                        Log.e(TAG, "不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    Log.e(TAG, "未选中" + UserCorrect);
                    //多选
                    if (UserCorrect.length() >= Correct.length()) {
                        GetCorrects(UserCorrect, Correct);
                    }
                }
            }
        });

        // Mirrors A's listener for letter C. It has no true/false case, as C is hidden for those
        // questions.
        rdbt_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e(TAG, "选中");
                if (b) {
                    switch (type) {
                        //单选
                        case 1:
                            UserCorrect = "C";
                            map.put(number, "C");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        //多选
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
                            map.put(number, UserCorrect);
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrects(UserCorrect, Correct);
                            }
                            break;
                    }
                } else {
                    if (UserCorrect.contains("C")) {
                        Log.e(TAG, "包含");
                        UserCorrect = UserCorrect.replace("C", "");
                        map.put(number, UserCorrect);
                    } else {
                        Log.e(TAG, "不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    Log.e(TAG, "未选中");
                    //多选
                    if (UserCorrect.length() >= Correct.length()) {
                        GetCorrects(UserCorrect, Correct);
                    }
                }
            }
        });

        // Mirrors A's listener for letter D, again with no true/false case.
        rdbt_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e(TAG, "选中D");
                if (b) {
                    switch (type) {
                        //单选
                        case 1:
                            UserCorrect = "D";
                            map.put(number, "D");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        //多选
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
                            map.put(number, UserCorrect);
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrects(UserCorrect, Correct);
                            }
                            break;
                    }
                } else {
                    if (UserCorrect.contains("D")) {
                        Log.e(TAG, "包含");
                        UserCorrect = UserCorrect.replace("D", "");
                        map.put(number, UserCorrect);
                    } else {
                        Log.e(TAG, "不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    Log.e(TAG, "未选中" + UserCorrect);
                    //多选
                    if (UserCorrect.length() >= Correct.length()) {
                        GetCorrects(UserCorrect, Correct);
                    }
                }
            }
        });

        // E works like A for single choice, but its multiple-choice branch gives no per-box
        // feedback and grades with GetCorrect().
        rdbt_e.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Log.e(TAG, "选中E");
                    Log.e(TAG, "map:" + map.get(number));
                    switch (type) {
                        case 1:
                            UserCorrect = E;
                            map.put(number, "E");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_f.setChecked(false);
                            Log.e(TAG, "-----" + UserCorrect);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        //多选
                        case 2:
                            if (UserCorrect != null) {
                                UserCorrect += E;
                                Log.e(TAG, "2:" + UserCorrect);
                            } else {
                                UserCorrect = E;
                                Log.e(TAG, "1:" + UserCorrect);
                            }
                            Log.e(TAG, "选中E:" + UserCorrect);
                            map.put(number, UserCorrect);
                            // Grading runs only when the lengths match exactly. Example: key A,C,E
                            // is ACE, so the third tick grades. GetCorrect() also sets drawables
                            // on every ticked box and may show the analysis button.
                            Correct = Utils.testBankData.get(number).getCorrect().replace(",", "");
                            if (UserCorrect.length() == Correct.length()) {
                                GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            }
                            break;
                    }
                } else {
                    Log.e(TAG, "未选中" + number);
                    // Unchecking E removes the letter, here and in the map, and hides the result
                    // without grading again.
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace("E", "");
                        map.put(number, UserCorrect);
                    }
                    tv_correct.setVisibility(View.GONE);
                }
            }
        });

        rdbt_f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // F is graded as E is.
                if (b) {
                    switch (type) {
                        case 1:
                            UserCorrect = "F";
                            map.put(number, "F");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            break;
                        case 2:
                            // Same rule as E: GetCorrect() runs only when the selection length
                            // equals the key length.
                            UserCorrect += "F";
                            map.put(number, UserCorrect);
                            Correct = Utils.testBankData.get(number).getCorrect().replace(",", "");
                            if (UserCorrect.length() == Correct.length()) {
                                GetCorrect(UserCorrect, Utils.testBankData.get(number).getCorrect());
                            }
                            break;
                    }
                } else {
                    if (UserCorrect.length() != 0) {
                        UserCorrect = UserCorrect.replace("F", "");
                        map.put(number, UserCorrect);
                    }
                    tv_correct.setVisibility(View.GONE);
                }
            }
        });

        // Builds a new dialog on each tap from the current question's analysis. Question() hides
        // this button, and only GetCorrect() shows it again, after a wrong answer whose analysis
        // is non-null.
        bt_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("解析", "显示解析答案");
                selfDialog = new SelfDialog(ExerciseActivity.this);
                selfDialog.setTitle("答案解析:");
                String analysis = Utils.testBankData.get(number).getAnalysis();
                // An empty analysis gets a fixed apology text instead; comparing on the literal
                // keeps a null analysis from throwing at this line.
                if ("".equals(analysis)) {
                    analysis = "非常抱歉，本题无解析答案！";
                }
                selfDialog.setMessage(analysis);
                selfDialog.setNoOnclickListener("收起", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        });
    }

    /**
     * Loads the question at index number into the views. The parameter shadows the field of the
     * same name, but every caller passes the field, so the listeners it triggers see the same
     * index.
     */
    private void Question(int type, int number) {
        // Result text, analysis button and picture start hidden for each question; grading or
        // initImage() shows them again.
        imageView.setVisibility(View.GONE);
        tv_correct.setVisibility(View.GONE);
        bt_analysis.setVisibility(View.GONE);
        // UserCorrect is emptied before the unticks below. The uncheck branches write map only
        // when UserCorrect still holds their letter, and the field number already points at the
        // new question, so old leftovers would otherwise overwrite the new question's saved entry.
        UserCorrect = "";

        // Only boxes that were ticked fire their listeners here.
        rdbt_a.setChecked(false);
        rdbt_b.setChecked(false);
        rdbt_c.setChecked(false);
        rdbt_d.setChecked(false);
        rdbt_e.setChecked(false);
        rdbt_f.setChecked(false);
        // Replays a saved selection in sorted order, and each tick runs its listener, which
        // rebuilds UserCorrect and map and grades again. Example: saved CA sorts to AC; ticking A
        // gives A, then C gives AC, which is written back to map. The loop walks the local sorted
        // copy, so these writes do not disturb it.
        if (null != map.get(number)) {
            String sort = sort(map.get(number));
            for (int j = 0; j < sort.length(); j++) {
                switch (String.valueOf(sort.charAt(j))) {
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
                    case "E":
                        rdbt_e.setChecked(true);
                        break;
                    case "F":
                        rdbt_f.setChecked(true);
                        break;
                }
            }
        }
        // Only a non-null picture path loads an image; otherwise the view stays hidden from the
        // reset above.
        if (Utils.testBankData.get(number).getPicture1_url() != null) {
            initImage(Utils.testBankData.get(number).getPicture1_url());
        }
        // The title and option texts are written after the saved ticks are replayed; grading reads
        // only the question data and the box states, not these texts.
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
                // E and F appear only when the question has those options; C and D are shown again
                // because a true/false question hides them.
                if (Utils.testBankData.get(number).getOptionE() != null) {
                    rdbt_e.setVisibility(View.VISIBLE);
                    rdbt_e.setText("E" + Utils.testBankData.get(number).getOptionE());
                    Log.e("章节", "s" + Utils.testBankData.get(number).getOptionE());
                } else {
                    rdbt_e.setVisibility(View.GONE);
                }
                if (Utils.testBankData.get(number).getOptionF() != null) {
                    rdbt_f.setVisibility(View.VISIBLE);
                    rdbt_f.setText("F" + Utils.testBankData.get(number).getOptionF());
                } else {
                    rdbt_f.setVisibility(View.GONE);
                }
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
                if (Utils.testBankData.get(number).getOptionE() != null) {
                    rdbt_e.setVisibility(View.VISIBLE);
                    rdbt_e.setText("E" + Utils.testBankData.get(number).getOptionE());
                } else {
                    rdbt_e.setVisibility(View.GONE);
                }
                if (Utils.testBankData.get(number).getOptionF() != null) {
                    rdbt_f.setVisibility(View.VISIBLE);
                    rdbt_f.setText("F" + Utils.testBankData.get(number).getOptionF());
                } else {
                    rdbt_f.setVisibility(View.GONE);
                }
                break;
            // True/false reuses A and B with fixed texts and hides the other four boxes.
            case 3:
                tv_type.setText("判断题");
                tv_title.setText(Utils.testBankData.get(number).getTitle());
                rdbt_a.setText("正确");
                rdbt_b.setText("错误");
                rdbt_c.setVisibility(View.GONE);
                rdbt_d.setVisibility(View.GONE);
                rdbt_e.setVisibility(View.GONE);
                rdbt_f.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Grades a whole answer and marks every ticked box: the sorted selection must equal the key
     * with commas removed. Example: key A,C becomes AC; a selection built as CA sorts to AC and
     * counts as right, while AB shows the wrong-answer text.
     */
    private void GetCorrect(String selected, String correct) {
        Drawable moren = getResources().getDrawable(R.drawable.checkboxtrue);
        Log.e(TAG, "用户答案长度" + selected.length());
        Log.e(TAG, "用户答案选择的答案" + selected);
        // Refreshes the field from the current question, so later uncheck branches compare against
        // this key.
        Correct = Utils.testBankData.get(number).getCorrect().replace(",", "");
        // Only the selection is sorted, not the key, so a key stored out of order, such as C,A,
        // never matches.
        if (sort(selected).equals(correct.replace(",", ""))) {
            Log.e(TAG, "答案解析:" + Utils.testBankData.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect());
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
            bt_analysis.setVisibility(View.GONE);
            // Ticked boxes get the right-answer drawable; unticked ones keep whatever drawable
            // they had.
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(moren);
                Log.e(TAG, "a");
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(moren);
                Log.e(TAG, "b");
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(moren);
                Log.e(TAG, "c");
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(moren);
                Log.e(TAG, "d");
            }
            if (rdbt_e.isChecked()) {
                rdbt_e.setButtonDrawable(moren);
                Log.e(TAG, "e");
            }
            if (rdbt_f.isChecked()) {
                rdbt_f.setButtonDrawable(moren);
            }
        } else {
            Log.e(TAG, "回答错误解析" + Utils.testBankData.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect().replace(",", "").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            tv_correct.setText("很遗憾，您回答错误请继续努力");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG, "答案解析:" + Utils.testBankData.get(number).getAnalysis());
            // The analysis button appears only when the question has a non-null analysis; an empty
            // one still shows it.
            if (Utils.testBankData.get(number).getAnalysis() != null) {
                bt_analysis.setVisibility(View.VISIBLE);
            }
            Drawable moren1 = getResources().getDrawable(R.drawable.checkbox);
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(moren1);
                Log.e(TAG, "a");
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(moren1);
                Log.e(TAG, "b");
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(moren1);
                Log.e(TAG, "c");
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(moren1);
                Log.e(TAG, "d");
            }
            if (rdbt_e.isChecked()) {
                rdbt_e.setButtonDrawable(moren1);
                Log.e(TAG, "d");
            }
            if (rdbt_f.isChecked()) {
                rdbt_f.setButtonDrawable(moren1);
            }
        }
    }

    /**
     * Shows a placeholder at once, then fetches the picture at Constant.URL.PICTURES plus the
     * question's relative path.
     */
    private void initImage(String picture1_url) {
        imageView.setVisibility(View.VISIBLE);
        // The bundled placeholder stays until Volley delivers the real bitmap.
        imageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.zzjz));
        String imageUrl = Constant.URL.PICTURES + picture1_url;
        Log.e("图片sss", "rw" + imageUrl);

        // 获取到RequestQueue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // ImageLoader需要的缓存，这里不做缓存
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String s) {
                // The cache never returns a bitmap, so every call goes to the network.
                return null;
            }

            @Override
            public void putBitmap(String s, Bitmap bitmap) {

            }
        };

        // 创建ImageLoader
        ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);


        // 给ImageView设置下载图片
        imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                // The first, immediate call has no bitmap yet: the placeholder stays until it comes.
                if (imageContainer.getBitmap() != null) {
                    imageView.setImageBitmap(imageContainer.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse", volleyError);
            }
        });


        //点击图片事件 图片放大点击弹窗
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imageview = (ImageView) view;

                // The drawing cache is copied with createBitmap before it is turned off, since
                // turning it off releases the cached bitmap.
                imageview.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(imageview.getDrawingCache());
                imageview.setDrawingCacheEnabled(false);

                Log.e("图片", "111111111111点击了图片");
                // The dialog is shown first and then given the copy.
                dialog.show();
                dialog.setImageView(bitmap);
            }
        });

    }


    ///字符串的排序方法，按字符从小到大排
    public static String sort(String str) {
        // Exchange sort in ascending char order that keeps duplicates. Example DBA: i=1 swaps to
        // BDA; i=2 swaps with index 0 to ADB, then with index 1 to ABD. An empty string comes back
        // empty.
        char[] ch = str.toCharArray();
        char temp;
        for (int i = 0; i < ch.length; i++) {
            for (int j = 0; j < i; j++) {
                if (ch[i] < ch[j]) {
                    temp = ch[i];
                    ch[i] = ch[j];
                    ch[j] = temp;
                }
            }
        }
        return new String(ch);
    }

    /**
     * Created in initView(); onTouchEvent() forwards to it.
     */
    GestureDetector mDetector;

    //判断手势移动的距离
    protected static final float FLIP_DISTANCE = 50;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only receives touches that no view in its layout consumed, so flings over
        // views that handle touches do not change questions.
        return mDetector.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the picture queue so no further queued image requests are processed after the
        // screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Marks one ticked box with the right-answer drawable; an unticked box or a letter other than
     * A to E changes nothing.
     */
    private void initCorrectstrue(String s) {
        Drawable cord = getResources().getDrawable(R.drawable.checkboxtrue);
        switch (s) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(cord);
                }
                break;
            case "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(cord);
                }
                break;
            case "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(cord);
                }
                break;
            case "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(cord);
                }
                break;
            case "E":
                if (rdbt_e.isChecked()) {
                    rdbt_e.setButtonDrawable(cord);
                }
                break;
        }
    }

    /**
     * Counterpart for a wrongly ticked letter, using the plain checkbox drawable under the same
     * rules.
     */
    private void initCorrectsfalse(String s) {
        Drawable cord = getResources().getDrawable(R.drawable.checkbox);
        switch (s) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(cord);
                }
                break;
            case "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(cord);
                }
                break;
            case "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(cord);
                }
                break;
            case "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(cord);
                }
                break;
            case "E":
                if (rdbt_e.isChecked()) {
                    rdbt_e.setButtonDrawable(cord);
                }
                break;
        }
    }
    /**
     * Multiple-choice grading used by the A to D listeners. It makes the same comparison as
     * GetCorrect(), but only the result text changes, since those listeners already set each box's
     * drawable as it was ticked, and the analysis button is left as it is.
     */
    private void GetCorrects(String selected, String correct) {
        Log.e(TAG, "用户答案长度" + selected.length());
        Log.e(TAG, "用户答案选择的答案" + selected);
        Correct = Utils.testBankData.get(number).getCorrect().replace(",", "");
        if (sort(selected).equals(correct.replace(",", ""))) {
            Log.e(TAG, "答案解析:" + Utils.testBankData.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect());
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "回答错误解析" + Utils.testBankData.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect());
            Log.e(TAG, "答案:" + Utils.testBankData.get(number).getCorrect().replace(",", "").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            tv_correct.setText("很遗憾，您回答错误请继续努力");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG, "答案解析:" + Utils.testBankData.get(number).getAnalysis());
        }
    }


}
