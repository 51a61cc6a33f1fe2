/*
 * Lets the user practise their wrong-answer questions one at a time, checking each pick as it is
 * made. onCreate looks up the views, wires the buttons, the swipe detector and the four option
 * listeners, then starts an asynchronous Retrofit download that fills the shared
 * Utils.Wrongquestion list and draws the question at index number through Question. Every option
 * listener reads the shared fields number and type, builds UserCorrect, records it in map, and
 * grades it with GetCorrect (single choice, true/false) or GetCorrects (multi-choice, once enough
 * letters are ticked). When a question is shown again, Question replays its saved picks through
 * those same listeners, so the verdict reappears. Question pictures load through one Volley queue
 * and open enlarged in a zoom dialog when tapped.
 */
package com.pelmevik.xkt.StudyExam;

import android.graphics.Bitmap;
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
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WrongActivity extends AppCompatActivity {

    /**
     * Per question index, the letter last picked on a single-choice or true/false question, or the
     * letters ticked on a multi-choice one. Question reads it to restore the pick.
     */
    Map<Integer,String> map = new HashMap<Integer, String>();
    /**
     * tv_correct holds the green or red verdict, tv_analysis the question's analysis (shown only
     * after a wrong answer), and tv_num the "第N题/总M题" counter.
     */
    public TextView tv_correct,tv_title,tv_num,tv_type,tv_analysis;
    NavigationView navigationView;
    /**
     * bt_under moves to the next question and bt_on to the previous one, with the same bounds
     * handling as the swipes.
     */
    public Button bt_under,bt_on,bt_submit;
    public RadioGroup rg_call_voice_desc;
    /**
     * The four option boxes; for a true/false question only A (正确) and B (错误) are visible.
     */
    public CheckBox rdbt_a,rdbt_b,rdbt_c,rdbt_d;
    public int id;
    /**
     * Kind of the question shown, from its getType: 1 single choice, 2 multi-choice, 3 true/false,
     * matching the labels Question sets. The option listeners switch on it.
     */
    public int type;
    /**
     * Zero-based index into Utils.Wrongquestion of the question on screen, and the key into map.
     * Every option listener and grading method reads it at event time.
     */
    public int number = 0;
    public int digital=1;
    String TAG="错题";//日志标签
    /**
     * Correct is the current question's answer; the grading paths store it with commas removed
     * (e.g. "A,C" becomes "AC"), and uncheck handlers compare lengths against it. UserCorrect is
     * the answer being built: one letter for single choice, "0" or "1" for true/false, or the
     * ticked letters in pick order for multi-choice.
     */
    public String chapter,Correct,UserCorrect;
    /**
     * The letters appended to and removed from UserCorrect and searched for in the correct
     * answers.
     */
    String A = "A",B = "B",C = "C",D="D";
    /**
     * Shows the current question's picture1_url picture, or stays hidden when it has none.
     */
    public ImageView imageView;
    /**
     * Shows the tapped picture enlarged; created in init.
     */
    private ZoomImageDialog dialog;
    private ImageView image;
    /**
     * One Volley queue for all of this screen's pictures, made by the first initImage and stopped in
     * onDestroy.
     */
    private RequestQueue mRequestQueue;
    private boolean isCheck;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong);
        getSupportActionBar().hide();//去掉标题栏
        // initView must run before initbutton and GetWrongQuestion, because the listeners and the
        // response handler use the views it looks up. onTouchEvent also needs the gesture detector
        // it creates.
        initView();//初始化控件
        initbutton();//设置按钮点击事件
        // Only starts the request. The first question is drawn later, in the response callback, so
        // until then no question is on screen.
        GetWrongQuestion();
        init();


    }
    private void init() {
        // The dialog is used only from the picture's click listener, which initImage attaches
        // after a question with a picture has been drawn.
        dialog = new ZoomImageDialog(this);
    }

    private void initView() {
        rg_call_voice_desc = findViewById(R.id.rg_call_voice_desc);
        tv_correct = findViewById(R.id.tv_correct);//获取控件
        tv_title = findViewById(R.id.tv_title);
        tv_type = findViewById(R.id.tv_type);
        tv_num = findViewById(R.id.tv_num);
        tv_analysis = findViewById(R.id.tv_analysis);
        bt_on = findViewById(R.id.bt_on);
        rdbt_a = findViewById(R.id.rdbt_a);
        rdbt_b = findViewById(R.id.rdbt_b);
        rdbt_c = findViewById(R.id.rdbt_c);
        rdbt_d = findViewById(R.id.rdbt_d);
        bt_under = findViewById(R.id.bt_under);
        imageView = findViewById(R.id.imageview);
        // Question shows it again only for questions that have a picture.
        imageView.setVisibility(View.GONE);


        navigationView = super.findViewById(R.id.nav);
        navigationView.setTitle("错题强化");
        // The back control closes the screen; the right control does nothing.
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                WrongActivity.this.finish();
            }
        });
        //定义手势检测实例
        mDetector = new GestureDetector(this, new GestureDetector.OnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
            // 滑屏，用户按下触摸屏、快速移动后松开即触发这个手势
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling that travels more than FLIP_DISTANCE left or up goes to the next
                // question; one that travels right or down goes to the previous one. Left/up is
                // tested first, so a diagonal fling from (300,100) to (200,200), 100 left and 100
                // down, goes forward. It returns true only when one of the two branches ran.
                if ((e1.getX() - e2.getX() > FLIP_DISTANCE) || //向左滑动
                        (e1.getY() - e2.getY() > FLIP_DISTANCE)) {//向上滑动
                    Log.i("MYTAG", "向右滑...");
                    // number is advanced before the bounds check. If it runs past the end, it is
                    // set back to the last index (0 while the list is empty) after the toast.
                    number ++;
                    Log.e(TAG,"下题点击number1:"+number);
                    // Example: with 5 questions and number at 4, it becomes 5, fails 5 < 5, and
                    // the else branch shows the toast and sets it back to 4.
                    if(number < Utils.Wrongquestion.size()){
                        type = Utils.Wrongquestion.get(number).getType();
                        Question(type,number);//传递数据
                        tv_num.setText("第"+(number + 1)+"题"+"/"+"总" + Utils.Wrongquestion.size()+"题");//设置文本内容+题目数量
                        Log.e(TAG,"下题点击number2:"+number);
                    }else {
                        Toast.makeText(WrongActivity.this, "当前最后一题", Toast.LENGTH_SHORT).show();
                        number = Math.max(Utils.Wrongquestion.size()-1, 0);
                        Log.e(TAG,"下题点击number3:"+number);
                    }

                    return true;
                }
                if ((e2.getX() - e1.getX() > FLIP_DISTANCE) || //向右滑动
                        (e2.getY() - e1.getY() > FLIP_DISTANCE)) {//向下滑动
                    Log.i("MYTAG", "向左滑...");
                    // At index 0 nothing moves. Otherwise number is at least 1, so number - 1 is a
                    // valid index to redraw.
                    if(number == 0){
                        Toast.makeText(WrongActivity.this, "当前是第一题", Toast.LENGTH_SHORT).show();
                        Log.e(TAG,"选项状态:"+map.get(number));
                    }else {
                        number =number -1;
                        type = Utils.Wrongquestion.get(number).getType();
                        Question(type,number);//传递数据
                        tv_num.setText("第"+(number + 1)+"题"+"/"+"总" + Utils.Wrongquestion.size()+"题");//设置文本内容+题目数量
                    }

                    return true;
                }
                Log.d("TAG", e2.getX()+" "+e2.getY());//记录当前坐标
                return false;
            }
            // 滚动时触发
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
            //按下立即触发的事件
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {


            }
            // 长按后触发
            @Override
            public void onLongPress(MotionEvent e) {

            }
        });
    }
    /**
     * Builds a Retrofit client with a Gson converter against Constant.URL.API on every call. The
     * request runs asynchronously, and Retrofit on Android delivers both callbacks on the main
     * thread, which lets them update views directly.
     */
    private void GetWrongQuestion() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)                      //添加服务器URl
                .addConverterFactory(GsonConverterFactory.create())                //添加数据解析工厂
                .build();                                                          //构建Retrofit实例

        MgrService service = retrofit.create(MgrService.class);  //创建服务对象


        // Loads the signed-in user's wrong-answer questions (the user id is kept in
        // Utils.examination), of the level (or "all", "time") that the wrong-question screen chose.
        Call<TestBank> call = service.Getinfowrongs(Utils.examination.getId(),getIntent().getStringExtra("level"));
        call.enqueue(new Callback<TestBank>()                                   //异步请求方法
        {
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {
                Log.e("错题", "成功" + response.raw().toString());
                // The downloaded list fully replaces the shared Utils.Wrongquestion. The question
                // at the current index, which is 0 on first load, is then shown. An error status
                // (no body) or an empty list is only logged.
                if (response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    Utils.Wrongquestion.clear();
                    Utils.Wrongquestion.addAll(response.body().getData());
                    // type comes from item 0, which is the question Question draws while number is
                    // 0.
                    type = response.body().getData().get(0).getType();
                    Question(type, number);//传递数据
                    // Example: at number 0 with 12 downloaded questions, the counter reads
                    // 第1题/总12题.
                    tv_num.setText("第" + (number + 1) + "题" + "/" + "总" + Utils.Wrongquestion.size() + "题");//设置文本内容+题目数量
                } else {
                    Log.e("错题", "成功" + response.raw().toString());
                    Log.e("错题", "成功" + (response.body() != null ? response.body().getMsg() : null));
                }
            }

            @Override
            public void onFailure(Call<TestBank> call, Throwable t) {
                Log.e("失败", "成功" + t.toString());
                // A failed request only shows a toast; nothing is retried, and the screen keeps
                // whatever it was showing.
                Toast.makeText(WrongActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }


        });
    }


    /**
     * Wires navigation and the four option listeners. All of them read the field number when they
     * fire, so they act on whichever question is shown at that moment.
     */
    private void initbutton() {
        bt_under.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the forward swipe: advance, then return to the last index (0 while
                // the list is empty) if past the end.
                number ++;
                Log.e(TAG,"1111111111下题点击number1:"+number);
                if(number < Utils.Wrongquestion.size()){
                    type = Utils.Wrongquestion.get(number).getType();
                    Question(type,number);//传递数据
                    tv_num.setText("第"+(number + 1)+"题"+"/"+"总" + Utils.Wrongquestion.size()+"题");//设置文本内容+题目数量
                    Log.e(TAG,"下题点击number2:"+number);
                }else {
                    Toast.makeText(WrongActivity.this, "当前最后一题", Toast.LENGTH_SHORT).show();
                    number = Math.max(Utils.Wrongquestion.size()-1, 0);
                    Log.e(TAG,"下题点击number3:"+number);
                }
            }
        });
        bt_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the backward swipe: it stays on index 0 with a toast, or steps
                // back one question and redraws it.
                if(number == 0){
                    Toast.makeText(WrongActivity.this, "当前是第一题", Toast.LENGTH_SHORT).show();
                    Log.e(TAG,"选项状态:"+map.get(number));

                }else {
                    number =number -1;
                    type = Utils.Wrongquestion.get(number).getType();
                    Question(type,number);//传递数据
                    tv_num.setText("第"+(number + 1)+"题"+"/"+"总" + Utils.Wrongquestion.size()+"题");//设置文本内容+题目数量
                }
            }
        });



        //选项A
        rdbt_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Option A. When ticked, it handles the pick according to type; when unticked, it
            // removes the letter from the answer. Options B, C and D repeat these steps with their
            // own letter.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Log.e(TAG,"选中A");
                    Log.e(TAG,"map:"+map.get(number));
                    switch (type){
                        case 1:
                            UserCorrect = A;
                            map.put(number,"A");
                            // Unticking the other boxes fires their handlers, which hide the
                            // verdict. GetCorrect runs after them, so the verdict for the new pick
                            // is the one left on screen.
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());

                            break;
                        case 2:
                            // Multi-choice: the letter is first marked right or wrong by looking
                            // for it in the raw answer, then appended to UserCorrect. Example:
                            // with answer "A,C", picking C then A gives "CA"; Correct becomes
                            // "AC"; 2 >= 2, so GetCorrects sorts "CA" to "AC" and reports correct.
                            // With fewer letters picked, no verdict is shown.
                            Correct  = Utils.Wrongquestion.get(number).getCorrect();
                            Log.e(TAG,"答案:"+Correct);
                            if(Correct.contains(A)){
                               initCorrectstrue(A);
                                Log.e(TAG,"答案包含");
                            }else {
                                initCorrectsfalse(A);

                                Log.e(TAG,"答案不包含");
                            }
                            UserCorrect = UserCorrect + A;
                            map.put(number,UserCorrect);
                            Log.e(TAG,"用户答案:"+UserCorrect);
                            Correct = Correct.replace(",","");//去除答案中的逗号，并保存

                            if(UserCorrect.length()>=Correct.length()){
                                GetCorrects(UserCorrect,Correct);
                            }
                            break;
                        case 3:
                            // True/false: box A (正确) is graded as "0" and box B (错误) as "1"
                            // against the question's correct field. map still stores the letter so
                            // that Question can tick the same box again.
                            UserCorrect = "0";
                            map.put(number,"A");
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());
                            break;
                    }

                }else {
                    // On uncheck, the letter is removed from the accumulated answer and the map, and
                    // the feedback is hidden. The answer is graded again only if it is still as long
                    // as the correct one.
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
                    // Example: with answer "ABD" fully picked, unticking B leaves "AD"; 2 < 3, so
                    // no verdict is shown until another box is ticked.
                    if(UserCorrect.length()>=Correct.length()){
                        GetCorrects(UserCorrect,Correct);
                    }
                }
            }
        });
        //选项B
        rdbt_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Option B, with the same steps as option A. On a true/false question it means 错误 and
            // is graded as "1".
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,"选中B");
                if(isChecked){

                    switch (type){
                        case 1:
                            UserCorrect = B;
                            map.put(number,"B");
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());


                            break;
                        case 2:
                            Correct  = Utils.Wrongquestion.get(number).getCorrect();
                            Log.e(TAG,"答案:"+Correct);
                            if(Correct.contains(B)){
                                initCorrectstrue(B);
                                Log.e(TAG,"答案包含");
                            }else {
                                initCorrectsfalse(B);

                                Log.e(TAG,"答案不包含");
                            }
                            UserCorrect = UserCorrect + B;
                            map.put(number,UserCorrect);
                            Log.e(TAG,"用户答案:"+UserCorrect);
                            Correct = Correct.replace(",","");//去除答案中的逗号，并保存

                            if(UserCorrect.length()>=Correct.length()){
                                GetCorrects(UserCorrect,Correct);
                            }
                            break;
                        case 3:
                            UserCorrect = "1";
                            map.put(number,"B");
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());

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
        //选项C
        rdbt_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Option C, with the same steps as option A using letter C.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,"选中C");
                if(isChecked){
                    switch (type){
                        case 1:
                            UserCorrect = C;
                            map.put(number,"C");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());


                            break;
                        case 2:
                            Correct  = Utils.Wrongquestion.get(number).getCorrect();
                            Log.e(TAG,"答案:"+Correct);
                            if(Correct.contains(C)){
                                initCorrectstrue(C);
                                Log.e(TAG,"答案包含");
                            }else {
                                initCorrectsfalse(C);

                                Log.e(TAG,"答案不包含");
                            }
                            UserCorrect = UserCorrect + C;
                            map.put(number,UserCorrect);
                            Log.e(TAG,"用户答案:"+UserCorrect);
                            Correct = Correct.replace(",","");//去除答案中的逗号，并保存

                            if(UserCorrect.length()>=Correct.length()){
                                GetCorrects(UserCorrect,Correct);
                            }
                            break;
                        case 3:
                            UserCorrect = C;
                            map.put(number,"C");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());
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
                    Log.e(TAG,"未选中");
                    if(UserCorrect.length()>=Correct.length()){

                        GetCorrects(UserCorrect,Correct);
                    }
                }
            }
        });
        //选项D
        rdbt_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Option D, with the same steps as option A using letter D.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG,"选中D");
                if(isChecked){
                    switch (type){
                        case 1:
                            UserCorrect = D;
                            map.put(number,"D");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());


                            break;
                        case 2:
                            Correct  = Utils.Wrongquestion.get(number).getCorrect();
                            Log.e(TAG,"答案:"+Correct);
                            if(Correct.contains(D)){
                                initCorrectstrue(D);
                                Log.e(TAG,"答案包含");
                            }else {
                                initCorrectsfalse(D);

                                Log.e(TAG,"答案不包含");
                            }
                            UserCorrect = UserCorrect + D;
                            map.put(number,UserCorrect);
                            Log.e(TAG,"用户答案:"+UserCorrect);
                            Correct = Correct.replace(",","");//去除答案中的逗号，并保存

                            if(UserCorrect.length()>=Correct.length()){
                                GetCorrects(UserCorrect,Correct);
                            }
                            break;
                        case 3:
                            UserCorrect = D;
                            map.put(number,"D");
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());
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


    }
    //显示题目，并恢复该题已选的选项
    private void Question(int type, int number) {

        // Clears the previous question's feedback, answer and ticks before drawing. UserCorrect is
        // emptied before the boxes are unticked, so their uncheck handlers find no letter to
        // remove and the restore below builds the answer from empty.
        imageView.setVisibility(View.GONE);
        tv_analysis.setVisibility(View.GONE);
        tv_correct.setVisibility(View.GONE);
        UserCorrect = "";
        rdbt_a.setChecked(false);
        rdbt_b.setChecked(false);
        rdbt_c.setChecked(false);
        rdbt_d.setChecked(false);
        Log.e(TAG,"number:"+number);


        // Only a question with a picture path shows the image view; for the rest it stays hidden
        // from the line above.
        if(Utils.Wrongquestion.get(number).getPicture1_url()!=null){
            initImage(Utils.Wrongquestion.get(number).getPicture1_url());
        }

        // True/false hides C and D and relabels A and B. The other two kinds make C and D visible
        // again, because an earlier true/false question may have hidden them.
        switch (type){
            case 3:
                tv_type.setText("判断题");
                tv_title.setText(Utils.Wrongquestion.get(number).getTitle());
                rdbt_a.setText("正确");
                rdbt_b.setText("错误");
                rdbt_c.setVisibility(View.GONE);
                rdbt_d.setVisibility(View.GONE);
                break;
            case 2:
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_type.setText("多选题");
                tv_title.setText(Utils.Wrongquestion.get(number).getTitle());
                rdbt_a.setText("A:"+Utils.Wrongquestion.get(number).getOptionA());
                rdbt_b.setText("B:"+Utils.Wrongquestion.get(number).getOptionB());
                rdbt_c.setText("C:"+Utils.Wrongquestion.get(number).getOptionC());
                rdbt_d.setText("D:"+Utils.Wrongquestion.get(number).getOptionD());
                break;
            case 1:
                tv_type.setText("单选");
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_title.setText(Utils.Wrongquestion.get(number).getTitle());
                rdbt_a.setText("A:"+Utils.Wrongquestion.get(number).getOptionA());
                rdbt_b.setText("B:"+Utils.Wrongquestion.get(number).getOptionB());
                rdbt_c.setText("C:"+Utils.Wrongquestion.get(number).getOptionC());
                rdbt_d.setText("D:"+Utils.Wrongquestion.get(number).getOptionD());



                break;
        }
        // A saved pick is restored by re-checking its box. That fires the box's listener, which
        // grades the question again, so the feedback reappears when the user comes back to it.
        if(map.get(number)!=null){
            // The saved letters are sorted, so a saved "CA" ticks A and then C. For multi-choice,
            // the second tick brings the rebuilt answer to full length, and it is graded again.
            String result = sort(map.get(number));
            for (int i = 0; i < result.length(); i++){
                String str = String.valueOf(result.charAt(i));
                switch (str){
                    case "A":
                        rdbt_a.setChecked(true);

                        break;
                    case "D":
                        rdbt_d.setChecked(true);

                        break;
                    case "C":
                        rdbt_c.setChecked(true);

                        break;
                    case "B":
                        rdbt_b.setChecked(true);
                        break;
                }

            }
        }



    }
    //正确答案进行比对
    private void GetCorrect(String userAnswer,String answer) {
        // Grades single-choice and true/false answers: the sorted user answer must equal the
        // answer with commas removed. Example: a pick of "B" against "B" is right; "0" against "1"
        // is wrong. On a match the verdict turns green, ticked boxes get the right-answer icon,
        // and the analysis stays hidden.
        Log.e(TAG,"用户答案长度"+userAnswer.length());
        Log.e(TAG,"用户答案选择的答案"+userAnswer);
        // The field Correct is refreshed here from the current question, with commas removed. The
        // comparison below uses the answer parameter instead.
        Correct = Utils.Wrongquestion.get(number).getCorrect().replace(",","");//去除答案中的逗号，并保存

        String sortedAnswer = sort(userAnswer);//用户选择答案
        String correct = answer.replace(",","");
        if(sortedAnswer.equals(correct)){//判断用户回答是否正确
            Log.e(TAG,"答案解析:"+Utils.Wrongquestion.get(number).getAnalysis());//获得解析
            Log.e(TAG,"答案:"+Utils.Wrongquestion.get(number).getCorrect());//获得正确答案
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
            // Only ticked boxes change icon; for single choice and true/false that is the one box
            // just picked.
            Drawable btnDrawable = getResources().getDrawable(R.drawable.checkboxtrue);

            if(rdbt_a.isChecked()){
                rdbt_a.setButtonDrawable(btnDrawable);
                Log.e(TAG,"a");
            }
            if(rdbt_b.isChecked()){
                rdbt_b.setButtonDrawable(btnDrawable);
                Log.e(TAG,"b");
            }
            if(rdbt_c.isChecked()){
                rdbt_c.setButtonDrawable(btnDrawable);
                Log.e(TAG,"c");
            }
            if(rdbt_d.isChecked()){
                rdbt_d.setButtonDrawable(btnDrawable);
                Log.e(TAG,"d");
            }



        }else {//用户回答错误显示解析内容
            Log.e(TAG,"回答错误解析"+Utils.Wrongquestion.get(number).getAnalysis());//获得解析
            Log.e(TAG,"答案:"+Utils.Wrongquestion.get(number).getCorrect());//获得正确答案
            Log.e(TAG,"答案:"+Utils.Wrongquestion.get(number).getCorrect().replace(",","").length());//获得正确答案
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            tv_correct.setText("很遗憾，您回答错误请继续努力");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG,"答案解析:"+Utils.Wrongquestion.get(number).getAnalysis());//获得解析
            // The analysis view is shown only when the question has an analysis.
            if(Utils.Wrongquestion.get(number).getAnalysis()!=null){
                tv_analysis.setText("答案解析:"+Utils.Wrongquestion.get(number).getAnalysis());//获得解析
                tv_analysis.setVisibility(View.VISIBLE);
            }



            // On a wrong answer, the checked boxes get the wrong-answer icon (checkbox), and the
            // analysis is shown if the question has one.
            Drawable btnDrawable = getResources().getDrawable(R.drawable.checkbox);

            if(rdbt_a.isChecked()){
                rdbt_a.setButtonDrawable(btnDrawable);
                Log.e(TAG,"a");
            }
            if(rdbt_b.isChecked()){
                rdbt_b.setButtonDrawable(btnDrawable);
                Log.e(TAG,"b");
            }
            if(rdbt_c.isChecked()){
                rdbt_c.setButtonDrawable(btnDrawable);
                Log.e(TAG,"c");
            }
            if(rdbt_d.isChecked()){
                rdbt_d.setButtonDrawable(btnDrawable);
                Log.e(TAG,"d");
            }


        }


    }

    /**
     * Shows the zzjz placeholder at once, then requests Constant.URL.PICTURES + path through the
     * shared queue. Each call makes a new ImageLoader whose cache keeps nothing (getBitmap returns
     * null and putBitmap stores nothing), so a revisited picture goes through the request queue
     * again rather than an in-memory cache.
     */
    private void initImage(String path) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.zzjz);
        String imageUrl = (Constant.URL.PICTURES + path);

        Log.e("错题强化","rw"+imageUrl);

        //创建请求队列
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        //初始化ImageLoader
        ImageLoader mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {

            @Override
            public void putBitmap(String url, Bitmap bitmap) {

            }

            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }
        });
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse", error);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response,
                                   boolean isImmediate) {
                // The first, immediate call has no bitmap yet: the placeholder stays until it comes.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                }
            }
        };
        // Starts the load. The listener later swaps the placeholder for the bitmap, or logs the
        // Volley error and leaves the placeholder.
        mImageLoader.get(imageUrl, listener);
        // Attached again on each picture load. A tap hands the picture the view currently draws
        // (placeholder or loaded bitmap) to the zoom dialog.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                // 开启imageView的缓存功能，即调用其下面这个方法即可（重要）
                imageView.setDrawingCacheEnabled(true);
                // Reads the view's drawn content from its drawing cache, which exists only while
                // the cache is enabled by the line above.
                Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
                // 调用下面这个方法，则是关闭imageView的缓存功能
                imageView.setDrawingCacheEnabled(false);
                Log.e("图片","点击了图片");
                dialog.show();
                dialog.setImageView(bitmap);

            }
        });

    }
    //将字符串中的字符按升序排序
    public static String sort(String s){

        // Orders the characters by char code with two nested loops, swapping whenever a later char
        // is smaller than an earlier one. Example: "DBA" becomes "BDA", then "ADB", then "ABD". An
        // empty string comes back empty. Grading uses it so that any pick order, such as "CA" or
        // "AC", compares equal to the stored answer.
        char[] arr = s.toCharArray();//定义一个字符数组

        for(int i=0;i<arr.length;i++){//遍历数组中的索引
            for(int j=0;j<i;j++){
                if(arr[i]<arr[j]){
                    char t = arr[i];
                    arr[i] = arr[j];
                    arr[j] = t;
                }
            }
        }

        return  new String(arr);
    }
    //选中的选项属于正确答案时显示正确图标
    private void initCorrectstrue(String Answer) {
        // Multi-choice only: gives the right-answer icon to the box named by Answer. The box is
        // ticked when this is called from its own listener, since the listener fires after the
        // state changes.
        Drawable btnDrawable = getResources().getDrawable(R.drawable.checkboxtrue);
        switch (Answer){
            case "A":
                if(rdbt_a.isChecked()){
                    rdbt_a.setButtonDrawable(btnDrawable);
                }
                break;
            case "B":
                if(rdbt_b.isChecked()){
                    rdbt_b.setButtonDrawable(btnDrawable);
                }
                break;
            case "C":
                if(rdbt_c.isChecked()){
                    rdbt_c.setButtonDrawable(btnDrawable);
                }
                break;
            case "D":
                if(rdbt_d.isChecked()){
                    rdbt_d.setButtonDrawable(btnDrawable);
                }
                break;
        }


    }
    //选中的选项不属于正确答案时显示错误图标
    private void initCorrectsfalse(String Answer) {
        // Multi-choice only: marks the letter just picked with the wrong-answer icon when it is not
        // part of the answer. Unchecked boxes are left as they are.
        Drawable btnDrawable = getResources().getDrawable(R.drawable.checkbox);
        switch (Answer){
            case "A":
                if(rdbt_a.isChecked()){
                    rdbt_a.setButtonDrawable(btnDrawable);
                }
                break;
            case "B":
                if(rdbt_b.isChecked()){
                    rdbt_b.setButtonDrawable(btnDrawable);
                }
                break;
            case "C":
                if(rdbt_c.isChecked()){
                    rdbt_c.setButtonDrawable(btnDrawable);
                }
                break;
            case "D":
                if(rdbt_d.isChecked()){
                    rdbt_d.setButtonDrawable(btnDrawable);
                }
                break;
        }

    }
    //多选题的正确答案的判断与提示
    private void GetCorrects(String userCorrect, String correct) {
        // Grades a multi-choice answer once the caller has seen as many letters as the answer has.
        // The sorted user letters must equal the answer without commas. Unlike GetCorrect it
        // changes no icons, because each box was marked as it was picked. Example: picks D, A, B
        // give "DAB", sorted "ABD", which matches "A,B,D"; picks A, C, D give "ACD", so the
        // verdict turns red and the analysis shows if present.
        Log.e(TAG,"用户答案长度"+userCorrect.length());
        Log.e(TAG,"用户答案选择的答案"+userCorrect);
        // Refreshes Correct from the question shown, so later uncheck handlers compare lengths
        // against this question's answer.
        Correct = Utils.Wrongquestion.get(number).getCorrect().replace(",","");//去除答案中的逗号，并保存

        String sortedAnswer = sort(userCorrect);//用户选择答案
        String expected = correct.replace(",","");
        if(expected.equals(sortedAnswer)){
            Log.e(TAG,"答案解析:"+Utils.Wrongquestion.get(number).getAnalysis());//获得解析
            Log.e(TAG,"答案:"+Utils.Wrongquestion.get(number).getCorrect());//获得正确答案
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);



        }else {
            Log.e(TAG,"回答错误解析"+Utils.Wrongquestion.get(number).getAnalysis());//获得解析
            Log.e(TAG,"答案:"+Utils.Wrongquestion.get(number).getCorrect());//获得正确答案
            Log.e(TAG,"答案:"+Utils.Wrongquestion.get(number).getCorrect().replace(",","").length());//获得正确答案
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            tv_correct.setText("很遗憾，您回答错误请继续努力");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG,"答案解析:"+Utils.Wrongquestion.get(number).getAnalysis());//获得解析
            if(Utils.Wrongquestion.get(number).getAnalysis()!=null){
                tv_analysis.setText("答案解析:"+Utils.Wrongquestion.get(number).getAnalysis());//获得解析
                tv_analysis.setVisibility(View.VISIBLE);
            }


        }



    }
    /**
     * Minimum travel, in MotionEvent pixel coordinates, along x or y for a fling to change
     * questions. Example: a fling from x=300 to x=240 moves 60 left and goes forward.
     */
    protected static final float FLIP_DISTANCE = 50;
    /**
     * Created in initView, so onTouchEvent relies on initView having run in onCreate.
     */
    GestureDetector mDetector;  //声明检测手势事件的GestureDetector对象
    /**
     * The activity receives only touches that no child view consumes, so swipes on empty areas
     * change questions, while taps on the option boxes are handled by the boxes themselves.
     */
    @Override   //重写onTouchEvent()方法
    public boolean onTouchEvent(MotionEvent event) {
        //将该Activity上的触碰事件交给GestureDetector处理
        return mDetector.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no further picture loads run after the screen is gone.
        // The queue exists only if a picture was loaded.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }
}
