/*
 * Screen for the 人工咨询 page: it inflates its layout and hides the ActionBar so the NavigationView
 * serves as the title bar. It closes on that bar's back button and ignores the right button.
 */
package com.pelmevik.xkt.advisory;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;

//人工咨询
public class ArtificialActivity extends AppCompatActivity {

    NavigationView navigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artificial);
        //隐藏ActionBar
        getSupportActionBar().hide();
        // Found only after setContentView, as the view comes from that layout.
        navigationView= (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("人工咨询");
        //点击事件
        navigationView.setClickCallback(new NavigationView.ClickCallback()
        {
            @Override
            public void onBackClick() {
                //关闭Activity
                finish();
            }
            @Override
            public void onRightClick() {

            }
        });
    }
}
