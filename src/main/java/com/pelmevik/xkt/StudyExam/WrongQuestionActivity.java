/*
 * Shows a screen whose navigation bar is titled 错题强化 and whose back button closes it. The layout
 * is set before init so that findViewById can find the navigation view, and the right-side action
 * does nothing.
 */
package com.pelmevik.xkt.StudyExam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;

public class WrongQuestionActivity extends AppCompatActivity {
    private NavigationView  navigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_question);
        getSupportActionBar().hide();
        init();
    }

    private void init() {
        navigationView=findViewById(R.id.nav);
        navigationView.setTitle("错题强化");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

    }
}
