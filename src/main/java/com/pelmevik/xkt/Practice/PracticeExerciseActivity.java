/*
 * Runs a practice quiz screen. It fetches one chapter's questions over HTTP into the shared list
 * Utils.toperationData and shows one question at a time, chosen by the zero-based index number.
 * Question lays out the question at the current index by its type: 1 single choice, 2 multiple
 * choice, 3 true/false on two boxes, and 4 a spoken question whose answer is shown outright. The
 * eight checkbox listeners build the user's answer in UserCorrect, save it per index in map, and
 * call GetCorrect or GetCorrects to show a verdict. The next and previous buttons and swipes move
 * the index and call Question again; Question re-checks saved picks, which sends them back through
 * the same listeners, so type and number must be set before it runs.
 */
package com.pelmevik.xkt.Practice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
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
import com.pelmevik.xkt.advisory.ImageActivity;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * View callbacks, Retrofit's response callback and Volley's image callback all read and write the
 * same fields with no synchronisation; on Android each of these runs on the main thread.
 */
public class PracticeExerciseActivity extends AppCompatActivity  {
    public RadioGroup rg_call_voice_desc;
    public TextView tv_title,tv_num,tv_type,tv_correct,tv_analysis;//标题
    /**
     * Each box stands for the letter in its name, and these same letters make up UserCorrect, the
     * values in map and the bank answer.
     */
    public CheckBox rdbt_a,rdbt_b,rdbt_c,rdbt_d,rdbt_e,rdbt_f,rdbt_g,rdbt_h;//八个选项
    public Button bt_submit,bt_under,bt_on,bt_case;
    private boolean isCheck;
    public String chapter;//标题
    public ImageView imageView;//题目相关图
    /**
     * id is the chapter id from the "tid" extra. type is the type code of the question on screen,
     * and the checkbox listeners read it to choose single, multiple or true/false handling.
     */
    public int id,type;//题目类型
    /**
     * Minimum travel, in the pixel coordinates MotionEvent reports, along either axis for a fling
     * to count as a page turn.
     */
    protected static final float FLIP_DISTANCE = 50;
    /**
     * Fed only from onTouchEvent; only its onFling callback acts.
     */
    GestureDetector mDetector;
    NavigationView navigationView;
    /**
     * Saved picks keyed by question index, in letters; multiple-choice picks are in click order,
     * for example "CA". They last as long as the screen, so going back to a question restores
     * them.
     */
    Map<Integer,String> map = new HashMap<>();
    /**
     * The answer being built for the current question only, reset to empty by Question. For type 1
     * it is one letter, for type 2 the checked letters in click order, and for true/false "0" or
     * "1" from box A or B.
     */
    public String UserCorrect ="";//用户回答的答案
    /**
     * The current bank answer with its commas removed, refreshed by each grading path and by each
     * multiple-choice check. The listeners compare the length of UserCorrect with its length to
     * decide when to grade; it starts empty, with length 0.
     */
    public String Correct ="";//题库中的正确答案
    /**
     * Zero-based index of the question on screen within Utils.toperationData, and also the key
     * into map. Listeners and grading methods read this field, not a copy.
     */
    public int number = 0;
    public int digital = 1;
    String TAG = "实操";
    /**
     * Single-letter strings that the listeners use to test, append and strip a box's letter in
     * UserCorrect and Correct.
     */
    String A = "A";
    String B = "B";
    String C = "C";
    String D = "D";
    String E = "E";
    String F = "F";
    String G = "G";
    String H = "H";
    private ZoomImageDialog dialog;//放大缩小图片
    private RequestQueue requestQueue;//图片请求队列
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_exercise);
        // The custom NavigationView from the layout shows the chapter title and back button in
        // place of the action bar.
        getSupportActionBar().hide();
        Intent intent = getIntent();
        // A missing "tid" extra gives 0, which is still sent to the server as the chapter id.
        chapter = intent.getStringExtra("name");
        id = intent.getIntExtra("tid",0);
        Log.e("tid:",id+"");
        map.clear();
        // Until the questions arrive the shared list is empty, not the last chapter's.
        Utils.toperationData.clear();
        // The request starts before any view is bound. Retrofit on Android delivers onResponse on
        // the main thread, and that cannot run until onCreate returns, so initView has set every
        // view field by then.
        Getchapter(id);
        initView();
        initbutton();
        // The zoom dialog is built last; only the image click listener uses it.
        init();
    }
    private void init() {
        dialog = new ZoomImageDialog(PracticeExerciseActivity.this);
    }

    private void initView() {
        navigationView = super.findViewById(R.id.nav);
        rg_call_voice_desc = findViewById(R.id.rg_call_voice_desc);
        tv_correct =findViewById(R.id.tv_correct);
        tv_title = findViewById(R.id.tv_title);
        tv_type = findViewById(R.id.tv_type);
        tv_num = findViewById(R.id.tv_num);
        tv_analysis = findViewById(R.id.tv_analysis);
        bt_on = findViewById(R.id.bt_on);
        rdbt_a = findViewById(R.id.rdbt_a);
        rdbt_b = findViewById(R.id.rdbt_b);
        rdbt_c = findViewById(R.id.rdbt_c);
        rdbt_d = findViewById(R.id.rdbt_d);
        rdbt_e = findViewById(R.id.rdbt_e);
        rdbt_f = findViewById(R.id.rdbt_f);
        rdbt_g = findViewById(R.id.rdbt_g);
        rdbt_h = findViewById(R.id.rdbt_h);
        bt_under = findViewById(R.id.bt_under);
        imageView = findViewById(R.id.imageview);
        // Stays hidden until Question finds a question with a picture path that is not a case and
        // calls initImage.
        imageView.setVisibility(View.GONE);
        navigationView.setTitle(chapter);
        bt_case = findViewById(R.id.bt_case);
        // Back closes the screen; the right-hand button does nothing.
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }
            @Override
            public void onRightClick() {

            }
        });

       // Every callback except onFling returns false or does nothing, so the detector is used only
       // for page-turn swipes.
       mDetector =new GestureDetector(this, new GestureDetector.OnGestureListener() {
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
           public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
               return false;
           }

           @Override
           public void onLongPress(MotionEvent e) {

           }

           @Override
           public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
               // A left or up swipe goes forward. This test runs first, so a diagonal fling such
               // as 80 px left and 80 px down counts as forward. Example: a start at x=300 and an
               // end at x=220 gives 80 > 50.
               if (e1.getX() - e2.getX() > FLIP_DISTANCE||e1.getY() - e2.getY() > FLIP_DISTANCE) {//向左滑---->下一题
                   Log.i("MYTAG", "向左滑...");
                   // number is advanced first and pulled back to the last index when it runs past
                   // the end, so after a failed move it points at the last question again (at 0
                   // while none are loaded).
                   number++;
                   Log.e(TAG,"下题点击number1:"+number);
                   if(number<Utils.toperationData.size()){
                       type = Utils.toperationData.get(number).getType();
                       Question(type,number);
                       // The counter is 1-based for display: index 2 of 10 questions shows "3/10".
                       tv_num.setText(number+1+"/"+Utils.toperationData.size());
                       Log.e(TAG,"下题点击number2:"+number);
                   }else {
                       Toast.makeText(PracticeExerciseActivity.this,"当前最后一题", Toast.LENGTH_SHORT).show();
                       number = Math.max(Utils.toperationData.size()-1, 0);
                       Log.e(TAG,"下题点击number3:"+number);
                   }
                   return true;
               } else if (e2.getX() - e1.getX() > FLIP_DISTANCE||e2.getY() - e1.getY() > FLIP_DISTANCE) {//向右滑---->上一题
                   Log.i("MYTAG", "向右滑...");
                   if (number==0) {
                       Toast.makeText(PracticeExerciseActivity.this,"当前是第一题", Toast.LENGTH_SHORT).show();
                       Log.e(TAG,"选项状态:"+map.get(number));
                   }else {
                       number--;
                       // type is read again because neighbouring questions can differ in type, and
                       // the listeners fired from inside Question read this field.
                       type = Utils.toperationData.get(number).getType();
                       Question(type,number);
                       tv_num.setText(number+1+"/"+Utils.toperationData.size());
                   }
                   return true;
               }else {
                   Log.d("TAG", e2.getX() + " " + e2.getY());
               }
               return false;

           }
       });
    }

    /**
     * Builds a Retrofit client on each call, with base Constant.URL.API and Gson parsing, and asks
     * MgrService.Getoperation for this chapter id's questions as a TestBank. The callback fills
     * the shared list and shows the question at the current index.
     */
    private void Getchapter(int id){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MgrService mgrService = retrofit.create(MgrService.class);
        Call<TestBank> call = mgrService.Getoperation(id);
        call.enqueue(new Callback<TestBank>() {
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {
                Log.e(TAG,"RW:"+response.raw().toString());
                // The list is cleared before the checks, so a null or empty body leaves it empty
                // instead of holding the previous chapter's questions. With an empty list, next
                // and previous keep number at 0.
                Utils.toperationData.clear();
                if (response.body() == null || response.body().getData() == null || response.body().getData().isEmpty()) {
                    Toast.makeText(PracticeExerciseActivity.this, "题目加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Utils.toperationData.addAll(response.body().getData());
                // The check above leaves at least one question; the first one's type picks how the
                // opening question is laid out.
                type = response.body().getData().get(0).getType();
                // number is still 0 here: with an empty list, next sets it to max(0-1, 0) = 0 and
                // previous does not move it, so the first question is shown.
                Question(type,number);
                tv_num.setText(number+1+"/"+Utils.toperationData.size());
                Log.e(TAG,"RW:"+response.body().getData().get(0).getOptionE());
            }
            @Override
            public void onFailure(Call<TestBank> call, Throwable t) {
                Log.e(TAG,"当前章节id"+t.toString());
                Toast.makeText(PracticeExerciseActivity.this, "题目加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Wires next and previous to the same index logic as the swipes, then gives each of the eight
     * boxes a listener that grades according to the current type.
     */
    private void initbutton() {
        bt_under.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Example with 10 questions at index 9: number becomes 10, 10 < 10 fails, a
                    // toast appears, and number is set back to 9, so the screen never changes.
                    number++;
                    Log.e(TAG,"下题点击number1:"+number);
                    if(number<Utils.toperationData.size()){
                        type = Utils.toperationData.get(number).getType();
                        Question(type,number);
                        tv_num.setText(number+1+"/"+Utils.toperationData.size());
                        Log.e(TAG,"下题点击number2:"+number);
                    }else {
                        Toast.makeText(PracticeExerciseActivity.this,"当前最后一题", Toast.LENGTH_SHORT).show();
                        number = Math.max(Utils.toperationData.size()-1, 0);
                        Log.e(TAG,"下题点击number3:"+number);
                    }
            }
        });
        bt_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At index 0 only a toast appears. Otherwise the index drops by one and that
                // question is laid out again with its saved picks.
                if (number==0) {
                    Toast.makeText(PracticeExerciseActivity.this,"当前是第一题", Toast.LENGTH_SHORT).show();
                    Log.e(TAG,"选项状态:"+map.get(number));
                }else {
                    number--;
                    type = Utils.toperationData.get(number).getType();
                    Question(type,number);
                    tv_num.setText(number+1+"/"+Utils.toperationData.size());
                }
            }
        });

        // Box A's listener shows the common pattern. Checking it picks A alone for single choice,
        // adds A and grades once enough letters are picked for multiple choice, and grades as "0"
        // for true/false. Unchecking it strips A and may grade again.
        rdbt_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //当前被选中就把选项通过题目的index存入map
                    Log.e(TAG,"选中A");
                    Log.e(TAG,"map:"+map.get(number));
                    // Type 4 and unknown types fall to default and do nothing, since those
                    // questions have no visible boxes.
                    switch (type) {
                        case 1:
                            //当前选中A
                            UserCorrect = "A";
                            // Single choice: this pick replaces whatever was saved for the index.
                            map.put(number, "A");
                            // Each of the other seven boxes that was checked fires its own
                            // listener on unchecking, which hides the verdict views; that listener
                            // finds no letter of its own in the one-letter UserCorrect. GetCorrect
                            // runs after them, so its verdict is the one left shown and only this
                            // box is checked when it sets the icons.
                            rdbt_h.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            rdbt_g.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        case 2:

                            // Multiple choice: commas are dropped, so "A,C" becomes "AC", and its
                            // length, 2, is the number of picks that triggers a full grade.
                            Correct = Utils.toperationData.get(number).getCorrect().replace(",","");//题库中答案

                            Log.e(TAG,"答案:"+Correct);
                            // This box is marked right or wrong on its own at once, by whether its
                            // letter appears in the answer.
                            if (Correct.contains(A)||Correct.contains(A)) {
                                initCorrectstrue(A);
                                Log.e(TAG,"答案包含");
                            }else {
                                initCorrectsfalse(A);
                                Log.e(TAG,"答案不包含");
                            }
                            // Letters are appended in click order: checking C and then A gives
                            // "CA". GetCorrects sorts them before comparing.
                            UserCorrect += A;//用户答案
                            map.put(number,UserCorrect);
                            Log.e(TAG,"用户答案:"+UserCorrect);
                            Correct.replace(",","");
                            // Grades once the pick count reaches the answer length. Example:
                            // answer "AC" with picks "CA" gives 2 >= 2, sorts to "AC" and shows
                            // correct. A third pick, D, gives "CAD", 3 >= 2, and is shown as
                            // wrong.
                            if(UserCorrect.length()>=Correct.length()){
                                GetCorrects(UserCorrect,Correct);
                            }
                            break;
                        case 3:
                            // True/false: box A is graded as "0", while map keeps "A" so that
                            // Question can re-check the box later.
                            UserCorrect = "0";
                            map.put(number, "A");
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        default:
                            break;
                    }
                }else {
                    // Unchecking removes this letter, also from the picks saved for this question,
                    // and hides the old verdict; if enough letters remain, the answer is graded
                    // again.
                    if(UserCorrect.contains(A)){
                        Log.e(TAG,"包含");
                        UserCorrect = UserCorrect.replace(A,"");
                        map.put(number,UserCorrect);
                    }else {
                        Log.e(TAG,"不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG,"未选中"+UserCorrect);
                    // Example: picks "CAD" against "AC" show wrong. Unchecking D leaves "CA", 2 >=
                    // 2, so it is graded again and shown as correct. Dropping below the answer
                    // length leaves the verdict hidden.
                    if(UserCorrect.length()>=Correct.length()){
                        GetCorrects(UserCorrect,Correct);
                    }
                }
            }
        });
        // Handled like box A with the letter B.
        rdbt_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,"选中B");
                if (isChecked) {
                    switch (type) {
                        case 1:
                            UserCorrect = "B";
                            map.put(number, "B");
                            rdbt_a.setChecked(false);
                            rdbt_h.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            rdbt_g.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        case 2:

                            Correct = Utils.toperationData.get(number).getCorrect().replace(",","");//题库中答案
                            Log.e(TAG,"答案:"+Correct);
                            if (Correct.contains(B)) {
                                initCorrectstrue(B);
                                Log.e(TAG,"答案包含");
                            }else {
                                initCorrectsfalse(B);
                                Log.e(TAG,"答案不包含");
                            }
                            UserCorrect+=B;
                            map.put(number,UserCorrect);
                            Log.e(TAG,"用户答案:"+UserCorrect);
                            Correct.replace(",","");
                            if(UserCorrect.length()>=Correct.length()){
                                GetCorrects(UserCorrect,Correct);
                            }
                            break;
                        case 3:
                            // True/false: box B is graded as "1" and saved as "B".
                            UserCorrect = "1";
                            map.put(number, "B");
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        default:
                            break;
                    }
                }else {
                    if(UserCorrect.contains(B)){
                        Log.e(TAG,"包含");
                        UserCorrect = UserCorrect.replace(B,"");
                        map.put(number,UserCorrect);
                    }else {
                        Log.e(TAG,"不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG,"未选中"+UserCorrect);
                    if(UserCorrect.length()>=Correct.length()){
                        GetCorrects(UserCorrect,Correct);
                    }
                }
            }
        });
        // Handled like box A with the letter C.
        rdbt_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,"选中C");
                if (isChecked) {
                    switch (type) {
                        case 1:
                            UserCorrect = "C";
                            map.put(number, "C");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_h.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            rdbt_g.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        case 2:
                            Correct = Utils.toperationData.get(number).getCorrect().replace(",","");//题库中答案

                            Log.e(TAG,"答案:"+Correct);
                            if (Correct.contains(C)) {
                                initCorrectstrue(C);
                                Log.e(TAG,"答案包含");
                            }else {
                                initCorrectsfalse(C);
                                Log.e(TAG,"答案不包含");
                            }
                            UserCorrect+=C;
                            map.put(number,UserCorrect);
                            Log.e(TAG,"用户答案:"+UserCorrect);
                            Correct.replace(",","");
                            if(UserCorrect.length()>=Correct.length()){
                                GetCorrects(UserCorrect,Correct);
                            }
                            break;
                        case 3:
                            // Question hides box C for type 3. This branch grades the letter C
                            // itself and unchecks A and B.
                            UserCorrect = "C";
                            map.put(number, "C");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        default:
                            break;
                    }
                }else {
                    if(UserCorrect.contains(C)){
                        Log.e(TAG,"包含");
                        UserCorrect = UserCorrect.replace(C,"");
                        map.put(number,UserCorrect);
                    }else {
                        Log.e(TAG,"不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG,"未选中"+UserCorrect);
                    if(UserCorrect.length()>=Correct.length()){
                        GetCorrects(UserCorrect,Correct);
                    }
                }
            }
        });
        // Handled like box A with the letter D; in true/false mode it grades the letter D itself.
        rdbt_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,"选中D");
                if (isChecked) {
                    switch (type) {
                        case 1:
                            UserCorrect = "D";
                            map.put(number, "D");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_h.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            rdbt_g.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        case 2:
                            Correct = Utils.toperationData.get(number).getCorrect().replace(",","");//题库中答案
                            Log.e(TAG,"答案:"+Correct);
                            if (Correct.contains(D)) {
                                initCorrectstrue(D);
                                Log.e(TAG,"答案包含");
                            }else {
                                initCorrectsfalse(D);
                                Log.e(TAG,"答案不包含");
                            }
                            UserCorrect+=D;
                            map.put(number,UserCorrect);
                            Log.e(TAG,"用户答案:"+UserCorrect);
                            Correct.replace(",","");
                            if(UserCorrect.length()>=Correct.length()){
                                GetCorrects(UserCorrect,Correct);
                            }
                            break;
                        case 3:
                            UserCorrect = "D";
                            map.put(number, "D");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        default:
                            break;
                    }
                }else {
                    if(UserCorrect.contains(D)){
                        Log.e(TAG,"包含");
                        UserCorrect = UserCorrect.replace(D,"");
                        map.put(number,UserCorrect);
                    }else {
                        Log.e(TAG,"不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG,"未选中"+UserCorrect);
                    if(UserCorrect.length()>=Correct.length()){
                        GetCorrects(UserCorrect,Correct);
                    }
                }
            }
        });
        // Boxes E, F and G handle single choice like box A but differ for multiple choice. They
        // set no right/wrong icon per box. They grade through GetCorrect only when the pick count
        // equals the answer length exactly. Unchecking strips the letter without grading again.
        rdbt_e.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  if (isChecked){
                      Log.e(TAG,"选中E");
                      Log.e(TAG,"map:"+map.get(number));
                      switch (type) {
                          case 1:
                              UserCorrect = "E";
                              map.put(number, "E");
                              rdbt_a.setChecked(false);
                              rdbt_b.setChecked(false);
                              rdbt_c.setChecked(false);
                              rdbt_d.setChecked(false);
                              rdbt_h.setChecked(false);
                              rdbt_f.setChecked(false);
                              rdbt_g.setChecked(false);
                              Log.e(TAG,"-----"+UserCorrect);
                              GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                              break;
                          case 2:
                              if (UserCorrect == null) {
                                  UserCorrect = E;
                                  Log.e(TAG,"1:"+UserCorrect);
                              }else {
                                  UserCorrect += E;
                                  Log.e(TAG,"2:"+UserCorrect);
                              }
                              Log.e(TAG,"选中E:"+UserCorrect);
                              map.put(number,UserCorrect);
                              Correct = Utils.toperationData.get(number).getCorrect().replace(",","");
                              // Equality, not >=: with answer "AE" (length 2), the picks "AE" are
                              // graded and GetCorrect also sets the icon of every checked box. A
                              // third pick is not graded here.
                              if(UserCorrect.length()==Correct.length()){
                                  GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                              }
                              break;
                          default:
                              break;
                      }
                  }else {
                      Log.e(TAG,"未选中"+number);
                      // An empty UserCorrect is left alone; otherwise E is removed and the shorter
                      // picks are saved for this index.
                      if(UserCorrect.length()!=0){
                          UserCorrect = UserCorrect.replace(E,"");
                          map.put(number,UserCorrect);
                      }
                      // The verdict is hidden with no new grade, unlike boxes A to D and H.
                      tv_correct.setVisibility(View.GONE);
                      tv_analysis.setVisibility(View.GONE);
                  }
            }
        });
        // Handled like box E with the letter F.
        rdbt_f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Log.e(TAG,"选中f");
                    Log.e(TAG,"map:"+map.get(number));
                    switch (type) {
                        case 1:
                            UserCorrect = "F";
                            map.put(number, "F");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_h.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_g.setChecked(false);
                            Log.e(TAG,"-----"+UserCorrect);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        case 2:
                            if (UserCorrect == null) {
                                UserCorrect = F;
                                Log.e(TAG,"1:"+UserCorrect);
                            }else {
                                UserCorrect += F;
                                Log.e(TAG,"2:"+UserCorrect);
                            }
                            Log.e(TAG,"选中f:"+UserCorrect);
                            map.put(number,UserCorrect);
                            Correct = Utils.toperationData.get(number).getCorrect().replace(",","");
                            if(UserCorrect.length()==Correct.length()){
                                GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            }
                            break;
                        default:
                            break;
                    }
                }else {
                    Log.e(TAG,"未选中"+number);
                    if(UserCorrect.length()!=0){
                        UserCorrect = UserCorrect.replace(F,"");
                        map.put(number,UserCorrect);
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                }
            }
        });
        // Handled like box E with the letter G.
        rdbt_g.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Log.e(TAG,"选中g");
                    Log.e(TAG,"map:"+map.get(number));
                    switch (type) {
                        case 1:
                            UserCorrect = "G";
                            map.put(number, "G");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            rdbt_h.setChecked(false);
                            Log.e(TAG,"-----"+UserCorrect);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        case 2:
                            if (UserCorrect == null) {
                                UserCorrect = G;
                                Log.e(TAG,"1:"+UserCorrect);
                            }else {
                                UserCorrect += G;
                                Log.e(TAG,"2:"+UserCorrect);
                            }
                            Log.e(TAG,"选中g:"+UserCorrect);
                            map.put(number,UserCorrect);
                            Correct = Utils.toperationData.get(number).getCorrect().replace(",","");
                            if(UserCorrect.length()==Correct.length()){
                                GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            }
                            break;
                        default:
                            break;
                    }
                }else {
                    Log.e(TAG,"未选中"+number);
                    if(UserCorrect.length()!=0){
                        UserCorrect = UserCorrect.replace(G,"");
                        map.put(number,UserCorrect);
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                }
            }
        });
        // Box H grades multiple choice like box E when checked, but on unchecking it strips H and
        // grades again like box A.
        rdbt_h.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Log.e(TAG,"选中h");
                    Log.e(TAG,"map:"+map.get(number));
                    switch (type) {
                        case 1:
                            UserCorrect = "H";
                            map.put(number, "H");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            rdbt_e.setChecked(false);
                            rdbt_f.setChecked(false);
                            rdbt_g.setChecked(false);
                            GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            break;
                        case 2:
                            if (UserCorrect == null) {
                                UserCorrect = H;
                                Log.e(TAG,"1:"+UserCorrect);
                            }else {
                                UserCorrect += H;
                                Log.e(TAG,"2:"+UserCorrect);
                            }
                            Log.e(TAG,"选中h:"+UserCorrect);
                            map.put(number,UserCorrect);
                            Correct = Utils.toperationData.get(number).getCorrect().replace(",","");
                            if(UserCorrect.length()==Correct.length()){
                                GetCorrect(UserCorrect,Utils.toperationData.get(number).getCorrect());
                            }
                            break;
                        default:
                            break;
                    }
                }else {
                    if(UserCorrect.contains(H)){
                        Log.e(TAG,"包含");
                        UserCorrect = UserCorrect.replace(H,"");
                        map.put(number,UserCorrect);
                    }else {
                        Log.e(TAG,"不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG,"未选中"+UserCorrect);
                    if(UserCorrect.length()>=Correct.length()){
                        GetCorrects(UserCorrect,Correct);
                    }
                }
            }
        });
    }
    /**
     * Lays out one question and restores its saved picks. The parameters shadow the fields of the
     * same names, while the checkbox listeners read the fields, so callers pass the fields after
     * setting them.
     */
    private void Question(int type,int number){//通过题库type不同来确定
        tv_analysis.setVisibility(View.GONE);//答案解析
        tv_correct.setVisibility(View.GONE);//答案正确与否
        imageView.setVisibility(View.GONE);
        bt_case.setVisibility(View.GONE);//案例按钮
        // UserCorrect is emptied before the boxes are unchecked. number already points at the new
        // question, so each uncheck listener then finds no letter to strip, and the picks saved in
        // map for that question stay intact.
        UserCorrect ="";
        rdbt_a.setChecked(false);
        rdbt_b.setChecked(false);
        rdbt_c.setChecked(false);
        rdbt_d.setChecked(false);
        rdbt_e.setChecked(false);
        rdbt_f.setChecked(false);
        rdbt_g.setChecked(false);
        rdbt_h.setChecked(false);
        // The boxes drop the last question's right/wrong marks and take the theme's plain box again.
        TypedValue box = new TypedValue();
        // With resolveRefs true, resolveAttribute gives the resource id of the theme's stock
        // multiple-choice indicator.
        getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, box, true);
        rdbt_a.setButtonDrawable(box.resourceId);
        rdbt_b.setButtonDrawable(box.resourceId);
        rdbt_c.setButtonDrawable(box.resourceId);
        rdbt_d.setButtonDrawable(box.resourceId);
        rdbt_e.setButtonDrawable(box.resourceId);
        rdbt_f.setButtonDrawable(box.resourceId);
        rdbt_g.setButtonDrawable(box.resourceId);
        rdbt_h.setButtonDrawable(box.resourceId);
        Log.e(TAG,"number:"+number);
        // Re-checking saved picks fires the listeners again, so a saved single choice is graded
        // and marked as soon as the question is shown.
        if (map.get(number)!=null) {
            // Picks are re-checked in letter order, so "CA" is restored as A and then C,
            // rebuilding UserCorrect as "AC". The second re-check meets the answer length, so the
            // whole answer is graded again. A saved true/false "A" re-checks box A, which grades
            // "0".
            String sorts = sort(map.get(number));
            for(int i=0;i<sorts.length();i++) {
                String s = String.valueOf(sorts.charAt(i));
                switch (s) {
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
                    case "G":
                        rdbt_g.setChecked(true);
                        break;
                    case "H":
                        rdbt_h.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        }
        // A picture path containing 案例 shows the case button, which opens the path in
        // ImageActivity; any other path is downloaded into the inline image view.
        if(Utils.toperationData.get(number).getPicture1_url()!=null){
            String img = Utils.toperationData.get(number).getPicture1_url();
            if (Utils.toperationData.get(number).getPicture1_url().contains("案例")) {
                bt_case.setVisibility(View.VISIBLE);
                // The click listener is replaced each time a case question is shown, so it always
                // carries the current question's path.
                bt_case.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplication(), ImageActivity.class);
                        intent.putExtra("img",img);
                        startActivity(intent);
                    }
                });
            }else {
                initImage(Utils.toperationData.get(number).getPicture1_url());
            }
        }
        switch (type){
            case 1:
                //单选
                tv_type.setText("单选");
                // A true/false or spoken question may have hidden these boxes, so A to D are shown
                // again here, and E to H only when their option text is non-null.
                rdbt_a.setVisibility(View.VISIBLE);
                rdbt_b.setVisibility(View.VISIBLE);
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_title.setText(Utils.toperationData.get(number).getTitle());
                rdbt_a.setText(""+ Utils.toperationData.get(number).getOptionA());
                rdbt_b.setText(""+ Utils.toperationData.get(number).getOptionB());
                rdbt_c.setText(""+ Utils.toperationData.get(number).getOptionC());
                rdbt_d.setText(""+ Utils.toperationData.get(number).getOptionD());
                if (Utils.toperationData.get(number).getOptionE()!=null){
                    rdbt_e.setVisibility(View.VISIBLE);
                    rdbt_e.setText(""+Utils.toperationData.get(number).getOptionE());
                }else {
                    rdbt_e.setVisibility(View.GONE);
                }
                if (Utils.toperationData.get(number).getOptionF()!=null){
                    rdbt_f.setVisibility(View.VISIBLE);
                    rdbt_f.setText(""+Utils.toperationData.get(number).getOptionF());
                }else {
                    rdbt_f.setVisibility(View.GONE);
                }
                if (Utils.toperationData.get(number).getOptionG()!=null){
                    rdbt_g.setVisibility(View.VISIBLE);
                    rdbt_g.setText(""+Utils.toperationData.get(number).getOptionG());
                }else {
                    rdbt_g.setVisibility(View.GONE);
                }
                if (Utils.toperationData.get(number).getOptionH()!=null){
                    rdbt_h.setVisibility(View.VISIBLE);
                    rdbt_h.setText(""+Utils.toperationData.get(number).getOptionH());
                }else {
                    rdbt_h.setVisibility(View.GONE);
                }
                break;
            case 2:
                //多选
                rdbt_a.setVisibility(View.VISIBLE);
                rdbt_b.setVisibility(View.VISIBLE);
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_type.setText("多选题");
                tv_title.setText(Utils.toperationData.get(number).getTitle());
                rdbt_a.setText(Utils.toperationData.get(number).getOptionA());
                rdbt_b.setText(Utils.toperationData.get(number).getOptionB());
                rdbt_c.setText(Utils.toperationData.get(number).getOptionC());
                rdbt_d.setText(Utils.toperationData.get(number).getOptionD());
                if (Utils.toperationData.get(number).getOptionE()!=null){
                    rdbt_e.setVisibility(View.VISIBLE);
                    rdbt_e.setText(Utils.toperationData.get(number).getOptionE());
                }else {
                    rdbt_e.setVisibility(View.GONE);
                }
                if (Utils.toperationData.get(number).getOptionF()!=null){
                    rdbt_f.setVisibility(View.VISIBLE);
                    rdbt_f.setText(Utils.toperationData.get(number).getOptionF());
                }else {
                    rdbt_f.setVisibility(View.GONE);
                }
                if (Utils.toperationData.get(number).getOptionG()!=null){
                    rdbt_g.setVisibility(View.VISIBLE);
                    rdbt_g.setText(Utils.toperationData.get(number).getOptionG());
                }else {
                    rdbt_g.setVisibility(View.GONE);
                }
                if (Utils.toperationData.get(number).getOptionH()!=null){
                    rdbt_h.setVisibility(View.VISIBLE);
                    rdbt_h.setText(Utils.toperationData.get(number).getOptionH());
                }else {
                    rdbt_h.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Only A and B are shown, relabelled with fixed true and false texts; the other
                // six boxes are hidden.
                tv_type.setText("判断题");
                tv_title.setText(Utils.toperationData.get(number).getTitle());
                rdbt_a.setText("正确");
                rdbt_b.setText("错误");
                rdbt_a.setVisibility(View.VISIBLE);
                rdbt_b.setVisibility(View.VISIBLE);
                rdbt_c.setVisibility(View.GONE);
                rdbt_d.setVisibility(View.GONE);
                rdbt_e.setVisibility(View.GONE);
                rdbt_f.setVisibility(View.GONE);
                rdbt_g.setVisibility(View.GONE);
                rdbt_h.setVisibility(View.GONE);
                //判断
                break;
            // Spoken question: no boxes are shown, and the analysis text is shown straight away in
            // green as the answer.
            case 4:
                Log.e("实操",""+Utils.toperationData.get(number).getAnalysis());
                tv_type.setText("口述题");
                tv_title.setText(Utils.toperationData.get(number).getTitle());
                rdbt_a.setVisibility(View.GONE);
                rdbt_b.setVisibility(View.GONE);
                rdbt_c.setVisibility(View.GONE);
                rdbt_d.setVisibility(View.GONE);
                rdbt_e.setVisibility(View.GONE);
                rdbt_f.setVisibility(View.GONE);
                rdbt_g.setVisibility(View.GONE);
                rdbt_h.setVisibility(View.GONE);
                tv_correct.setTextColor(Color.parseColor("#00FF00"));
                tv_correct.setText("答:"+Utils.toperationData.get(number).getAnalysis());
                tv_correct.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 正确与否
     * @param userAnswer
     * @param answer
     */
    private void GetCorrect(String userAnswer, String answer) {
        // Grades a full answer and marks the checked boxes. If the sorted userAnswer equals the
        // bank answer without commas, the text turns green and every checked box gets
        // checkboxtrue. Otherwise the text turns red, the analysis is shown when non-null, and
        // each checked box gets checkbox. It also refreshes Correct for the current number. Only
        // userAnswer is sorted, so the bank answer must list its letters in ascending order: "A,C"
        // matches the picks "CA".
        Log.e(TAG,"用户答案长度"+userAnswer.length());
        Log.e(TAG,"用户答案"+userAnswer);
        Log.e(TAG,"用户答案2"+sort(userAnswer));
        Correct = Utils.toperationData.get(number).getCorrect().replace(",","");
        // True/false example: box A sends "0", which sorts to "0" and is compared with the bank
        // answer without commas.
        if (sort(userAnswer).equals(answer.replace(",",""))){
            Log.e(TAG,"答案解析:"+ Utils.toperationData.get(number).getAnalysis());
            Log.e(TAG,"答案:"+ Utils.toperationData.get(number).getCorrect());
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG,"答案:"+userAnswer);
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(R.drawable.checkboxtrue);
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(R.drawable.checkboxtrue);
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(R.drawable.checkboxtrue);
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(R.drawable.checkboxtrue);
            }
            if (rdbt_e.isChecked()) {
                rdbt_e.setButtonDrawable(R.drawable.checkboxtrue);
            }
            if (rdbt_f.isChecked()) {
                rdbt_f.setButtonDrawable(R.drawable.checkboxtrue);
            }
            if (rdbt_g.isChecked()) {
                rdbt_g.setButtonDrawable(R.drawable.checkboxtrue);
            }
            if (rdbt_h.isChecked()) {
                rdbt_h.setButtonDrawable(R.drawable.checkboxtrue);
            }
        }else {
            Log.e(TAG,"回答错误解析"+ Utils.toperationData.get(number).getAnalysis());
            Log.e(TAG,"答案:"+ Utils.toperationData.get(number).getCorrect());
            Log.e(TAG,"答案:"+Utils.toperationData.get(number).getCorrect().replace(",","").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            tv_correct.setText("很遗憾，您回答错误请继续努力");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG,"答案解析:"+ Utils.toperationData.get(number).getAnalysis());
            // The analysis appears only after a wrong answer and only when the question has one.
            if (Utils.toperationData.get(number).getAnalysis()!=null){
                tv_analysis.setText("答案解析:"+Utils.toperationData.get(number).getAnalysis());
                tv_analysis.setVisibility(View.VISIBLE);
            }
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(R.drawable.checkbox);
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(R.drawable.checkbox);
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(R.drawable.checkbox);
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(R.drawable.checkbox);
            }
            if (rdbt_e.isChecked()) {
                rdbt_e.setButtonDrawable(R.drawable.checkbox);
            }
            if (rdbt_f.isChecked()) {
                rdbt_f.setButtonDrawable(R.drawable.checkbox);
            }
            if (rdbt_g.isChecked()) {
                rdbt_g.setButtonDrawable(R.drawable.checkbox);
            }
            if (rdbt_h.isChecked()) {
                rdbt_h.setButtonDrawable(R.drawable.checkbox);
            }
        }
    }
    /**
     * Shows the picture view and loads the image with Volley. The cache handed to ImageLoader
     * never keeps or returns a bitmap, so every call downloads again, through the one request
     * queue of this screen, made on the first call and stopped when the screen is destroyed.
     */
    private void initImage(String url){
        imageView.setVisibility(View.VISIBLE);
        // The question stores a relative path; the base Constant.URL.PICTURES is put in front of
        // it.
        url = Constant.URL.PICTURES+url;
        Log.e("TTTTTTT","url:"+url);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(PracticeExerciseActivity.this);
        }
        ImageLoader imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {

            @Override
            public Bitmap getBitmap(String s) {
                return null;
            }
            @Override
            public void putBitmap(String s, Bitmap bitmap) {

            }
        });
        //加载网络图片

        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                // Volley's ImageLoader first calls back with a null bitmap while the download is
                // pending, which blanks the view, then calls again with the downloaded bitmap.
                imageView.setImageBitmap(imageContainer.getBitmap()); //显示图片
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed download is only logged, and the view keeps whatever it showed.
                Log.e(TAG,"onErrorResponse",volleyError);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                // 从ImageView中获得Bitmap
                imageView.setDrawingCacheEnabled(true);
                // The view's drawing cache supplies a bitmap of what is on screen; the cache is
                // turned off again right after the bitmap is taken from it.
                Bitmap bmp = Bitmap.createBitmap(imageView.getDrawingCache());
                imageView.setDrawingCacheEnabled(false);
                Log.e("图片","点击了图片");
                // The dialog is shown first and then given the bitmap.
                dialog.show();                  // 显示图片
                dialog.setImageView(bmp);
            }
        });
    }

    /**
     * 将字符串中的字符按升序排列
     */
    public static String sort(String str) {
        // Sorts in place by exchanges: for each i, every earlier character greater than c[i] is
        // swapped with it. Example "CAB": at i=1 A and C swap to give "ACB"; at i=2 B and C swap
        // to give "ABC". An empty string returns empty, and a null string throws
        // NullPointerException at toCharArray.
        char[]c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            for (int j = 0; j < i; j++) {
                if(c[i] < c[j]) {
                    char tmp = c[i];
                    c[i] = c[j];
                    c[j] = tmp;
                }
            }
        }
        return new String(c);
    }

    @Override
    protected void onDestroy() {
        // The image queue exists only if a picture was shown; stopping it halts its dispatcher
        // threads.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    //滑动
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent gets only the touches no child view consumed, so the detector sees
        // only those swipes.
        return mDetector.onTouchEvent(event);
    }

    /**
     *答案正确与否
     * @param s
     */
    private void initCorrectstrue(String s) {
        // Handles only the letters A to D; any other letter changes nothing. A box gets the
        // drawable only while it is checked.
        Drawable drawable2 = getResources().getDrawable(R.drawable.checkboxtrue);//拿到正确的图片
        switch (s) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(drawable2);
                }
                break;
            case  "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(drawable2);
                }
                break;
            case  "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(drawable2);
                }
                break;
            case  "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(drawable2);
                }
                break;
        }
    }

    /**
     * Mirrors initCorrectstrue with the wrong-answer drawable: only a checked box among A to D
     * changes.
     */
    private void initCorrectsfalse(String a) {
        Drawable drawable1 = getResources().getDrawable(R.drawable.checkbox);//拿到错误的图片
        switch (a) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(drawable1);
                }
                break;
            case  "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(drawable1);
                }
                break;
            case  "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(drawable1);
                }
                break;
            case  "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(drawable1);
                }
                break;
        }
    }
    /**
     * Grades like GetCorrect but sets no box icons, because the multiple-choice listeners of A to
     * D mark each box by itself as it is checked. It also refreshes Correct from the question at
     * the current number.
     */
    private void GetCorrects(String userAnswer, String answer) {
        Log.e(TAG,"用户答案长度"+userAnswer.length());
        Log.e(TAG,"用户答案选择的答案"+userAnswer);
        Correct = Utils.toperationData.get(number).getCorrect().replace(",","");
        if (sort(userAnswer).equals(answer.replace(",",""))){
            Log.e(TAG,"答案解析:"+ Utils.toperationData.get(number).getAnalysis());
            Log.e(TAG,"答案:"+ Utils.toperationData.get(number).getCorrect());
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
        }else {
            Log.e(TAG,"回答错误解析"+ Utils.toperationData.get(number).getAnalysis());
            Log.e(TAG,"答案:"+ Utils.toperationData.get(number).getCorrect());
            Log.e(TAG,"答案:"+Utils.toperationData.get(number).getCorrect().replace(",","").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            tv_correct.setText("很遗憾，您回答错误请继续努力");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG,"答案解析:"+ Utils.toperationData.get(number).getAnalysis());
            if (Utils.toperationData.get(number).getAnalysis()!=null){
                tv_analysis.setText("答案解析:"+Utils.toperationData.get(number).getAnalysis());
                tv_analysis.setVisibility(View.VISIBLE);
            }
        }
    }

}
