/*
 * Shows the practice menu screen. On create it loads the layout, hides the action bar, wires four
 * text views to open PracticeExerciseActivity, and sets the heading texts from the shared
 * Utils.level value. Each tap reads an entry from the shared Utils.practiceMoedelList by a fixed
 * position and sends that entry's id as the "tid" extra and a fixed label as "name". The
 * navigation bar's back button closes the screen.
 */
package com.pelmevik.xkt.Practice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;

public class PracticeActivity extends AppCompatActivity {
    private NavigationView  navigationView;
    TextView tv_sbl,tv_zrlx,tv_bsms,tv_dt,tv_grade1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        getSupportActionBar().hide();
        navigationView = findViewById(R.id.nav);
        tv_grade1 = findViewById(R.id.tv_grade1);

        init();

        // Grade writes into navigationView and tv_grade1, so it must run after both are looked up
        // above.
        Grade();

        // Only the back button acts, finishing this activity; the right button's callback is left
        // empty.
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
    /**
     * Each handler looks up its list entry at tap time, not here, so the list must be filled
     * before the user taps, not before onCreate; the last button reads position 4 and so needs at
     * least five entries.
     */
    private void init() {
        tv_sbl = findViewById(R.id.tv_sbl);
        tv_sbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG,",""+Utils.practiceMoedelList.get(0).getId());
                Intent intent = new Intent(getApplicationContext(), PracticeExerciseActivity.class);
                // The receiver gets the entry id under the key "tid" and a fixed label under the
                // key "name".
                intent.putExtra("tid",Utils.practiceMoedelList.get(0).getId());
                intent.putExtra("name","识别类考点");
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                // non-Activity context such as the application context used here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        tv_zrlx = findViewById(R.id.tv_zrlx);
        tv_zrlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG,",""+Utils.practiceMoedelList.get(1).getId());
                Intent intent = new Intent(getApplicationContext(), PracticeExerciseActivity.class);
                intent.putExtra("tid",Utils.practiceMoedelList.get(1).getId());
                intent.putExtra("name","指认类考点");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        tv_dt = findViewById(R.id.tv_dt);
        tv_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button reads position 3 and the next reads position 4; position 2 is not
                // read anywhere in this screen.
                Log.e("TAG,",""+Utils.practiceMoedelList.get(3).getId());
                Intent intent = new Intent(getApplicationContext(), PracticeExerciseActivity.class);
                intent.putExtra("tid",Utils.practiceMoedelList.get(3).getId());
                intent.putExtra("name","答题模式");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
        tv_bsms = findViewById(R.id.tv_bsms);
        tv_bsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG,",""+Utils.practiceMoedelList.get(4).getId());
                Intent intent = new Intent(getApplicationContext(), PracticeExerciseActivity.class);
                intent.putExtra("tid",Utils.practiceMoedelList.get(4).getId());
                intent.putExtra("name","口述模式");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
        });
    }
    /**
     * Level codes "a", "b" and "c" set both a grade label and the title; "g" sets only the title
     * and leaves tv_grade1 with its layout text; any other code changes nothing. Because this is a
     * switch on a String, a null Utils.level throws NullPointerException.
     */
    private void Grade() {
        switch (Utils.level){
            case "a":
                tv_grade1.setText("初级考点练习");
                navigationView.setTitle("初级消防设施员操作员-实操论题库");
                break;
            case "b":
                tv_grade1.setText("中级考点练习");
                navigationView.setTitle("中级消防设施员操作员-实操题库");
                break;
            case "c":
                tv_grade1.setText("高级考点练习");
                navigationView.setTitle("高级消防设施员操作员-实操题库");
                break;
            case "g":
                navigationView.setTitle("初级消防员-实操题库");
                break;
        }
    }

}
