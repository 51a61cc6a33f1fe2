/*
 * Drives the technology screen under Robolectric against the server. For each of four collapsible
 * sections it checks three things. Every row and separator must start visible. A tap on the header
 * must hide them all, and a second tap must bring back the same pattern. Each row must start
 * ExerciseActivity with an "id" extra that counts up from that section's first id. One last row
 * outside the sections is checked for its own id.
 */
package com.pelmevik.xkt.engineer;

import android.content.Intent;
import android.view.View;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.StudyExam.ExerciseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TechnologyActivityTest extends ServerTestBase {
    private TechnologyActivity technology;

    /**
     * Resolves the id from its resource name at run time, so the sections table can build names
     * from a prefix and a row number. getIdentifier returns 0 for a name it does not know.
     */
    private View view(String name) {
        return technology.findViewById(technology.getResources().getIdentifier(name, "id", technology.getPackageName()));
    }

    /** Visibilities of the rows and separators, e.g. "VVG" */
    private String states(String rowPrefix, String linePrefix, int rows, int lines) {
        // Rows come first, then separators, one letter each. With two rows and two separators all
        // shown the result is "VVVV". Any state other than VISIBLE, INVISIBLE as well as GONE,
        // gives 'G'.
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= rows; i++) {
            s.append(view(rowPrefix + i).getVisibility() == View.VISIBLE ? 'V' : 'G');
        }
        for (int i = 1; i <= lines; i++) {
            s.append(view(linePrefix + i).getVisibility() == View.VISIBLE ? 'V' : 'G');
        }
        return s.toString();
    }

    @Test
    public void sectionsCollapseAndExpandAndChaptersOpenPractice() {
        technology = Robolectric.buildActivity(TechnologyActivity.class).setup().get();
        // header, rows, separators, count of each, id of the first row
        String[][] sections = {{"tv_19", "tv_19_", "view_", "15", "167"}, {"tv_20", "tv_20_", "view_20_", "2", "165"},
                {"tv_20jssw", "tv_20jssw_", "view_jssw_", "13", "184"}, {"tv_top4", "tv_tpo4_", "view_tpo4_", "2", "197"}};
        for (String[] s : sections) {
            int count = Integer.parseInt(s[3]);
            String open = states(s[1], s[2], count, count);
            // Passes only when the string holds no 'G', that is, when the section starts fully
            // expanded.
            assertEquals(open.replace('G', 'V'), open);
            view(s[0]).performClick();
            // The header name is the failure message. Collapsing must turn every letter into 'G'.
            assertEquals(s[0], open.replace('V', 'G'), states(s[1], s[2], count, count));
            view(s[0]).performClick();
            assertEquals(s[0], open, states(s[1], s[2], count, count));
            for (int i = 1; i <= count; i++) {
                view(s[1] + i).performClick();
                Intent practice = shadowOf(technology).getNextStartedActivity();
                assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
                // Row i must carry the first id + i − 1. For the second section, whose first id is
                // 165, row 2 expects 166.
                assertEquals(s[1] + i, Integer.parseInt(s[4]) + i - 1, practice.getIntExtra("id", 0));
            }
        }
        // This row is not in the sections table, so it is found through R.id directly.
        technology.findViewById(R.id.tv_18).performClick();
        assertEquals(159, shadowOf(technology).getNextStartedActivity().getIntExtra("id", 0));
    }
}
