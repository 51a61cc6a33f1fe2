/*
 * Checks the 消防工程师 tab: it loads a three-entry video list into Utils.palylist, cycles three slider
 * pictures and starts a screen for each of eight rows. openWithVideos is public and static so
 * other tests can reach the tab with its videos loaded. The test ends by checking that
 * ProcessActivity shows a picture next to its nav bar.
 */
package com.pelmevik.xkt.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.daimajia.slider.library.SliderLayout;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.advisory.CertificateActivity;
import com.pelmevik.xkt.engineer.CaseActivity;
import com.pelmevik.xkt.engineer.ComprehensiveActivity;
import com.pelmevik.xkt.engineer.ConditionActivity;
import com.pelmevik.xkt.engineer.ProcessActivity;
import com.pelmevik.xkt.engineer.TechnologyActivity;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.video.LivebroadcastActivity;
import com.pelmevik.xkt.video.PlayListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EngineerTabTest extends ServerTestBase {
    /** Opens the 消防工程师 tab and waits for its video list. */
    public static Fragment openWithVideos() throws InterruptedException {
        // Cleared first so the wait below can only end on the list this tab fetches.
        Utils.palylist.clear();
        Fragment tab = MainTabs.open(R.id.engineerFragment);
        waitFor(() -> !Utils.palylist.isEmpty());
        return tab;
    }

    @Test
    public void slidesVideoListAndRowsOpenTheirScreens() throws Exception {
        Fragment tab = openWithVideos();
        assertEquals(3, Utils.palylist.size());
        assertEquals("火灾自动报警系统操作", Utils.palylist.get(0).getName());
        View view = tab.requireView();
        SliderLayout slider = view.findViewById(R.id.slider);
        slider.stopAutoCycle(); // it turns on its own every few seconds
        slider.setCurrentPosition(0, false);
        for (int i = 0; i < 4; i++) {
            // i % 3 + 1 gives 1, 2, 3, 1, so the fourth check confirms the slider wraps to its
            // first picture.
            assertEquals(Constant.URL.PICTURES + "消防工程师" + (i % 3 + 1) + ".png", slider.getCurrentSlider().getUrl());
            slider.moveNextPosition(false);
        }
        // rows and screens are parallel arrays of eight; each row must start the screen at its own
        // index.
        int[] rows = {R.id.layout_bmtj, R.id.layout_zscx, R.id.layout_bmlc, R.id.layout_technology, R.id.layout_zhnl,
                R.id.layout_nlfx, R.id.layout_video, R.id.layout_live};
        Class<?>[] screens = {ConditionActivity.class, CertificateActivity.class, ProcessActivity.class,
                TechnologyActivity.class, ComprehensiveActivity.class, CaseActivity.class, PlayListActivity.class,
                LivebroadcastActivity.class};
        Activity main = tab.requireActivity();
        for (int i = 0; i < rows.length; i++) {
            view.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class).setup().get();
        // The view after the nav bar in the same parent must be an ImageView with a drawable set.
        ViewGroup page = (ViewGroup) process.findViewById(R.id.nav).getParent();
        assertTrue(page.getChildAt(1) instanceof ImageView && ((ImageView) page.getChildAt(1)).getDrawable() != null);
    }
}
