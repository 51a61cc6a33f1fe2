/*
 * Fills a results screen from the shared Utils.examination object: the number of correct answers,
 * the number of wrong ones, a score equal to the correct count times 0.5, and the time taken.
 * onCreate sets up the layout and navigation bar, then init reads the exam values once, so the
 * screen shows whatever Utils.examination holds at that moment.
 */
package com.pelmevik.xkt.StudyExam;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;


public class ResultsActivity extends AppCompatActivity {

    TextView tv_correct,tv_wrongquestion,tv_fraction,tv_fractiontimer;
    /*标题栏*/
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        getSupportActionBar().hide();
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("模拟成绩");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                ResultsActivity.this.finish();
            }
            @Override
            public void onRightClick() {
            }
        });
        init();

    }

    private void init() {
        tv_correct = (TextView) findViewById(R.id.tv_correct);
        tv_wrongquestion = (TextView) findViewById(R.id.tv_wrongquestion);
        tv_fraction = (TextView) findViewById(R.id.tv_fraction);
        tv_fractiontimer=(TextView)findViewById(R.id.tv_fractiontimer);
        // Multiplying the int by 0.5 yields a double, so String.valueOf always prints a decimal
        // part, e.g. 80 correct gives "40.0" and 81 gives "40.5".
        tv_fraction.setText(String.valueOf(Utils.examination.getFraction() * 0.5)); //需要将int类型的转换为String类型
        // formatTime treats the value from getFractiontimer as milliseconds and places it inside
        // the sentence as mm:ss.
        tv_fractiontimer.setText("考试用时"+formatTime(Utils.examination.getFractiontimer())+"分钟");
        tv_wrongquestion.setText("答错"+Utils.examination.Wrongquestion+"道"); //答错
        tv_correct.setText("答对"+Utils.examination.getFraction()+"题"); //答对

    }

    /**
     * Integer division drops the leftover milliseconds, then minutes and seconds are each
     * zero-padded to two digits; e.g. 125999 ms gives 125 s, which is 2 min and 5 s, so "02:05".
     * Minutes of 100 or more print at full width, e.g. "100:00".
     */
    public String formatTime(long time) {

        //将ms换算成s
        long second = time / 1000;
        //换算成m和s
        int distM=(int)(second / 60);
        int distS=(int)(second % 60);

        String secondTime = "";

        //判断m和s是否小于10
        if (distM < 10) {

            if (distS < 10) {
                secondTime = "0" + distM + ":" + "0" + distS;
            }
            else{
                secondTime = "0" + distM + ":" + distS;
            }

        }
        else {

            if (distS < 10) {
                secondTime = distM + ":" + "0" + distS;
            }
            else {
                secondTime = distM + ":" + distS;
            }

        }

        return secondTime;
    }
}
