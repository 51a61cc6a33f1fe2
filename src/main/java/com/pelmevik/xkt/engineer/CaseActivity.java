/*
 * Menu screen for case analysis under a NavigationView title bar. A header entry shows or hides a
 * list of six chapter entries and five plain views, and each entry opens a question screen for one
 * chapter id. Entries 1 and 2 start PracticeExerciseActivity in 答题模式 for ids 202 and 203, and
 * entries 3 to 6 start CaseTitleActivity for ids 204 to 207. onCreate must call initUI before
 * initUITPO1, because initUITPO1 attaches listeners to the views that initUI looks up.
 */
package com.pelmevik.xkt.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.Practice.PracticeExerciseActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;

public class CaseActivity extends AppCompatActivity {

    NavigationView navigationView;
    /**
     * Header entry; clicking it shows or hides entries 1 to 6 and view_1 to view_5 together.
     */
    TextView tv_case;           //展开/收起列表
    TextView tv_case_1;
    TextView tv_case_2;
    TextView tv_case_3;
    TextView tv_case_4;
    TextView tv_case_5;
    TextView tv_case_6;
    View view_1,view_2,view_3,view_4,view_5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
        //隐藏ActionBar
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
        initUI();
        initUITPO1();
    }

    /**
     * Gives each of the six entries a click handler that launches its chapter's question screen,
     * passing the chapter id in the "tid" extra.
     */
    private void initUITPO1(){

        tv_case_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the application context rather than from this
                // activity, which is why FLAG_ACTIVITY_NEW_TASK is set; without it the platform
                // may reject a start from a non-activity context.
                Intent intent=new Intent(getApplicationContext(), PracticeExerciseActivity.class);
                intent.putExtra("tid",202); //章节id
                // The name extra is passed only to PracticeExerciseActivity; CaseTitleActivity
                // reads just "tid".
                intent.putExtra("name","答题模式");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        tv_case_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), PracticeExerciseActivity.class);
                intent.putExtra("tid",203); //章节id
                intent.putExtra("name","答题模式");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        tv_case_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CaseTitleActivity reads "tid" with a default of 0 and sends it as the chapter id
                // of its question request.
                Intent intent=new Intent(getApplicationContext(), CaseTitleActivity.class);
                intent.putExtra("tid", 204); //章节id
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        tv_case_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), CaseTitleActivity.class);
                intent.putExtra("tid",205); //章节id
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        tv_case_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), CaseTitleActivity.class);
                intent.putExtra("tid",206); //章节id
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        tv_case_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), CaseTitleActivity.class);
                intent.putExtra("tid",207); //章节id
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
    }

    /**
     * Looks up the header, the six entries and the five views, then installs the header's toggle.
     */
    private void initUI(){
        tv_case = (TextView) findViewById(R.id.tv_case);
        tv_case_1 = (TextView) findViewById(R.id.tv_case_1);
        tv_case_2 = (TextView) findViewById(R.id.tv_case_2);
        tv_case_3 = (TextView) findViewById(R.id.tv_case_3);
        tv_case_4 = (TextView) findViewById(R.id.tv_case_4);
        tv_case_5 = (TextView) findViewById(R.id.tv_case_5);
        tv_case_6 = (TextView) findViewById(R.id.tv_case_6);

        view_5 = (View) findViewById(R.id.view_5);
        view_4 = (View) findViewById(R.id.view_4);
        view_3 = (View) findViewById(R.id.view_3);
        view_2 = (View) findViewById(R.id.view_2);
        view_1 = (View) findViewById(R.id.view_1);

        tv_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole group follows tv_case_1's state alone: VISIBLE hides everything and
                // GONE shows everything. If tv_case_1 were INVISIBLE, neither case would match and
                // a click would do nothing.
                switch (tv_case_1.getVisibility()){
                    case View.VISIBLE:
                        tv_case_1.setVisibility(View.GONE);
                        tv_case_2.setVisibility(View.GONE);
                        tv_case_3.setVisibility(View.GONE);
                        tv_case_4.setVisibility(View.GONE);
                        tv_case_5.setVisibility(View.GONE);
                        tv_case_6.setVisibility(View.GONE);

                        view_1.setVisibility(View.GONE);
                        view_2.setVisibility(View.GONE);
                        view_3.setVisibility(View.GONE);
                        view_4.setVisibility(View.GONE);
                        view_5.setVisibility(View.GONE);
                    break;
                    case View.GONE:
                        // Entries 1 to 6 and views 1 to 5 are restored together, so the list
                        // reappears as it is laid out.
                        tv_case_1.setVisibility(View.VISIBLE);
                        tv_case_2.setVisibility(View.VISIBLE);
                        tv_case_3.setVisibility(View.VISIBLE);
                        tv_case_4.setVisibility(View.VISIBLE);
                        tv_case_5.setVisibility(View.VISIBLE);
                        tv_case_6.setVisibility(View.VISIBLE);

                        view_1.setVisibility(View.VISIBLE);
                        view_2.setVisibility(View.VISIBLE);
                        view_3.setVisibility(View.VISIBLE);
                        view_4.setVisibility(View.VISIBLE);
                        view_5.setVisibility(View.VISIBLE);
                    break;
                }
            }
        });
    }
}
