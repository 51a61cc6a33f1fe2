/*
 * Checks that each of the three paper rows of ComprehensiveActivity starts ExerciseActivity with
 * its own id.
 */
package com.pelmevik.xkt.engineer;

import android.content.Intent;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.StudyExam.ExerciseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ComprehensiveActivityTest extends ServerTestBase {
    @Test
    public void threePapersOpenPractice() {
        ComprehensiveActivity papers = Robolectric.buildActivity(ComprehensiveActivity.class).setup().get();
        int[] rows = {R.id.tv_comprehensive, R.id.tv_tpo2, R.id.tv_top3};
        // These ids pair with rows by index: the first row opens 209, the second 201 and the third
        // 210.
        int[] ids = {209, 201, 210};
        for (int i = 0; i < rows.length; i++) {
            papers.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent away, so each pass sees only its own row's
            // start.
            Intent practice = shadowOf(papers).getNextStartedActivity();
            assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
            assertEquals(ids[i], practice.getIntExtra("id", 0));
        }
    }
}
