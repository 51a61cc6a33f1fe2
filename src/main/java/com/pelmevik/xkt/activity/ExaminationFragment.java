/*
 * Drives the exam home screen: an image slider, a four-tab level picker and a grid of entries that
 * each open another activity. The static Utils.level and Utils.levels hold the chosen level codes.
 * Selecting a tab rewrites them and starts asynchronous Retrofit loads, which replace the shared
 * chapter lists in Utils (base, Skill and their split copies) and the practice list. Views are
 * looked up in onActivityCreated before init wires the clicks and the loads run. The slider only
 * cycles between onStart and onStop. The test-bank entry reads Utils.level when it is clicked, so
 * it follows the last selected tab.
 */
package com.pelmevik.xkt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.material.tabs.TabLayout;
import com.pelmevik.xkt.Model.Chapter;
import com.pelmevik.xkt.Practice.PracticeActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.StudyExam.FiremenActivity;
import com.pelmevik.xkt.StudyExam.MockExamActivity;
import com.pelmevik.xkt.StudyExam.TestBankActivity;
import com.pelmevik.xkt.StudyExam.WrongQuestionActivity;
import com.pelmevik.xkt.advisory.CertificateActivity;
import com.pelmevik.xkt.advisory.SignUpActivity;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.video.LivebroadcastActivity;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The fragment is its own tab listener, so tab changes arrive in onTabSelected below rather than
 * in an inner class.
 */
public class ExaminationFragment extends Fragment implements TabLayout.OnTabSelectedListener{

    /**
     * Used by onStart and onStop as well, which is safe because onActivityCreated assigns it
     * before onStart runs in the fragment lifecycle.
     */
    private SliderLayout mDemoSlider;
    private TabLayout tablayout;
    private LinearLayout layout_mock,layout_testbank,layout_history;
    private LinearLayout layout_wrongquestion,layout_practice,layout_ertificate,layout_artificial,layout_video,layout_sc;
    private String TAG = "学习考试";
    private ExaminationViewModel mViewModel;



    /**
     * Takes no arguments; everything the screen shows depends on the static Utils state, not on
     * fragment arguments.
     */
    public static ExaminationFragment newInstance() {
        return new ExaminationFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.examination_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        mDemoSlider = getView().findViewById(R.id.slider);
        tablayout = getView().findViewById(R.id.tablayout);

        layout_mock = getView().findViewById(R.id.layout_mock);
        layout_testbank = getView().findViewById(R.id.layout_testbank);
        layout_history = getView().findViewById(R.id.layout_history);

        layout_wrongquestion = getView().findViewById(R.id.layout_wrongquestion);
        layout_practice = getView().findViewById(R.id.layout_practice);
        layout_ertificate = getView().findViewById(R.id.layout_ertificate);
        layout_artificial = getView().findViewById(R.id.layout_artificial);
        layout_video = getView().findViewById(R.id.layout_video);
        layout_sc = getView().findViewById(R.id.layout_sc);



        // A rebuilt view starts at the first tab; show the level that the lists below load.
        tablayout.getTabAt("abcg".indexOf(Utils.level)).select();
        // Utils.level must be a, b, c or g on entry, since its index in "abcg" picks the tab (c
        // gives 2, the third tab) and any other value gives -1, no tab and a NullPointerException.
        // The listener is added only after that selection, so the initial select fires no
        // onTabSelected and the two loads below run once.
        tablayout.addOnTabSelectedListener(this);

        //轮播图

        initSlider();
        // Must follow the findViewById calls because it sets click listeners on the layout fields
        // they fill.
        init();
        //初始化章节和章节数据
        Getmodule(Utils.level);
        //初始化实操题数据
        Getmodules(Utils.levels);


        mViewModel = ViewModelProviders.of(this).get(ExaminationViewModel.class);


    }

