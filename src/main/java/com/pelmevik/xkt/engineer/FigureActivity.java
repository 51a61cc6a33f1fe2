/*
 * Displays the activity_figure layout and nothing else, with no navigation bar setup, listeners or
 * state.
 */
package com.pelmevik.xkt.engineer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;

public class FigureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figure);

    }
}
