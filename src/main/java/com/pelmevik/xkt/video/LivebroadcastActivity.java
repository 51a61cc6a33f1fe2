/*
 * Plays one video in a VideoView. If Utils.video holds a URL, which the course list sets when a
 * row is tapped, it plays at once. Otherwise the screen asks the API for the video list and plays
 * the url of the first entry. The back button closes the screen, and a failed request is only
 * logged.
 */
package com.pelmevik.xkt.video;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.Model.PalyRoot;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 视频播放: 播放 Utils.video, 未选择时播放视频列表的第一个
 */
public class LivebroadcastActivity extends AppCompatActivity {

    NavigationView navigationView;
    VideoView videoView;
    String TAG = "视频播放";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livebroadcast);
        getSupportActionBar().hide();//隐藏actionbar
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("视频播放");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        videoView = (VideoView) findViewById(R.id.videoview);

        // Utils.video is static and is not cleared here, so once a video has been chosen, later
        // visits replay it instead of asking for the list.
        if (Utils.video != null) {
            play(Utils.video);
        } else {
            Getvideoinfos();
        }
    }

    private void play(String url) {
        Log.e(TAG, "url:" + url);
        // setVideoURI starts preparing the stream, and calling start() right after is allowed:
        // playback begins once preparation finishes.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    //视频列表, 播放第一个
    private void Getvideoinfos() {
        // A new Retrofit client is built for each call, with Gson turning the JSON into PalyRoot.
        // The callback runs on the main thread, so play can touch the view.
        new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MgrService.class)
                .getvideoinfos()
                .enqueue(new Callback<PalyRoot>() {
                    @Override
                    public void onResponse(Call<PalyRoot> call, Response<PalyRoot> response) {
                        // Only index 0 is used; an empty list plays nothing and shows nothing.
                        if (response.isSuccessful() && !response.body().getData().isEmpty()) {
                            play(response.body().getData().get(0).getUrl());
                        }
                    }

                    @Override
                    public void onFailure(Call<PalyRoot> call, Throwable t) {
                        Log.e(TAG, t.toString());
                    }
                });
    }
}