    /**
     * Builds three slides, each an image URL formed from Constant.URL.PICTURES plus a file name;
     * the order of addSlider calls is the display order.
     */
    private void initSlider() {
        TextSliderView textSliderView = new TextSliderView(getContext());
        textSliderView
                .image(Constant.URL.PICTURES + "国考资讯1.jpg");
        mDemoSlider.addSlider(textSliderView);
        TextSliderView textSliderView2 = new TextSliderView(getContext());
        textSliderView2
                .image(Constant.URL.PICTURES + "国考资讯2.png");
        mDemoSlider.addSlider(textSliderView2);

        TextSliderView textSliderView3 = new TextSliderView(getContext());
        textSliderView3
                .image(Constant.URL.PICTURES + "国考资讯3.png");
        mDemoSlider.addSlider(textSliderView3);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-cycling runs only while the fragment is started and is paired with stopAutoCycle in
        // onStop.
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Stopped before super.onStop so the slider no longer advances once the fragment leaves
        // the started state.
        mDemoSlider.stopAutoCycle();

        super.onStop();

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Maps tab positions to level codes: 0 sets a with practice code d, 1 sets b with e, 2
        // sets c and 3 sets g.
        switch (tab.getPosition()){
            case 0:
                //初级
                Log.e(TAG,"已点击初级");
                Utils.level = "a";
                Utils.levels = "d";
                Getmodule(Utils.level);
                Getmodules(Utils.levels);
                break;
            case 1:
                //中级
                Log.e(TAG,"已点击中级");
                Utils.level = "b";
                Utils.levels = "e";
                Getmodule(Utils.level);
                Getmodules(Utils.levels);
                Log.e("TAG", Utils.level+"");
                break;
            case 2:
                //高级
                Log.e(TAG,"已点击高级");
                // Tabs 2 and 3 set only Utils.level and do not call Getmodules. Utils.levels and
                // Utils.practiceMoedelList therefore keep whatever the last beginner or
                // intermediate selection loaded.
                Utils.level = "c";
                Getmodule(Utils.level);
                break;
            case 3:
                //消防员
                Log.e(TAG,"已点击消防员");
                Utils.level = "g";
                Getmodule(Utils.level);
                break;
        }
    }

