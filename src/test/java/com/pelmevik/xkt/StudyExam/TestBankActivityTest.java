/*
 * Robolectric tests that drive the intermediate theory test bank the way a user reaches it, from
 * the exam tab, and check the chapter and skill lists it shows. openIntermediateBank builds the
 * bank screen from the intent the tab starts and stores it in bank, which tapSub then reads, so it
 * must run first in each test. texts reads every row's label after the main looper has idled,
 * tapRow expands or collapses a row, and tapSub opens a subchapter's practice screen.
 */
package com.pelmevik.xkt.StudyExam;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.activity.ExaminationTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row and expanded subchapter is laid out. */
@Config(qualifiers = "h2000dp")
public class TestBankActivityTest extends ServerTestBase {
    /**
     * Set only by openIntermediateBank; tapSub reads the started practice intent from this
     * activity.
     */
    private TestBankActivity bank;

    /** 中级 tab, then 理论题库, as a user opens it. */
    private void openIntermediateBank() throws InterruptedException {
        Fragment tab = ExaminationTabTest.openOnPrimary();
        // Position 1 is the 中级 tab; the helper returns only once level "b" and practical level "e"
        // have loaded, so the bank opens with that data.
        ExaminationTabTest.tapLevel(tab, 1, "b", "e");
        tab.requireView().findViewById(R.id.layout_testbank).performClick();
        Intent open = shadowOf(tab.requireActivity()).getNextStartedActivity();
        // The bank screen is built from the exact intent the tab started, so it receives the same
        // extras a real tap would pass.
        bank = Robolectric.buildActivity(TestBankActivity.class, open).setup().get();
    }

    /**
     * Idles the main looper so pending layout runs, then joins the text view id of every adapter
     * row with "|", e.g. two rows "x" and "y" give "x|y"; a row with no laid-out holder would
     * throw, which the tall-screen qualifier prevents.
     */
    private static String texts(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            all.append(i == 0 ? "" : "|").append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText());
        }
        return all.toString();
    }

    /** Taps row position of list and returns the subchapter list it expanded (null when collapsed). */
    private static RecyclerView tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expanded subchapter list is looked up inside the tapped row by the tag 101, so a
        // collapsed row yields null.
        return row.findViewWithTag(101);
    }

    /**
     * Clicks one subchapter row and returns the next intent started by bank, or null if none was
     * started.
     */
    private Intent tapSub(RecyclerView sub, int position) {
        sub.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(bank).getNextStartedActivity();
    }

    @Test
    public void chaptersAndSkillsOfLevelExpandIntoSubchaptersThatOpenPractice() throws Exception {
        openIntermediateBank();
        assertEquals("中级技能", ((TextView) bank.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals("中级消防设施员操作员-理论题库", ((TextView) bank.findViewById(R.id.tv_nav_title)).getText().toString());
        RecyclerView chapters = bank.findViewById(R.id.recycler_view);
        assertEquals("第一篇 职业道德|第二篇 消防工作概述|第三篇 燃烧和火灾基本知识|第四篇 建筑防火基本知识|第五篇 消防设施基本知识|第六篇 相关法律法规",
                texts(chapters, R.id.tv_content));
        // Position 2 is the third chapter, whose two subchapters are checked next.
        RecyclerView sub = tapRow(chapters, 2);
        assertEquals("第一章 燃烧的本质与条件|第二章 火灾的分类与危害", texts(sub, R.id.text_second_time));
        Intent practice = tapSub(sub, 1);
        assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(42, practice.getIntExtra("id", 0));
        assertEquals("第二章 火灾的分类与危害", practice.getStringExtra("name"));
        // A second tap on the same row collapses it again, so no tagged list remains.
        assertNull(tapRow(chapters, 2));

        RecyclerView skills = bank.findViewById(R.id.recycler_skill);
        assertEquals("第一篇 设施监控|第二篇 设施操作|第三篇 设施保养|第四篇 设施维修", texts(skills, R.id.tv_content));
        sub = tapRow(skills, 3);
        assertEquals("第一章 火灾自动报警系统维修|第二章 消防给水系统维修", texts(sub, R.id.text_second_time));
        practice = tapSub(sub, 0);
        assertEquals(59, practice.getIntExtra("id", 0));
        assertNull(tapRow(skills, 3));
    }

    /** Two rows open at once: a subchapter of the first one still opens its own practice. */
    @Test
    public void eachExpandedRowKeepsItsOwnSubchapters() throws Exception {
        openIntermediateBank();
        RecyclerView chapters = bank.findViewById(R.id.recycler_view);
        RecyclerView first = tapRow(chapters, 0);
        // Expanding a second row must not replace the list already held in first, which is tapped
        // afterwards.
        tapRow(chapters, 4);
        assertEquals(37, tapSub(first, 0).getIntExtra("id", 0));
        RecyclerView skills = bank.findViewById(R.id.recycler_skill);
        first = tapRow(skills, 0);
        tapRow(skills, 2);
        assertEquals(54, tapSub(first, 1).getIntExtra("id", 0));
    }
}
