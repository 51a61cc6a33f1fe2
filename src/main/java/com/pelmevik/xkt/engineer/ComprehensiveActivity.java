/*
 * Presents a fixed menu of three past exam papers under a custom navigation bar whose back action
 * closes the screen. Each entry's click listener starts ExerciseActivity with two extras: a
 * display title under "name" and a numeric paper id under "id". The exercise screen can therefore
 * tell which paper to load and what to call it.
 */
package com.pelmevik.xkt.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.StudyExam.ExerciseActivity;
import com.pelmevik.xkt.uitls.NavigationView;

public class ComprehensiveActivity extends AppCompatActivity {

    TextView tv_comprehensive;//2017
    TextView tv_tpo2;//2018
    TextView tv_tpo3;//2019

    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive);
        // The default action bar is hidden because the NavigationView in the layout supplies the
        // title and back button instead.
        getSupportActionBar().hide();
        navigationView = (NavigationView)super.findViewById(R.id.nav);
        navigationView.setTitle("综合能力");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            // No right-button action exists here, but the callback interface still requires this
            // method.
            @Override
            public void onRightClick() {

            }
        });

        initUI();
    }

    /**
     * Must run after setContentView, because the lookups below return null before the layout is
     * inflated, and setting a listener on null would throw.
     */
    private void initUI() {
        tv_comprehensive = (TextView)  findViewById(R.id.tv_comprehensive);
        tv_tpo2 = findViewById(R.id.tv_tpo2);
        tv_tpo3 = findViewById(R.id.tv_top3);

        tv_comprehensive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ComprehensiveActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "2017年消防考试综合");
                // Beyond the title, the id is the only thing that separates the three entries, so
                // keep each id paired with its own title when editing.
                intent.putExtra("id", 209);
                ComprehensiveActivity.this.startActivity(intent);
            }
        });
        tv_tpo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ComprehensiveActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "2018年消防考试真题综合能力");
                intent.putExtra("id", 201);
                ComprehensiveActivity.this.startActivity(intent);
            }
        });
        tv_tpo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ComprehensiveActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "2019 年一级注册消防工程师综合能力真题解析");
                intent.putExtra("id", 210);
                ComprehensiveActivity.this.startActivity(intent);
            }
        });
    }
}
