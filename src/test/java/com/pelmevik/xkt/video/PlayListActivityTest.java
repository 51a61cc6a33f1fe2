/*
 * Checks the video list and player. A tap on the engineer tab's video tile opens PlayListActivity
 * with the server's three videos. A tap on the second video stores its address in Utils.video and
 * starts LivebroadcastActivity playing it. A player started with Utils.video null is expected to
 * play the first video of the list.
 */
package com.pelmevik.xkt.video;

import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.activity.EngineerTabTest;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlayListActivityTest extends ServerTestBase {
    /**
     * Base of the video addresses, built from the xkt.server system property. The expected values
     * append a file name to it.
     */
    private static final String VIDEOS = System.getProperty("xkt.server") + "static/videos/";

    private static String playing(LivebroadcastActivity player) {
        // Reads the URI that Robolectric's VideoView shadow recorded; the second test waits while
        // it is still null.
        return shadowOf((VideoView) player.findViewById(R.id.videoview)).getVideoURIString();
    }

    @Test
    public void listShowsServerVideosAndTapPlaysOne() throws Exception {
        // Cleared first, so a choice left by another test cannot satisfy the assert below.
        Utils.video = null;
        Fragment tab = EngineerTabTest.openWithVideos();
        tab.requireView().findViewById(R.id.layout_video).performClick();
        Intent open = shadowOf(tab.requireActivity()).getNextStartedActivity();
        PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class, open).setup().get();
        ListView videos = list.findViewById(R.id.lv_play);
        assertEquals(3, videos.getAdapter().getCount());
        assertEquals("湿式自动喷水灭火系统操作", videos.getAdapter().getItem(1));
        // Fires the list's item click listener as a tap on the second row, with position 1 and id
        // 1.
        videos.performItemClick(videos.getAdapter().getView(1, null, videos), 1, 1);
        assertEquals(VIDEOS + "sprinkler.mp4", Utils.video);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(LivebroadcastActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(VIDEOS + "sprinkler.mp4", playing(Robolectric.buildActivity(LivebroadcastActivity.class, play).setup().get()));
    }

    /** Opened with no video chosen (直播 / 视频播放), the player plays the first of the server's list. */
    @Test
    public void playerWithoutChoicePlaysFirstVideo() throws Exception {
        // With no choice stored, the player has to fetch the list itself, so the assert waits for
        // a URI to be set.
        Utils.video = null;
        LivebroadcastActivity player = Robolectric.buildActivity(LivebroadcastActivity.class).setup().get();
        waitFor(() -> playing(player) != null);
        assertEquals(VIDEOS + "fas.mp4", playing(player));
    }
}
