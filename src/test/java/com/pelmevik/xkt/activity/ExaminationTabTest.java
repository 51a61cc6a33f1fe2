/*
 * Tests the 学习考试 tab against the test server: each level tab reloads chapter, subchapter and skill
 * lists into static Utils fields, each row starts its screen, and a failing server leaves the
 * practical modules empty. openOnPrimary and tapLevel are public so other tests can reach a level
 * the way a user does; both wait on loaded, which checks the first entries of Utils.base and
 * Utils.practiceMoedelList. Because the data lives in static fields, openOnPrimary clears them
 * before opening the tab.
 */
package com.pelmevik.xkt.activity;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pelmevik.xkt.Practice.PracticeActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.StudyExam.FiremenActivity;
import com.pelmevik.xkt.StudyExam.MockExamActivity;
import com.pelmevik.xkt.StudyExam.TestBankActivity;
import com.pelmevik.xkt.StudyExam.WrongQuestionActivity;
import com.pelmevik.xkt.advisory.CertificateActivity;
import com.pelmevik.xkt.advisory.SignUpActivity;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.video.LivebroadcastActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExaminationTabTest extends ServerTestBase {
    /** Opens the 学习考试 tab on 初级 and waits for its chapters and practical modules. */
    public static Fragment openOnPrimary() throws InterruptedException {
        // Level "a" with practical level "d" is the starting state, and the lists are cleared so
        // loaded cannot pass on data from an earlier test.
        Utils.level = "a";
        Utils.levels = "d";
        Utils.base.clear();
        Utils.practiceMoedelList.clear();
        Fragment tab = MainTabs.open(R.id.examinationFragment);
        waitFor(() -> loaded("a", "d"));
        return tab;
    }

    /** Taps the level tab at position and waits until its module (and practical module, if any) arrived. */
    public static void tapLevel(Fragment tab, int position, String level, String practical) throws InterruptedException {
        ((TabLayout) tab.requireView().findViewById(R.id.tablayout)).getTabAt(position).view.performClick();
        waitFor(() -> loaded(level, practical));
    }

    /**
     * True only when both lists are non-empty and their first entries carry the wanted levels,
     * e.g. tapLevel(tab, 1, "b", "e") waits for a base entry of level "b" and a practical module
     * of level "e".
     */
    private static boolean loaded(String level, String practical) {
        return !Utils.base.isEmpty() && Utils.base.get(0).getLevel().equals(level)
                && !Utils.practiceMoedelList.isEmpty() && Utils.practiceMoedelList.get(0).getLevel().equals(practical);
    }

    @Test
    public void levelTabsLoadTheirChapters() throws Exception {
        Fragment tab = openOnPrimary();
        // Visits tabs 1, 2 and 3, then returns to 0, so level a must load again after the others.
        int[] positions = {1, 2, 3, 0};
        String[] practical = {"e", "e", "e", "d"};
        // Each string is level, sizes of nine/subdirectory, sizes of Skills/Skillss, then the
        // first ids of nine and Skills; e.g. "b 6/12 4/8 31 49" means six chapters, twelve
        // subchapters, four skills, eight sub-skills, first chapter 31 and first skill 49.
        String[] expected = {"b 6/12 4/8 31 49", "c 6/12 4/8 61 79", "g 11/0 18/0 119 130", "a 6/12 3/6 1 19"};
        for (int i = 0; i < positions.length; i++) {
            // The level to wait for is the first character of the expected string.
            String level = expected[i].substring(0, 1);
            tapLevel(tab, positions[i], level, practical[i]);
            assertEquals(expected[i], Utils.level + " " + Utils.nine.size() + "/" + Utils.subdirectory.size() + " "
                    + Utils.Skills.size() + "/" + Utils.Skillss.size() + " " + Utils.nine.get(0).getId() + " "
                    + Utils.Skills.get(0).getId());
            assertEquals(practical[i], Utils.levels);
        }
    }

    @Test
    public void rowsOpenTheirScreensAndFiremanTabOpensFiremanChapters() throws Exception {
        Fragment tab = openOnPrimary();
        View view = tab.requireView();
        Activity main = tab.requireActivity();
        // rows and screens are parallel arrays of nine; the video and last rows both start
        // LivebroadcastActivity.
        int[] rows = {R.id.layout_mock, R.id.layout_testbank, R.id.layout_history, R.id.layout_wrongquestion,
                R.id.layout_practice, R.id.layout_ertificate, R.id.layout_artificial, R.id.layout_video, R.id.layout_sc};
        Class<?>[] screens = {MockExamActivity.class, TestBankActivity.class, HistoryActivity.class,
                WrongQuestionActivity.class, PracticeActivity.class, CertificateActivity.class, SignUpActivity.class,
                LivebroadcastActivity.class, LivebroadcastActivity.class};
        for (int i = 0; i < rows.length; i++) {
            view.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // On tab 3, level "g", the same test bank row starts FiremenActivity instead of
        // TestBankActivity.
        tapLevel(tab, 3, "g", "d");
        view.findViewById(R.id.layout_testbank).performClick();
        assertEquals(FiremenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failingServerLeavesTabWithoutPracticalModules() throws Exception {
        Utils.practiceMoedelList.clear();
        server.setErrorStatus(500);
        try {
            Fragment tab = MainTabs.open(R.id.examinationFragment);
            // A log under tag "DDD" marks that the practical modules' request has answered, so the
            // empty list is checked only after that.
            waitFor(() -> !ShadowLog.getLogsForTag("DDD").isEmpty()); // the practical modules' answer arrived
            assertTrue(Utils.practiceMoedelList.isEmpty());
            // Even with no practical modules loaded, the practice row still starts
            // PracticeActivity.
            tab.requireView().findViewById(R.id.layout_practice).performClick();
            assertEquals(PracticeActivity.class.getName(),
                    shadowOf(tab.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Resets the status so later tests get normal answers.
            server.setErrorStatus(0);
        }
    }
}
