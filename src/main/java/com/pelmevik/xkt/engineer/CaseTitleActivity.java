/*
 * Question screen for one case-analysis chapter: it fetches the chapter's questions from the API
 * using the "tid" extra, keeps them in the shared list Utils.toperationData, and shows one at a
 * time. The field number is the index of the shown question. The next and previous buttons move it
 * and redraw through Question, the analysis button shows that question's analysis in a SelfDialog,
 * and the case button opens its first picture in ImageActivity. Every handler reads the shared
 * list at number, and only the request callback fills that list, so the list and number must stay
 * in step.
 */
package com.pelmevik.xkt.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.Model.TestBank;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.advisory.ImageActivity;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.SelfDialog;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CaseTitleActivity extends AppCompatActivity {

    NavigationView navigationView;
    public RadioGroup rg_call_voice_desc;
    public TextView tv_correct;//答案
    public TextView tv_title; //标题
    public TextView tv_type;  //题型
    public TextView tv_num;   //题数
    public Button bt_on,bt_under,bt_analysis,bt_case,bt_submit;//上一题 下一题 解析 案例 提交
    public CheckBox rdbt_a,rdbt_b,rdbt_c,rdbt_d,rdbt_e,rdbt_f; //选项
    public ImageView imageView;
    public TextView tv_analysis;
    public String UserCorrect="";
    public String Correct= "";
    /**
     * Type of the question last drawn, read from the list right before each call to Question.
     */
    public int type;
    /**
     * Index into Utils.toperationData of the shown question; the handlers keep it within
     * 0..size-1, and at 0 while the list is empty.
     */
    public int number=0; //数组位置
    public int digital=1;
    String TAG="章节练习";
    String A = "A";
    String B = "B";
    String C = "C";
    String D = "D";
    String E = "E";

    private SelfDialog selfDialog;
    /**
     * Chapter id from the "tid" extra, 0 if absent, sent as the request's chapter id.
     */
    public int id;   //传进来的id
    public String chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_title);
        getSupportActionBar().hide();
        navigationView= (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("案例分析");
        //点击事件
        navigationView.setClickCallback(new NavigationView.ClickCallback()
        {
            @Override
            public void onBackClick() {
                //关闭Activity
                finish();
            }
            @Override
            public void onRightClick() {

            }
        });
        id = getIntent().getIntExtra("tid", 0);
        // The request is asynchronous, and Retrofit on Android delivers its callback on the main
        // thread, so it cannot arrive before onCreate ends; the views that initView sets up are in
        // place by then. Until it arrives the shared list is empty, not the last chapter's.
        Utils.toperationData.clear();
        Getchapter(id);         //题目
        // initView must run before initButton, because it assigns bt_analysis and bt_case, which
        // initButton gives listeners.
        initView();
        initButton();
        init();
    }

    //放大图片
    private void  init() {
        dialog = new ZoomImageDialog(this);
    }
    private ImageView image;
    private ZoomImageDialog dialog;

    //解析 与 图片
    private void  initButton(){
        bt_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("案例分析", "答案解析:" );
                // Reads the shared list at the current index, so it does nothing until the list
                // has been loaded.
                if (Utils.toperationData.isEmpty()) {
                    return;
                }
                // A new dialog is built on each click; its 收起 button only dismisses it.
                selfDialog = new SelfDialog(CaseTitleActivity.this);
                selfDialog.setTitle("答案解析:");
                selfDialog.setMessage(""+Utils.toperationData.get(number).getAnalysis());
                selfDialog.setNoOnclickListener("收起", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        });
        bt_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.toperationData.isEmpty()) {
                    return;
                }
                // A picture field may hold several URLs joined by ";", and only the first goes to
                // ImageActivity: "a.png;b.png" sends "a.png", and a value without ";" is sent
                // whole.
                String casepicture = Utils.toperationData.get(number).getPicture1_url();
                Log.e("案例分析", "案例图片:" +Utils.toperationData.get(number).getPicture1_url());
                if(casepicture.contains(";")){
                    String[] cas = casepicture.split(";");
                    Intent i = new Intent(getApplication(), ImageActivity.class);
                    Log.e("案例分析", "切"+cas[0]);
                    i.putExtra("img", cas[0]); //设置图片
                    startActivity(i);
                }else {
                    Intent i = new Intent(getApplication(), ImageActivity.class);
                    i.putExtra("img", casepicture); //设置图片
                    startActivity(i);
                }
            }
        });
    }

    private void initView(){

        navigationView= (NavigationView) super.findViewById(R.id.nav);

        tv_correct = (TextView) findViewById(R.id.tv_correct); //答案
        tv_title = (TextView) findViewById(R.id.tv_title);     //标题
        tv_type = (TextView) findViewById(R.id.tv_type);       //标注
        tv_num = (TextView) findViewById(R.id.tv_num);         //数目题数
        tv_analysis = (TextView) findViewById(R.id.tv_analysis);//解析
        bt_on = (Button) findViewById(R.id.bt_on);             //上一题
        rdbt_a = (CheckBox) findViewById(R.id.rdbt_a);         //选项A
        rdbt_b = (CheckBox) findViewById(R.id.rdbt_b);         //选项B
        rdbt_c = (CheckBox) findViewById(R.id.rdbt_c);         //选项C
        rdbt_d = (CheckBox) findViewById(R.id.rdbt_d);         //选项D
        rdbt_e = (CheckBox) findViewById(R.id.rdbt_e);         //选项E
        rdbt_f = (CheckBox) findViewById(R.id.rdbt_f);         //选项F
        bt_under = (Button) findViewById(R.id.bt_under);       //下一题
        bt_analysis = (Button) findViewById(R.id.bt_analysis); //解析
        bt_case = (Button) findViewById(R.id.button10);        //案例


        bt_under.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is incremented before the bounds check and put back when it runs past
                // the end. With 5 questions, number goes from 4 to 5, the toast shows, and it
                // returns to 4; with none loaded it returns to 0.
                number++;           //默认0，点击下一题number + 1
                Log.e(TAG,"下题点击number1:"+number);
                if(number<Utils.toperationData.size()){
                    type = Utils.toperationData.get(number).getType();  //题型
                    Question(type, number);
                    // The counter is 1-based: number 2 in a list of 5 shows "3/5".
                    tv_num.setText((number+1)+"/"+Utils.toperationData.size()); //当前记录题数/总题数
                    Log.e(TAG,"下题点击number2:"+number);
                }else {
                    Toast.makeText(CaseTitleActivity.this,"当前最后一题",Toast.LENGTH_SHORT).show();
                    number=Math.max(Utils.toperationData.size()-1, 0); //返回最后一个
                    Log.e(TAG,"下题点击number3:"+number);
                }
            }
        });

        //上一题
        bt_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard also covers an empty list, where number is held at 0, so get is never
                // called on it.
                if(number==0){
                    Toast.makeText(CaseTitleActivity.this,"当前是第一题",Toast.LENGTH_SHORT).show();
                }else {
                    number--;           //默认0
                    // After the decrement number is at least 0, because the guard has already
                    // ruled out 0.
                    type = Utils.toperationData.get(number).getType();  //题型
                    Question(type, number);
                    tv_num.setText((number+1)+"/"+Utils.toperationData.size()); //当前记录题数/总题数
                }
            }
        });
    }

    //按题型显示题目
    private void Question(int typeNo, final int index) {
        // Only type 4 (问答题) writes to the views; types 1 to 3 and any other value leave the
        // previous question's text on screen.
        switch (typeNo) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                tv_type.setText("问答题");
                tv_title.setText(Utils.toperationData.get(index).getTitle());                  //标题
                Log.e(TAG,"答案:"+Utils.toperationData.get(index).getAnalysis());                //答案
                // Setting the counter here makes the first question show "1/N" after loading,
                // since the response handler does not set it.
                tv_num.setText((index+1)+"/"+Utils.toperationData.size());     //当前记录题数
                break;
        }
    }

    //数据来源
    private void Getchapter(int chapterid){
        // A new Retrofit client is built for each request, with Gson turning the JSON body into a
        // TestBank.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Constant.URL.API)             //设置网络请求的Url地址
                .addConverterFactory(GsonConverterFactory.create()) // 设置数据解析器
                .build();                                           //构建Retrofit对象
        MgrService service=retrofit.create(MgrService.class);
        Call<TestBank> call=service.Getoperation(chapterid);
        call.enqueue(new Callback<TestBank>() {
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {
                //打印回调响应
                Log.e(TAG,"RW:"+response.raw().toString());
                // Cleared again so a response replaces the list rather than adding to it.
                Utils.toperationData.clear();
                // A missing body, missing data or empty data counts as a failure: a toast shows
                // and the list stays empty, so the buttons either do nothing or stay at index 0.
                if (response.body() == null || response.body().getData() == null || response.body().getData().isEmpty()) {
                    Toast.makeText(CaseTitleActivity.this, "题目加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Utils.toperationData.addAll(response.body().getData());
                // The first question's type decides the first drawing; number is 0 here, since the
                // buttons hold it at 0 while the list is empty.
                type = response.body().getData().get(0).getType();  //题型
                Question(type, number);
            }
            @Override
            public void onFailure(Call<TestBank> call, Throwable t) {
                // On a failed call the list stays as it was cleared in onCreate, so the screen has
                // no questions.
                Toast.makeText(CaseTitleActivity.this, "题目加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
