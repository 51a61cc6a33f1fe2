/*
 * Builds the learning and exam tab: a banner slider of three remote images and five tappable rows,
 * each opening a different advisory screen. onCreateView only inflates the layout.
 * onActivityCreated then finds the slider, loads its pages and wires the rows, all through
 * getView(), so these steps depend on the view already existing. onStart and onStop start and stop
 * the slider's automatic cycling.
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
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.advisory.AdvisoryTwoActivity;
import com.pelmevik.xkt.advisory.ArtificialActivity;
import com.pelmevik.xkt.advisory.CertificateActivity;
import com.pelmevik.xkt.advisory.SignUpActivity;
import com.pelmevik.xkt.advisory.TimeActivity;
import com.pelmevik.xkt.uitls.Constant;

/**
 * @description 学习考试
 */
public class AdvisoryFragment extends Fragment {

    /**
     * Assigned in onActivityCreated, which runs before onStart and onStop, so it is already set
     * when those methods toggle auto-cycling.
     */
    private SliderLayout mDemoSlider;
    private LinearLayout ll_announcements, ll_answer, ll_certificate, ll_process, ll_artificial;

    private AdvisoryViewModel mViewModel;

    /**
     * Creates the fragment with no arguments Bundle, so the system can rebuild it through the
     * public no-argument constructor.
     */
    public static AdvisoryFragment newInstance() {
        return new AdvisoryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.advisory_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getView() returns the layout inflated in onCreateView here, because this callback runs
        // only after that view has been created.
        mDemoSlider = getView().findViewById(R.id.slider);
        initSlider();
        init();
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(AdvisoryViewModel.class);
    }

    /**
     * Each row is looked up and given a listener that logs the row's label under the tag 国考 and
     * then starts its activity, with getActivity() as the context. The rows do not depend on one
     * another, so the order they are wired in does not matter.
     */
    private void init() {
        ll_answer = getView().findViewById(R.id.ll_answer);
        ll_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("国考", "答题卡使用方法");
                startActivity(new Intent(getActivity(), AdvisoryTwoActivity.class));
            }
        });//答题卡使用方法

        ll_certificate = getView().findViewById(R.id.ll_certificate);
        ll_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("国考", "证书查询");
                startActivity(new Intent(getActivity(), CertificateActivity.class));
            }
        });//证书查询

        ll_announcements = getView().findViewById(R.id.ll_announcements);
        ll_announcements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("国考", "时间");
                startActivity(new Intent(getActivity(), TimeActivity.class));
            }
        });//时间

        ll_process = getView().findViewById(R.id.ll_process);
        ll_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("国考", "报名流程");
                startActivity(new Intent(getActivity(), SignUpActivity.class));
            }
        });//报名流程

        ll_artificial = getView().findViewById(R.id.ll_artificial);
        ll_artificial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("国考", "人工");
                startActivity(new Intent(getActivity(), ArtificialActivity.class));
            }
        });//人工
    }

    /**
     * Adds three TextSliderView pages whose image URLs are Constant.URL.PICTURES followed by a
     * file name, for example PICTURES + 学习考试2.png for the second page. They are added in the order
     * 1, 2, 3, which is the order the slider shows them, and each page gets a new TextSliderView.
     */
    private void initSlider() {
        TextSliderView textSliderView = new TextSliderView(getContext());
        textSliderView
                .image(Constant.URL.PICTURES + "学习考试1.png");
        mDemoSlider.addSlider(textSliderView);

        textSliderView = new TextSliderView(getContext());
        textSliderView
                .image(Constant.URL.PICTURES + "学习考试2.png");
        mDemoSlider.addSlider(textSliderView);

        textSliderView = new TextSliderView(getContext());
        textSliderView
                .image(Constant.URL.PICTURES + "学习考试3.png");
        mDemoSlider.addSlider(textSliderView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cycling runs only between onStart and onStop, while the fragment is started.
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Pairs with startAutoCycle in onStart, so every start and stop of the fragment turns
        // cycling on and off once.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

}
