/*
 * Shows the mock exam layout under a custom navigation bar titled for the exam, whose back control
 * closes the screen; no other views are wired in this class.
 */
package com.pelmevik.xkt.StudyExam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;

public class MockExamActivity extends AppCompatActivity {

    /*UI*/
    NavigationView navigationView;

    /*
    声明
     */
    String TAG = "模拟考试";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();//隐藏actionbar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam);
        /*顶部返回*/
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("模拟考试");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                // Finishing returns to the screen beneath this one on the back stack.
                MockExamActivity.this.finish();
            }
            @Override
            public void onRightClick() {

            }
        });

    }

}
