/*
 * Shows a question-bank screen with two vertical lists: one filled from Utils.nine through
 * MainRecyclerViewAdapter, the other from Utils.Skills through SkillRecycleViewAdapter. onCreate
 * hides the action bar, inflates the layout and then calls init. init finds the views, sets the
 * grade label and title from the shared Utils.level code, and wires the back button to finish the
 * activity.
 */
package com.pelmevik.xkt.StudyExam;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevik.xkt.Adapter.MainRecyclerViewAdapter;
import com.pelmevik.xkt.Adapter.SkillRecycleViewAdapter;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;

import java.util.List;

public class TestBankActivity extends AppCompatActivity {
    private NavigationView  navigationView;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds a reference to the static Utils list assigned in init, not a copy, so the adapter and
     * Utils share the same list object.
     */
    private List mList;
    private String TAG="题库";
    private String level="a";//a初级 b中级 c高级
    private RecyclerView recyclerViewskill;
    private LinearLayoutManager skillmLinearLayoutManager;
    private List skilllist;
    private TextView tv_grade;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_test_bank);
         init();
    }

    /**
     * All four views are looked up before Grade runs, because Grade writes to tv_grade and
     * navigationView; calling it earlier would hit null fields.
     */
    private void init() {
        tv_grade=findViewById(R.id.tv_grade);
        navigationView = findViewById(R.id.nav);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerViewskill=findViewById(R.id.recycler_skill);
        Grade();
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        //初始化数据
        mList= Utils.nine;
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager can be
        // attached to only one RecyclerView at a time.
        mLinearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        MainRecyclerViewAdapter mainRecyclerViewAdapter=new MainRecyclerViewAdapter();
        recyclerView.setAdapter(mainRecyclerViewAdapter);
        mainRecyclerViewAdapter.setList(mList);

        //初始化数据
        skilllist= Utils.Skills;
        skillmLinearLayoutManager=new LinearLayoutManager(this);
        recyclerViewskill.setLayoutManager(skillmLinearLayoutManager);
        SkillRecycleViewAdapter skillrecycleviewAdapter=new SkillRecycleViewAdapter();
        recyclerViewskill.setAdapter(skillrecycleviewAdapter);
        skillrecycleviewAdapter.setList(skilllist);

    }
    /**
     * Writes one error-level log line for each entry of Utils.base, made of "1" followed by that
     * entry's name.
     */
    public void initData(List list) {
        for (int i=0;i< Utils.base.size();i++){
            Log.e(TAG,"1"+Utils.base.get(i).getName());
        }
    }
    public void   initSkillData(List list){

        for (int i=0;i< Utils.Skill.size();i++) {
        }


    }

    /**
     * Codes a, b and c set both the grade label and the title for their level. Code g sets only
     * the title, so tv_grade keeps its layout text. Any other code leaves both views unchanged,
     * and a null Utils.level makes the string switch throw NullPointerException.
     */
    private  void Grade(){
        switch (Utils.level){
            case "a":
                tv_grade.setText("初级技能");
                navigationView.setTitle("初级消防设施员操作员-理论题库");
                break;
            case "b":
                tv_grade.setText("中级技能");
                navigationView.setTitle("中级消防设施员操作员-理论题库");
                break;
            case "c":
                tv_grade.setText("高级技能");
                navigationView.setTitle("高级消防设施员操作员-理论题库");
                break;
            case "g":
                navigationView.setTitle("初级消防员-理论题库");
                break;
        }


    }
}
