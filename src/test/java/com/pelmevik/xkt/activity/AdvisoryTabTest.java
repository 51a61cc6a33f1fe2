/*
 * Checks the first main tab, AdvisoryFragment: its slider cycles through three pictures, and each
 * of five rows starts its own screen.
 */
package com.pelmevik.xkt.activity;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.daimajia.slider.library.SliderLayout;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.advisory.AdvisoryTwoActivity;
import com.pelmevik.xkt.advisory.ArtificialActivity;
import com.pelmevik.xkt.advisory.CertificateActivity;
import com.pelmevik.xkt.advisory.SignUpActivity;
import com.pelmevik.xkt.advisory.TimeActivity;
import com.pelmevik.xkt.uitls.Constant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvisoryTabTest extends ServerTestBase {
    @Test
    public void firstTabShowsSlidesAndRowsOpenTheirPages() {
        Fragment tab = MainTabs.open(R.id.advisoryFragment);
        assertTrue(tab instanceof AdvisoryFragment);
        View view = tab.requireView();
        SliderLayout slider = view.findViewById(R.id.slider);
        slider.stopAutoCycle(); // it turns on its own every few seconds
        // Starts from slide 0 without animation, so the expected picture order is fixed.
        slider.setCurrentPosition(0, false);
        for (int i = 0; i < 4; i++) {
            // i % 3 + 1 gives 1, 2, 3, 1, so the fourth check confirms the slider wraps back to
            // the first picture.
            assertEquals(Constant.URL.PICTURES + "学习考试" + (i % 3 + 1) + ".png", slider.getCurrentSlider().getUrl());
            slider.moveNextPosition(false);
        }
        // rows and pages are parallel arrays; the row at each index must start the screen at the
        // same index.
        int[] rows = {R.id.ll_answer, R.id.ll_certificate, R.id.ll_announcements, R.id.ll_process, R.id.ll_artificial};
        Class<?>[] pages = {AdvisoryTwoActivity.class, CertificateActivity.class, TimeActivity.class,
                SignUpActivity.class, ArtificialActivity.class};
        Activity main = tab.requireActivity();
        for (int i = 0; i < rows.length; i++) {
            view.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
