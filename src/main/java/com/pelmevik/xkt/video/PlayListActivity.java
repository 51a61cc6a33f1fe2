/*
 * Lists by name the course videos already held in Utils.palylist. On a tap it stores the chosen
 * url in Utils.video and opens LivebroadcastActivity to play it. The list is read once in onCreate
 * and nothing here fetches it, so it must be filled before this screen starts.
 */
package com.pelmevik.xkt.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.Model.PalyData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表: 显示 Utils.palylist, 点击播放所选视频
 */
public class PlayListActivity extends AppCompatActivity {

    NavigationView navigationView;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);
        getSupportActionBar().hide();//隐藏actionbar
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("视频学习");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Names are copied in list order, so a row's position is also its index into
        // Utils.palylist, which onItemClick relies on.
        List<String> names = new ArrayList<>();
        for (PalyData paly : Utils.palylist) {
            names.add(paly.getName());
        }
        listView = (ListView) findViewById(R.id.lv_play);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Written before the start so the player's onCreate finds it; it stays set after
                // the player closes.
                Utils.video = Utils.palylist.get(position).getUrl();
                startActivity(new Intent(PlayListActivity.this, LivebroadcastActivity.class));
            }
        });
    }
}
