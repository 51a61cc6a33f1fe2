/*
 * Builds the fire-engineer tab: a banner slider of three remote images, eight rows that each open
 * a screen, and a background request for video information. onActivityCreated runs after the view
 * exists. It sets up the slider and rows through getView() and then starts the request. The
 * response is written into the static list Utils.palylist, which other code can read through
 * Utils. onStart and onStop turn the slider's automatic cycling on and off.
 */
package com.pelmevik.xkt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.pelmevik.xkt.Model.PalyRoot;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.advisory.CertificateActivity;
import com.pelmevik.xkt.engineer.CaseActivity;
import com.pelmevik.xkt.engineer.ComprehensiveActivity;
import com.pelmevik.xkt.engineer.ConditionActivity;
import com.pelmevik.xkt.engineer.ProcessActivity;
import com.pelmevik.xkt.engineer.TechnologyActivity;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.video.LivebroadcastActivity;
import com.pelmevik.xkt.video.PlayListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description 消防工程师
 */
public class EngineerFragment extends Fragment {
    private String TAG = "消防工程师";
    private EngineerViewModel mViewModel;
    private SliderLayout mDemoSlider;
    /**
     * Package-private row views bound in initUi; each one starts a single activity when tapped.
     */
    LinearLayout layout_bmtj,layout_zscx,layout_bmlc,layout_technology,layout_zhnl,layout_nlfx,layout_video,layout_live;
    public static EngineerFragment newInstance() {
        return new EngineerFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.engineer_fragment, container, false);
    }

    /**
     * super runs first here, and getView() already returns the layout from onCreateView, which
     * every lookup below uses.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDemoSlider = getView().findViewById(R.id.slider);
        initSlider();
        initUi();
        // Each time this callback runs, a new request is sent, so Utils.palylist is refreshed
        // whenever the fragment's activity is created again.
        Getvideoinfos();
        mViewModel = ViewModelProviders.of(this).get(EngineerViewModel.class);
    }

    /**
     * Each row is found by id and gets a listener that logs its label under TAG and starts the
     * matching activity, with getActivity() as the context.
     */
    private void initUi(){
        layout_bmtj=getView().findViewById(R.id.layout_bmtj);
        layout_bmtj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "报名条件");
                startActivity(new Intent(getActivity(), ConditionActivity.class));
            }
        });//报名条件


        layout_zscx=getView().findViewById(R.id.layout_zscx);
        layout_zscx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "证书查询");
                startActivity(new Intent(getActivity(), CertificateActivity.class));
            }
        });//证书查询

        layout_bmlc=getView().findViewById(R.id.layout_bmlc);
        layout_bmlc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "报名流程");
                startActivity(new Intent(getActivity(), ProcessActivity.class));
            }
        });//报名流程

        layout_technology=getView().findViewById(R.id.layout_technology);
        layout_technology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "技术实务");
                startActivity(new Intent(getActivity(), TechnologyActivity.class));
            }
        });//技术实务

        layout_zhnl=getView().findViewById(R.id.layout_zhnl);
        layout_zhnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "综合能力");
                startActivity(new Intent(getActivity(), ComprehensiveActivity.class));
            }
        });//综合能力

        layout_nlfx=getView().findViewById(R.id.layout_nlfx);
        layout_nlfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "案例分析");
                startActivity(new Intent(getActivity(), CaseActivity.class));
            }
        });//案例分析

        layout_video=getView().findViewById(R.id.layout_video);
        layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "视频学习");
                startActivity(new Intent(getActivity(), PlayListActivity.class));//区课程列表
            }
        });

        // The live row is the only one whose listener writes no log line before starting its
        // activity.
        layout_live=getView().findViewById(R.id.layout_live);
        layout_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LivebroadcastActivity.class));
            }
        });

    }
    /**
     * Adds three TextSliderView pages whose image URLs are Constant.URL.PICTURES plus a file name,
     * in the order 1, 2, 3, which is the order the slider shows them.
     */
    private void initSlider() {
        TextSliderView textSliderView = new TextSliderView(getContext());
        textSliderView
                .image(Constant.URL.PICTURES + "消防工程师1.png");
        mDemoSlider.addSlider(textSliderView);

        textSliderView = new TextSliderView(getContext());
        textSliderView
                .image(Constant.URL.PICTURES + "消防工程师2.png");
        mDemoSlider.addSlider(textSliderView);

        textSliderView = new TextSliderView(getContext());
        textSliderView
                .image(Constant.URL.PICTURES + "消防工程师3.png");
        mDemoSlider.addSlider(textSliderView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mDemoSlider is already set, because onActivityCreated runs before onStart.
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Pairs with startAutoCycle in onStart, so cycling is on only while the fragment is
        // started.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }


    /**
     * Builds a Retrofit client on Constant.URL.API with a Gson converter, creates the MgrService
     * proxy and enqueues getvideoinfos. The method returns immediately, and the list is filled
     * later in the callback. A new Retrofit instance is built on every call.
     */
    private void Getvideoinfos() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())//使用Gson转换器
                .build();


        MgrService service = retrofit.create(MgrService.class);


        // Retrofit on Android delivers these callbacks on the main thread.
        service.getvideoinfos().enqueue(new Callback<PalyRoot>() {
            @Override
            public void onResponse(Call<PalyRoot> call, Response<PalyRoot> response) {
                // Logs the raw response for every HTTP status, error codes included, before
                // checking whether the call succeeded.
                Log.e("播放列表", "成功" + response.raw().toString());
                // A non-2xx response skips this block, so Utils.palylist keeps whatever it held
                // before.
                if (response.isSuccessful()) {
                    // Clearing before addAll replaces the contents instead of appending. For
                    // example, two successful fetches of 5 items leave 5 entries, not 10.
                    Utils.palylist.clear();
                    //添加一个播放列表

                    Utils.palylist.addAll(response.body().getData());


                }
            }

            // Network or conversion failures are only logged, and Utils.palylist is left
            // unchanged.
            @Override
            public void onFailure(Call<PalyRoot> call, Throwable t) {

                Log.e("播放列表", t.toString() + "");


            }
        });
    }
}
