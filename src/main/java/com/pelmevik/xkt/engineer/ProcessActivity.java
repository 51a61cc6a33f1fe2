/*
 * Shows a static layout under a custom navigation bar whose back button finishes the activity,
 * while the right button does nothing.
 */
package com.pelmevik.xkt.engineer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;

public class ProcessActivity extends AppCompatActivity {

    NavigationView navigationView;//导航

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        // Hiding the default action bar avoids a second title bar above the NavigationView from
        // the layout.
        getSupportActionBar().hide();
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("报名流程");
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
