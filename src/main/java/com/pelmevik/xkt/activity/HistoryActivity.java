/*
 * Shows past exam scores for the current examination, filtered by a level tab. onCreate builds the
 * views, binds the adapter to the list field and then requests results for Utils.examination's id.
 * A successful reply replaces the static Utils.achievement. swExamTypeResult rebuilds list and
 * scores in place from Utils.achievement for the level in etype, refreshes the adapter and shows
 * the highest score. It runs after each load and on each tab change.
 */
package com.pelmevik.xkt.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelmevik.xkt.Adapter.HistoryRecycleViewAdapter;
import com.pelmevik.xkt.Model.Achievement;
import com.pelmevik.xkt.Model.HistoryMoedel;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HistoryActivity extends AppCompatActivity {

    RecyclerView history_recyclerview;
    HistoryRecycleViewAdapter myAdapter;
    NavigationView navigationView;
    /**
     * The adapter receives this same list object via setList, so it must be cleared and refilled
     * in place rather than reassigned for notifyDataSetChanged to show new rows.
     */
    List<HistoryMoedel> list = new ArrayList<>();
    List<Double> scores = new ArrayList<>();
    TabLayout tab_layout;
    /**
     * Starts at a, matching the first tab, which is selected by default, so the first load shows
     * level a results.
     */
    private String etype = "a";
    TextView tv_max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().hide();
        initView();
        initData();

        // Runs after initView and initData so that the callback's swExamTypeResult finds tv_max
        // and the adapter already set.
        Getinforesults(Utils.examination.getId());

    }

    private void initView() {
        navigationView = (NavigationView)super.findViewById(R.id.nav);
        navigationView.setTitle("历史成绩");
        history_recyclerview =  findViewById(R.id.history_recyclerview);
        tv_max =  findViewById(R.id.tv_max);

        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                HistoryActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        tab_layout = findViewById(R.id.tablayout);
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("111111","11111111"+tab.getPosition());

                // Positions 1, 2 and 3 map to b, c and g; position 0, or any other position, falls
                // back to a.
                switch (tab.getPosition()){
                    case 1:
                        etype = "b";
                        break;
                    case 2:
                        etype = "c";
                        break;
                    case 3:
                        etype = "g";
                        break;
                    default:
                        etype = "a";
                        break;
                }
                swExamTypeResult();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        myAdapter = new HistoryRecycleViewAdapter();
        history_recyclerview.setLayoutManager(new LinearLayoutManager(HistoryActivity.this));
        history_recyclerview.setAdapter(myAdapter);
        myAdapter.setList(list);
        history_recyclerview.addItemDecoration(new DividerItemDecoration(HistoryActivity.this,DividerItemDecoration.VERTICAL));
        myAdapter.notifyDataSetChanged();

    }

    private void Getinforesults(int id) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MgrService mgr = retrofit.create(MgrService.class);
        retrofit2.Call<Achievement> call = mgr.Getinforesults(id);
        call.enqueue(new Callback<Achievement>() {
            @Override
            public void onResponse(retrofit2.Call<Achievement> call, Response<Achievement> res) {
                Log.e("历史成绩",res.raw().toString());

                // A reply with code 201 is treated as having no results: Utils.achievement is not
                // touched and the table is not rebuilt.
                if (res.isSuccessful() && res.body().getCode()!=201){
                    Utils.achievement.clear();
                    Utils.achievement.addAll(res.body().getData());
                    swExamTypeResult();


                }

            }
            @Override
            public void onFailure(retrofit2.Call<Achievement> call, Throwable t) {
                Log.e("历史成绩",t.toString());
            }
        });
    }

    private void swExamTypeResult(){
        list.clear();
        scores.clear();
        for (int i = 0; i <Utils.achievement.size() ; i++) {
            if (Utils.achievement.get(i).getLevel().equals(etype)) {
                // Strips the 分 suffix before parsing, so a result of 85分 becomes 85.0.
                double score = Double.valueOf(Utils.achievement.get(i).getResult().replace("分",""));

                String start = null;
                try {
                    // Both timestamps are converted by Utils.dateToStamp and subtracted. The start
                    // is shown with timeStamp2Date and the difference with timeStamp3Date.
                    start = Utils.dateToStamp(Utils.achievement.get(i).getBtime());
                    String end = Utils.dateToStamp(Utils.achievement.get(i).getTime());
                    long iend = Long.valueOf(end);
                    long istart = Long.valueOf(start);
                    // 考试用时
                    long time2 = iend - istart;
                    Log.e("历史成绩","时间"+Utils.achievement.get(i).getBtime());
                    Log.e("历史成绩","时间1"+Utils.achievement.get(i).getLevel());
                    Log.e("历史成绩","时间2"+Utils.timeStamp3Date(String.valueOf(time2)));
                    // 60 is the pass mark: 60 gives 合格, 59.5 gives 不合格. Every row is labelled 理论.
                    if (score >= 60){
                        HistoryMoedel historyMoedel = new HistoryMoedel(Utils.achievement.get(i).getResult(),"理论",Utils.timeStamp2Date(start), Utils.timeStamp3Date(String.valueOf(time2)),"合格");
                        list.add(historyMoedel);
                    }else {
                        HistoryMoedel historyMoedel = new HistoryMoedel(Utils.achievement.get(i).getResult(),"理论",Utils.timeStamp2Date(start), Utils.timeStamp3Date(String.valueOf(time2)),"不合格");
                        list.add(historyMoedel);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The score is recorded even when a ParseException skipped the row, so the maximum
                // can come from an attempt that has no row in the list.
                scores.add(score);
            }
        }
        myAdapter.notifyDataSetChanged();
        // With no matching attempts the label reads 0.0分. For scores 55 and 72 it reads 72.0分.
        double max_score = 0.0;
        if (scores.size() > 0) {
            max_score = Collections.max(scores);
        }
        Log.e("历史成绩","最高成绩:"+max_score);
        tv_max.setText(String.valueOf(max_score) + "分");
    }

}
