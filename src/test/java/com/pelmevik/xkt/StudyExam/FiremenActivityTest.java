/*
 * Checks the chapter menu's wiring: every row, looked up by resource name, must start
 * ExerciseActivity with consecutive chapter ids from 119 and its own displayed text as a chapter
 * name no other row uses.
 */
package com.pelmevik.xkt.StudyExam;

import android.content.Intent;
import android.widget.TextView;

import com.pelmevik.xkt.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FiremenActivityTest extends ServerTestBase {
    @Test
    public void eachChapterRowOpensItsPractice() {
        FiremenActivity firemen = Robolectric.buildActivity(FiremenActivity.class).setup().get();
        String[] groups = {"tv_basis", "tv_save", "tv_rescue", "tv_emergency"};
        // Rows per group, so ids run 119–129 for tv_basis, 130–135 for tv_save, 136–141 for
        // tv_rescue and 142–147 for tv_emergency.
        int[] sizes = {11, 6, 6, 6};
        int id = 119;
        Set<String> names = new HashSet<>();
        for (int g = 0; g < groups.length; g++) {
            for (int n = 1; n <= sizes[g]; n++, id++) {
                // Builds names such as "tv_save3" and resolves them at run time, so the loop needs
                // no list of R.id constants.
                TextView row = firemen.findViewById(firemen.getResources().getIdentifier(groups[g] + n, "id", firemen.getPackageName()));
                assertFalse(row.getText().toString().isEmpty());
                row.performClick();
                Intent practice = shadowOf(firemen).getNextStartedActivity();
                assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
                // The row name is the failure message, so a wrong id points at its row.
                assertEquals(groups[g] + n, id, practice.getIntExtra("id", 0));
                // each chapter opens under its own name, the one its row shows
                assertEquals(row.getText().toString(), practice.getStringExtra("name"));
                // Set.add returns false on a repeat, catching two rows that open under one name.
                assertTrue(practice.getStringExtra("name"), names.add(practice.getStringExtra("name")));
            }
        }
    }
}
