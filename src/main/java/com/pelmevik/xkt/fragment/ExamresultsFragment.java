/*
 * Displays the result of the exam held in the shared Utils.examination: score, correct count,
 * wrong count and elapsed time. It reads that object once, when the host activity is created, so
 * results must be stored there before this fragment is shown.
 */
package com.pelmevik.xkt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Utils;


//考试结果
public class ExamresultsFragment extends Fragment {

    TextView tv_fractiontimer;//用时
    TextView tv_fraction;//得分
    TextView tv_correct;//答对
    TextView tv_wrongquestion;//答错

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_examresults, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * getView() is non-null here because onCreateView has already returned the inflated layout.
     */
    private void init(){

        tv_correct = (TextView)getView().findViewById(R.id.tv_correct);
        tv_wrongquestion = (TextView)getView(). findViewById(R.id.tv_wrongquestion);
        tv_fraction = (TextView)getView().findViewById(R.id.tv_fraction);
        tv_fractiontimer = (TextView)getView(). findViewById(R.id.tv_fractiontimer);


        // Each correct answer is worth half a point. For example, 80 correct gives 80*0.5 and the
        // text "40.0", because the product is a double.
        tv_fraction.setText(String.valueOf(Utils.examination.getFraction()*0.5));
        tv_fractiontimer.setText("考试用时"+formatTime(Utils.examination.getFractiontimer())+"分钟");//用时
        tv_wrongquestion.setText("答错"+Utils.examination.Wrongquestion+"道");//错题
        tv_correct.setText("答对"+Utils.examination.getFraction()+"题");

    }
    /**
     * Converts milliseconds to zero-padded minutes and seconds, dropping leftover milliseconds.
     * For example, 65400 ms gives 65 s and "01:05", and 754000 ms gives "12:34". Minutes above 99
     * are printed in full.
     */
    public String formatTime(long ms) {

        long s = ms / 1000;
        int minute = (int)(s / 60);
        int second = (int)(s % 60);

        if (minute < 10) {
            if(second < 10){
                return "0" + minute + ":" + "0" + second;
            }else {
                return "0" + minute + ":" + second;
            }
        } else {
            if(second < 10){
                return minute + ":" + "0" + second;
            }else {
                return minute + ":" + second;
            }
        }
    }


}
