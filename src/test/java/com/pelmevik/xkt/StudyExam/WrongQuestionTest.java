/*
 * Robolectric tests for the wrong-question screens: the counter on WrongQuestionActivity, and the
 * WrongActivity drill it starts for one level, for today or for everything. wrongs records wrong
 * answers on the test server with a chosen level and time, and open taps a button, waits for the
 * started intent, builds the drill and waits until it shows a question. The tests cover paging,
 * feedback text, kept multiple-choice ticks, the server's no-wrongs message and a load that fails.
 */
package com.pelmevik.xkt.StudyExam;

import android.content.Intent;
import android.view.View;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static com.pelmevik.xkt.StudyExam.MockExamTest.ask;
import static com.pelmevik.xkt.StudyExam.MockExamTest.tap;
import static com.pelmevik.xkt.StudyExam.MockExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WrongQuestionTest extends ServerTestBase {

    @Test
    public void countsAndStepsThroughWrongQuestionsByLevelTodayAndAll() throws Exception {
        int uid = server.addUser("13900034001", "pw1234", "错题");
        // Two wrong questions at level a dated today and one at level b on an old date give a
        // total of 3, one for level b and two for today.
        wrongs(uid, "a", "1,50", LocalDate.now() + " 10:00:00"); // 1: single, answer A; 50: true/false, answer 正确
        wrongs(uid, "b", "2", "2020-01-01 10:00:00");
        Utils.examination.setId(uid);
        WrongQuestionActivity screen = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        waitFor(() -> "3".equals(text(screen, R.id.tv_cts)));

        WrongActivity level = open(screen, R.id.bt_b);
        assertEquals("第1题/总1题", text(level, R.id.tv_num));
        assertEquals("液体或可熔化的固体物质火灾属于（ ）。", text(level, R.id.tv_title));
        // The all button opens every recorded wrong question, here 3.
        assertEquals("第1题/总3题", text(open(screen, R.id.bt_all), R.id.tv_num));

        WrongActivity today = open(screen, R.id.bt_time);
        assertEquals("第1题/总2题", text(today, R.id.tv_num));
        assertEquals("固体物质火灾属于（ ）。", text(today, R.id.tv_title));
        tap(today, "A");
        assertEquals("恭喜您回答正确", text(today, R.id.tv_correct));
        today.findViewById(R.id.bt_under).performClick();
        assertEquals("第2题/总2题", text(today, R.id.tv_num));
        assertEquals("判断题", text(today, R.id.tv_type));
        tap(today, "B");
        assertEquals("很遗憾，您回答错误请继续努力", text(today, R.id.tv_correct));
        assertEquals("答案解析:报警越早损失越小。", text(today, R.id.tv_analysis));
        today.findViewById(R.id.bt_under).performClick();
        // Stepping past the last question leaves it in place and shows this toast.
        assertEquals("当前最后一题", ShadowToast.getTextOfLatestToast());
        today.findViewById(R.id.bt_on).performClick();
        assertEquals("第1题/总2题", text(today, R.id.tv_num));
        assertTrue(checked(today, R.id.rdbt_a));
        // Returning from the true/false question must show option C of the single-choice question
        // again.
        assertEquals(View.VISIBLE, today.findViewById(R.id.rdbt_c).getVisibility());
    }

    @Test
    public void noWrongQuestionsShowsServerMessage() throws Exception {
        // A fresh user has no recorded wrong questions, so the server's message is shown as a
        // toast and no drill is started.
        Utils.examination.setId(server.addUser("13900034002", "pw1234", "无错题"));
        WrongQuestionActivity screen = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        screen.findViewById(R.id.bt_a).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无错题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("0", text(screen, R.id.tv_cts));
    }

    @Test
    public void keepsMultipleChoicePicksWhenReturning() throws Exception {
        int uid = server.addUser("13900034191", "pw1234", "错题多选");
        // The multiple-choice question 37 comes first, which the type label check relies on.
        wrongs(uid, "a", "37,1", LocalDate.now() + " 10:00:00"); // 37: multiple choice, answer A,B,C
        Utils.examination.setId(uid);
        WrongQuestionActivity screen = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        WrongActivity drill = open(screen, R.id.bt_a);
        assertEquals("多选题", text(drill, R.id.tv_type));
        // Taps toggle, so "ADB" ticks A, D and B and the next tap on D unticks it, leaving A and
        // B.
        tap(drill, "ADB");
        tap(drill, "D");
        drill.findViewById(R.id.bt_under).performClick();
        drill.findViewById(R.id.bt_on).performClick();
        assertTrue(checked(drill, R.id.rdbt_a) && checked(drill, R.id.rdbt_b));
        assertFalse(checked(drill, R.id.rdbt_c) || checked(drill, R.id.rdbt_d));
        // Adding C completes the answer A,B,C, and going away and back keeps all three ticked.
        tap(drill, "C");
        drill.findViewById(R.id.bt_under).performClick();
        drill.findViewById(R.id.bt_on).performClick();
        assertTrue(checked(drill, R.id.rdbt_a) && checked(drill, R.id.rdbt_b) && checked(drill, R.id.rdbt_c));
        assertEquals("恭喜您回答正确", text(drill, R.id.tv_correct));
    }

    /** A load that fails (here on an error status) leaves an empty drill whose paging stays at its ends. */
    @Test
    public void failedLoadLeavesADrillThatPagesSafely() throws Exception {
        // Cleared first, so nothing a previous test loaded can appear in this drill.
        Utils.Wrongquestion.clear();
        Utils.examination.setId(server.addUser("13900034192", "pw1234", "错题失败"));
        server.setErrorStatus(500);
        WrongActivity drill;
        try {
            drill = Robolectric.buildActivity(WrongActivity.class, new Intent().putExtra("level", "a")).setup().get();
            // The load is treated as finished once a log line under tag "错题" starting with "成功"
            // appears; the status is reset afterwards for later tests.
            waitFor(() -> ShadowLog.getLogsForTag("错题").stream().anyMatch(log -> log.msg.startsWith("成功")));
        } finally {
            server.setErrorStatus(0);
        }
        // With no questions the number stays empty and both paging buttons stop at their ends with
        // a toast.
        assertEquals("", text(drill, R.id.tv_num));
        assertEquals("当前最后一题", tapForToast(drill, R.id.bt_under));
        assertEquals("当前是第一题", tapForToast(drill, R.id.bt_on));
    }

    /** Taps a button of the wrong-question screen and opens the drill it starts, once it shows a question. */
    private static WrongActivity open(WrongQuestionActivity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        // The drill is started only after the server answers, so the test waits until an intent is
        // queued before taking it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WrongActivity.class.getName(), next.getComponent().getClassName());
        WrongActivity drill = Robolectric.buildActivity(WrongActivity.class, next).setup().get();
        // An empty number label means the drill's questions have not arrived yet.
        waitFor(() -> !text(drill, R.id.tv_num).isEmpty());
        return drill;
    }

    /**
     * Records the comma-separated question ids as wrong answers for the user at the given level
     * and time.
     */
    static void wrongs(int uid, String level, String ids, String time) {
        // The time holds a space and colons, so it is URL-encoded; the same value is sent as both
        // btime and time.
        String t = URLEncoder.encode(time, StandardCharsets.UTF_8);
        ask("addwrongs?errorids=" + ids + "&uid=" + uid + "&btime=" + t + "&time=" + t + "&level=" + level);
    }
}
