/*
 * Lets the user review wrongly answered questions, grouped by a level string. On creation it
 * requests the "all" list only to show its size in tv_cts. Each button later requests the list for
 * "a", "b", "c", "all" or "time". On success it copies the list into the shared
 * Utils.Wrongquestion and opens WrongActivity with the same level as an extra. Both requests go
 * through MgrService.Getinfowrongs with the id from Utils.examination.
 */
package com.pelmevik.xkt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelmevik.xkt.Model.TestBank;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.StudyExam.WrongActivity;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 错题
 */
public class WrongQuestionFragment extends Fragment {

    Button bt_a;
    Button bt_b;
    Button bt_c;
    Button bt_all;
    Button bt_time;

    TextView tv_cts;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_question, container, false);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        bt_a = getView().findViewById(R.id.bt_a);
        bt_b = getView().findViewById(R.id.bt_b);
        bt_c = getView().findViewById(R.id.bt_c);
        bt_all = getView().findViewById(R.id.bt_all);
        tv_cts = getView().findViewById(R.id.tv_cts);
        bt_time = getView().findViewById(R.id.bt_time);

        // init() dereferences every button immediately, so all the lookups above must stay before
        // it.
        init();

        // Fetches the full list only to fill the counter, and the result does not touch
        // Utils.Wrongquestion.
        GetALL("all");

        super.onActivityCreated(savedInstanceState);
    }

    private void init(){
        bt_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("错题","aaa"+Utils.examination.getId());
                GetWrongQuestion("a");
            }
        });
        bt_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("错题","aaa"+Utils.examination.getId());
                GetWrongQuestion("b");
            }
        });
        bt_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("错题","aaa"+Utils.examination.getId());
                GetWrongQuestion("c");
            }
        });
        bt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("错题","所有"+Utils.examination.getId());
                GetWrongQuestion("all");
            }
        });
        bt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("错题","点击今日错题"+Utils.examination.getId());
                GetWrongQuestion("time");

            }
        });

    }
    /**
     *获取错题
     */
    private void GetWrongQuestion(String level){

        // A new Retrofit instance and service proxy are built on every call. The request is
        // asynchronous, so this method returns at once.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API) // 设置 网络请求 Url
                .addConverterFactory(GsonConverterFactory.create()) //设置使用Gson解析(记得加入依赖)
                .build();

        MgrService request = retrofit.create(MgrService.class);

        // The level is passed straight through as the second argument, and the exam id is read
        // from the shared object at the moment of the tap.
        Call<TestBank> call = request.Getinfowrongs(Utils.examination.getId(),level);

        call.enqueue(new Callback<TestBank>() {
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {
                Log.e("错题","成功" + response.raw().toString());
                // Retrofit delivers this callback on the main thread, possibly after the fragment
                // is detached. getActivity() is then null and startActivity would throw, so the
                // result is dropped.
                if (!isAdded()) {//已离开错题页面
                    return;
                }
                if(response.body() != null && response.body().getData() != null){
                    // The shared list is cleared before adding, so results from an earlier tap
                    // never mix with this level's questions.
                    Utils.Wrongquestion.clear();
                    Utils.Wrongquestion.addAll(response.body().getData());

                    startActivity(new Intent(getActivity(), WrongActivity.class).putExtra("level", level));
                }else {
                    // A null body, which Retrofit also returns for non-2xx HTTP codes, shows a
                    // generic failure message. A body with no data shows the server's message
                    // instead.
                    Toast.makeText(getContext(),response.body() != null ? response.body().getMsg() : "获取错题失败",Toast.LENGTH_SHORT).show();
                    Log.e("错题",""+response.raw().toString());
                }

            }
            @Override
            public void onFailure(Call<TestBank> call, Throwable e) {
                Log.e("失败","失败" + e.toString());
                // Network and parsing errors arrive here. The toast is skipped once the fragment
                // is detached, because getContext() would be null.
                if (isAdded()) {
                    Toast.makeText(getContext(),"获取错题失败",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void GetALL(String level){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API) // 设置 网络请求 Url
                .addConverterFactory(GsonConverterFactory.create()) //设置使用Gson解析(记得加入依赖)
                .build();

        MgrService request = retrofit.create(MgrService.class);

        Call<TestBank> call = request.Getinfowrongs(Utils.examination.getId(),level);

        call.enqueue(new Callback<TestBank>() {
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {

                if (!isAdded()) {
                    return;
                }
                // There are three outcomes: a null body shows a failure toast and leaves the
                // counter unchanged, missing data shows "0", and otherwise the list size is shown,
                // so 12 entries show "12".
                if (response.body() == null) {
                    Toast.makeText(getContext(),"获取错题失败",Toast.LENGTH_SHORT).show();
                } else if(response.body().getData() != null){
                    tv_cts.setText(""+response.body().getData().size());
                }else {

                    tv_cts.setText("0");
                }

            }
            @Override
            public void onFailure(Call<TestBank> call, Throwable e) {
                Log.e("失败","失败" + e.toString());
                if (isAdded()) {
                    Toast.makeText(getContext(),"获取错题失败",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
