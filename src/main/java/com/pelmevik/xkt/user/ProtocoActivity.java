/*
 * Displays the privacy-agreement screen opened from the login page's agreement link. Its only
 * behaviour is a titled navigation bar whose back button closes it.
 */
package com.pelmevik.xkt.user;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;

public class ProtocoActivity extends AppCompatActivity {
        NavigationView navigationView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_protoco);
            getSupportActionBar().hide();

            this.navigationView = super.findViewById(R.id.nav);
            this.navigationView.setTitle("隐私协议");

            // Only the back handler does anything: it calls finish() to pop this screen. The
            // right-button handler is left empty.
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