    /**
     * Empty, so leaving a tab changes no state.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Empty, so tapping the already selected tab does not reload anything.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void init(){
        layout_mock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "模拟考试");
                startActivity(new Intent(getActivity(),MockExamActivity.class));

            }
        });
        layout_testbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level g, set by the fourth tab, opens FiremenActivity instead of the general
                // test bank.
                if (Utils.level.equals("g")){
                    Log.e(TAG, "初级消防员");
                    startActivity(new Intent(getActivity(),FiremenActivity.class));
                }else {
                    Log.e(TAG, "理论题库");
                    startActivity(new Intent(getActivity(),TestBankActivity.class));
                }


            }
        });
        layout_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "历史成绩");
                startActivity(new Intent(getActivity(),HistoryActivity.class));

            }
        });

        layout_wrongquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "错题强化");
                startActivity(new Intent(getActivity(),WrongQuestionActivity.class));

            }
        });

        layout_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "实操");
                startActivity(new Intent(getActivity(),PracticeActivity.class));

            }
        });

        layout_ertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "证书查询");
                startActivity(new Intent(getActivity(),CertificateActivity.class));

            }
        });

        layout_artificial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "考试报名");
                startActivity(new Intent(getActivity(), SignUpActivity.class));
            }
        });

        // This entry and layout_sc both start LivebroadcastActivity with no extras, so they open
        // the same screen.
        layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "视频播放");
                startActivity(new Intent(getActivity(), LivebroadcastActivity.class));
            }
        });

        layout_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "实操视频");
                startActivity(new Intent(getActivity(), LivebroadcastActivity.class));
            }
        });




    }

    /**
     * Fetches chapter data for one level code. A new Retrofit instance and service are built on
     * every call. enqueue runs the request off the main thread, and Retrofit on Android delivers
     * the callback on the main thread, so the static lists are written there. The lists change
     * only when the response is successful and its data is non-null; an HTTP error or a failure
     * leaves their previous contents in place.
     */
    private void Getmodule(String level) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MgrService mgr = retrofit.create(MgrService.class);
        retrofit2.Call<Chapter> call = mgr.getmodule(level);
        call.enqueue(new Callback<Chapter>() {
            @Override
            public void onResponse(retrofit2.Call<Chapter> call, Response<Chapter> res) {
                if (res.isSuccessful()){
                    if (res.body().getData()!=null){
                        // Each list is cleared before addAll so it holds only the latest response,
                        // not entries accumulated from earlier tab switches.
                        Utils.base.clear();
                        Utils.base.addAll(res.body().getData().getBase());
                        Utils.Skill.clear();
                        Utils.Skill.addAll(res.body().getData().getSkill());
                        Log.e(TAG, ">>>"+res.raw().toString());
                        Log.e(TAG,"基础知识"+(Utils.base.isEmpty() ? "" : Utils.base.get(0).getLevel()));
                        Log.e(TAG,"技能知识"+(Utils.Skill.isEmpty() ? "" : Utils.Skill.get(0).getName()));

                        // The four derived lists are emptied before the split so they mirror the
                        // new base and Skill contents exactly.
                        Utils.nine.clear();
                        Utils.subdirectory.clear();
                        Utils.Skills.clear();
                        Utils.Skillss.clear();
                        // 含 ":" 的等级属于子目录
                        for (int i = 0; i <Utils.base.size() ; i++) {
                            if (Utils.base.get(i).getLevel().contains(":")){
                                Log.e(TAG,"包含" + Utils.base.get(i).getLevel());
                                Utils.subdirectory.add(Utils.base.get(i));
                            }else {
                                Log.e(TAG,"不包含" + Utils.base.get(i).getLevel());
                                Utils.nine.add(Utils.base.get(i));
                            }
                        }

                        // The same split for skills: levels containing a colon go to Skillss, the
                        // rest to Skills.
                        for (int i = 0; i <Utils.Skill.size() ; i++) {
                            if (Utils.Skill.get(i).getLevel().contains(":")){
                                Log.e("技能","包含" + Utils.Skill.get(i).getLevel());
                                Utils.Skillss.add(Utils.Skill.get(i));
                            }else {
                                Log.e("技能","不包含" + Utils.Skill.get(i).getLevel());
                                Utils.Skills.add(Utils.Skill.get(i));
                            }
                        }

                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<Chapter> call, Throwable t) {
                // Failure is only logged; all shared lists keep the data from the last successful
                // load.
                Log.e(TAG, ">>>"+t.toString());
            }
        });
    }

    private void showNormalDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("是否进入模拟考试?确定后开始考试(90分钟计时)");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(),MockExamActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Loads practical-exam data through the same getmodule endpoint, called with a practice code
     * (d or e from onTabSelected). Only the Base part of the reply is kept; any Skill data in it
     * is ignored.
     */
    private void Getmodules(String type) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MgrService mgr = retrofit.create(MgrService.class);
        retrofit2.Call<Chapter> call = mgr.getmodule(type);
        call.enqueue(new Callback<Chapter>() {
            @Override
            public void onResponse(retrofit2.Call<Chapter> call, Response<Chapter> res) {
                Log.e("DDD","成功"+res.raw().toString());
                // Requires both a successful response and non-null data before replacing
                // Utils.practiceMoedelList; otherwise the old list stays.
                if (res.isSuccessful() && res.body().getData() != null) {
                    Log.e("DDD","成功"+(res.body().getData().getBase().isEmpty() ? "" : res.body().getData().getBase().get(0).getId()));
                    Utils.practiceMoedelList.clear();
                    Utils.practiceMoedelList.addAll(res.body().getData().getBase());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Chapter> call, Throwable t) {

                Log.e("DDD","失败");
            }
        });
    }
}
