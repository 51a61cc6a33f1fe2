/*
 * Hosts SimulationFragment and ErrortableFragment inside MockExamActivity and
 * WrongQuestionActivity by driving the host's NavController. Each test then taps through questions
 * and checks the text, toasts and navigation that follow. State is shared through static fields of
 * Utils: the examination id and start, the level, the loaded paper and the wrong-question list. It
 * is also shared through the server, which each test seeds with its own user and, for the
 * wrong-question screens, with wrong questions of level a. Tests that set an error status do so
 * inside try/finally and wait on a count of log lines, so later steps and later tests see a
 * working server again.
 */
package com.pelmevik.xkt.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.StudyExam.MockExamActivity;
import com.pelmevik.xkt.StudyExam.WrongQuestionActivity;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static com.pelmevik.xkt.StudyExam.MockExamTest.ask;
import static com.pelmevik.xkt.StudyExam.MockExamTest.tap;
import static com.pelmevik.xkt.StudyExam.MockExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app navigates to SimulationFragment or ErrortableFragment: the host's NavController does. */
public class NavigationFragmentsTest extends ServerTestBase {

    @Test
    public void simulationFragmentSubmitsAndShowsExamResults() throws Exception {
        int uid = server.addUser("13900035001", "pw1234", "导航模考");
        // The uid ties the uploaded result and wrong questions to this user. The level "c" is what
        // the fetched result must carry at the end.
        Utils.examination.setId(uid);
        Utils.examination.setStart(new Date());
        Utils.level = "c";
        MockExamActivity host = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        NavController nav = Navigation.findNavController(host, R.id.nav_host_fragment);
        nav.navigate(R.id.simulationFragment);
        // The counter reading question 1 of 15 marks the paper as shown. Utils.testBankData is
        // read only after that.
        waitFor(() -> "第1题/总15题".equals(text(host, R.id.tv_num)));
        TestBankData first = Utils.testBankData.get(0);
        TestBankData second = Utils.testBankData.get(1);
        assertEquals(first.getTitle(), text(host, R.id.tv_title));
        tap(host, first.getCorrect());
        host.findViewById(R.id.bt_under).performClick();
        // Ticks whichever of A and B is not the second question's answer, so that question is
        // surely wrong. If its answer is "A", the tap is "B".
        tap(host, second.getCorrect().equals("A") ? "B" : "A");
        // Moving the main looper's clock 20 seconds forward is what the "00:20" of the elapsed
        // time below relies on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        host.findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the move to the results destination has happened before the
        // asserts.
        shadowOf(getMainLooper()).idle();

        assertEquals(R.id.examresultsFragment, nav.getCurrentDestination().getId());
        // One right answer out of 15 is expected to score 0.5. The other 14, the unanswered ones
        // included, count as wrong.
        assertEquals("0.5", text(host, R.id.tv_fraction));
        assertEquals("答对1题", text(host, R.id.tv_correct));
        assertEquals("答错14道", text(host, R.id.tv_wrongquestion));
        assertEquals("考试用时00:20分钟", text(host, R.id.tv_fractiontimer));
        // The result upload is checked through the server's own record for this uid, queried until
        // it appears.
        waitFor(() -> ask("inforesults?uid=" + uid).contains("\"level\":\"c\",\"result\":\"0.5分\""));
        String wrongs = ask("infowrongs?uid=" + uid + "&level=c");
        // The second question must be among the wrongs and the first must not. The trailing comma
        // keeps an id such as 1 from matching 12.
        assertTrue(wrongs, wrongs.contains("\"id\":" + second.getId() + ","));
        assertFalse(wrongs, wrongs.contains("\"id\":" + first.getId() + ","));
    }

    @Test
    public void errortableFragmentGradesAndStepsThroughLevelAWrongs() throws Exception {
        int uid = server.addUser("13900035002", "pw1234", "导航错题");
        // Seeds two level-a wrong questions directly. The taps below rely on the types and answers
        // given in the inline note.
        ask("addwrongs?errorids=30,1&uid=" + uid + "&btime=&time=&level=a"); // 30: multiple, A,B,C; 1: single, A
        Utils.examination.setId(uid);
        Activity host = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        Navigation.findNavController(host, R.id.nav_host_fragment).navigate(R.id.errortableFragment);
        waitFor(() -> "第1题/总2题".equals(text(host, R.id.tv_num)));
        assertEquals("多选题", text(host, R.id.tv_type));
        // C and A are two of the three right letters, so nothing is graded yet and the verdict
        // stays hidden.
        tap(host, "CA");
        assertEquals(View.GONE, host.findViewById(R.id.tv_correct).getVisibility());
        // Adding B completes A, B and C, and the verdict now shows as correct.
        tap(host, "B");
        assertEquals("恭喜您回答正确", text(host, R.id.tv_correct));
        host.findViewById(R.id.bt_under).performClick();
        assertEquals("第2题/总2题", text(host, R.id.tv_num));
        assertEquals("固体物质火灾属于（ ）。", text(host, R.id.tv_title));
        // Question 1's answer is A, so B brings the wrong verdict and the analysis text.
        tap(host, "B");
        assertEquals("很遗憾，您回答错误请继续努力", text(host, R.id.tv_correct));
        assertEquals("答案解析:固体物质火灾为A类火灾。", text(host, R.id.tv_analysis));
        host.findViewById(R.id.bt_under).performClick();
        // Next on the last question does not move; it toasts instead.
        assertEquals("当前最后一题", ShadowToast.getTextOfLatestToast());
    }

    /** Boxes ticked and unticked again count for nothing at submit; an upload answered with an error status is let be. */
    @Test
    public void simulationFragmentGradesOnlyTheBoxesStillTicked() throws Exception {
        Utils.examination.setId(server.addUser("13900035003", "pw1234", "导航撤选"));
        Utils.examination.setStart(new Date());
        Utils.level = "a";
        MockExamActivity host = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        Navigation.findNavController(host, R.id.nav_host_fragment).navigate(R.id.simulationFragment);
        waitFor(() -> "第1题/总15题".equals(text(host, R.id.tv_num)));
        String single = Utils.testBankData.get(0).getCorrect();
        String second = Utils.testBankData.get(1).getCorrect();
        String multiple = Utils.testBankData.get(5).getCorrect(); // the paper: 5 single, 5 multiple, 5 true/false
        // Tapping the same letter twice leaves question 1 with nothing ticked.
        tap(host, single + single); // ticked, then unticked again
        host.findViewById(R.id.bt_under).performClick();
        tap(host, second);
        host.findViewById(R.id.bt_under).performClick();
        // Question 3 is ticked right, then Previous returns to question 2.
        tap(host, Utils.testBankData.get(2).getCorrect());
        host.findViewById(R.id.bt_on).performClick();
        // Back on question 2, only its own tick may show, not question 3's.
        assertEquals(second, ticked(host));
        // Steps forward until question 6, the first multiple-choice question in this paper's
        // order.
        while (!"第6题/总15题".equals(text(host, R.id.tv_num))) {
            host.findViewById(R.id.bt_under).performClick();
        }
        tap(host, multiple + multiple.charAt(0)); // all ticked, then the first unticked again
        host.findViewById(R.id.bt_submit).performClick();
        // Counts the upload log lines already written, so the wait below needs a new one.
        int uploads = logs("模拟考试", "上传错题成功");
        // The error status is set after submit and cleared in finally whatever happens, so later
        // tests get a working server.
        server.setErrorStatus(500);
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> logs("模拟考试", "上传错题成功") > uploads);
        } finally {
            server.setErrorStatus(0);
        }
        // Questions 2 and 3 were answered right. Question 1 ends with nothing ticked, and question
        // 6 ends with one right letter removed. The expected fraction of 2 is graded from the
        // boxes still ticked at submit.
        assertEquals(2, Utils.examination.getFraction());
    }

    /** A paper answered with an error status leaves an exam whose next and previous stay put. */
    @Test
    public void simulationFragmentOutlivesAFailedPaper() throws Exception {
        Utils.examination.setId(server.addUser("13900035004", "pw1234", "导航无卷"));
        Utils.level = "a";
        MockExamActivity host = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        // Counts the paper-fetch log lines before navigating, so the wait can see the answer to
        // this fetch arrive.
        int answers = logs("模拟考试", "获取成功");
        server.setErrorStatus(500);
        try {
            Navigation.findNavController(host, R.id.nav_host_fragment).navigate(R.id.simulationFragment);
            waitFor(() -> logs("模拟考试", "获取成功") > answers);
        } finally {
            server.setErrorStatus(0);
        }
        // With no paper loaded, Next and Previous only toast and the counter stays empty.
        host.findViewById(R.id.bt_under).performClick();
        assertEquals("当前最后一题", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.bt_on).performClick();
        assertEquals("当前是第一题", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(host, R.id.tv_num));
    }

    /** Next tapped before the list arrives keeps the first question; a true/false answer leaves nothing in the next pick. */
    @Test
    public void errortableFragmentGradesEachQuestionsPicksAlone() throws Exception {
        int uid = server.addUser("13900035005", "pw1234", "导航判断");
        ask("addwrongs?errorids=50,30&uid=" + uid + "&btime=&time=&level=a"); // 50: true/false, 正确; 30: multiple, A,B,C
        Utils.examination.setId(uid);
        // Empties the static wrong-question list, so nothing left by an earlier test is on screen
        // before this fetch is answered.
        Utils.Wrongquestion.clear();
        AppCompatActivity host = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        // The transaction runs at once here, so the Next tap below lands before the list arrives.
        show(host, R.id.errortableFragment);
        host.findViewById(R.id.bt_under).performClick();
        waitFor(() -> "第1题/总2题".equals(text(host, R.id.tv_num)));
        // Previous on question 1 only toasts, which shows the early Next left the first question
        // in place.
        host.findViewById(R.id.bt_on).performClick();
        assertEquals("当前是第一题", ShadowToast.getTextOfLatestToast());
        // A is graded right for question 50, the true/false one.
        tap(host, "A");
        assertEquals("恭喜您回答正确", text(host, R.id.tv_correct));
        host.findViewById(R.id.bt_under).performClick();
        assertEquals("多选题", text(host, R.id.tv_type));
        assertEquals(View.GONE, host.findViewById(R.id.tv_correct).getVisibility());
        // Two of three letters are ticked, so no verdict shows; the true/false tap did not carry
        // over into this question.
        tap(host, "AB");
        assertEquals(View.GONE, host.findViewById(R.id.tv_correct).getVisibility());
        tap(host, "C");
        assertEquals("恭喜您回答正确", text(host, R.id.tv_correct));
    }

    /** An error status, or an answer that comes after the screen was left, renders nothing. */
    @Test
    public void errortableFragmentOutlivesFailedAndLateAnswers() throws Exception {
        int uid = server.addUser("13900035006", "pw1234", "导航离开");
        ask("addwrongs?errorids=29&uid=" + uid + "&btime=&time=&level=a"); // 29: single, with a picture
        Utils.examination.setId(uid);
        AppCompatActivity host = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        NavController nav = Navigation.findNavController(host, R.id.nav_host_fragment);
        // Log lines tagged 错题 that start with 成功 are counted before and after each fetch to tell
        // when its answer has been handled.
        int failed = logs("错题", "成功");
        server.setErrorStatus(500);
        try {
            show(host, R.id.errortableFragment);
            waitFor(() -> logs("错题", "成功") > failed);
        } finally {
            server.setErrorStatus(0);
        }
        // After the failed fetch, nothing is rendered and the counter stays empty.
        assertEquals("", text(host, R.id.tv_num));
        // Goes back and opens the screen again, this time with a working server.
        show(host, 0);
        show(host, R.id.errortableFragment);
        int late = logs("错题", "成功");
        // The screen is left straight after opening, so the fetch's answer arrives after the
        // fragment has gone.
        show(host, 0);
        waitFor(() -> logs("错题", "成功") > late);
        // The late answer must not move navigation away from wrongQuestionFragment.
        assertEquals(R.id.wrongQuestionFragment, nav.getCurrentDestination().getId());
    }

    /** The wrong-question screen tells of an error status, and an answer after it was left starts nothing. */
    @Test
    public void wrongQuestionFragmentToastsErrorsAndIgnoresLateAnswers() throws Exception {
        int uid = server.addUser("13900035007", "pw1234", "导航错题页");
        ask("addwrongs?errorids=1&uid=" + uid + "&btime=&time=&level=a");
        Utils.examination.setId(uid);
        // The error status covers the creation of the screen, so its first fetch fails and the
        // toast appears.
        server.setErrorStatus(500);
        try {
            WrongQuestionActivity screen = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
            waitFor(() -> "获取错题失败".equals(ShadowToast.getTextOfLatestToast()));
            // A tap on bt_a after the failed fetch repeats the failure toast and starts no
            // activity.
            assertEquals("获取错题失败", tapForToast(screen, R.id.bt_a));
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            server.setErrorStatus(0);
        }
        // A second screen, built with the server working again.
        ActivityController<WrongQuestionActivity> left = Robolectric.buildActivity(WrongQuestionActivity.class).setup();
        int answers = logs("错题", "成功");
        left.get().findViewById(R.id.bt_a).performClick();
        // The activity is destroyed right after the tap, before its request can be answered.
        left.pause().stop().destroy();
        waitFor(() -> logs("错题", "成功") > answers);
        // The answer that comes after destruction must start nothing.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /** Navigates to the destination (0: back) and runs the transaction, before any answer on the main looper. */
    private static void show(AppCompatActivity host, int destination) {
        // NavController commits to the NavHostFragment's child fragment manager, so that manager's
        // pending transactions are the ones flushed below.
        NavController nav = Navigation.findNavController(host, R.id.nav_host_fragment);
        if (destination == 0) {
            nav.popBackStack();
        } else {
            nav.navigate(destination);
        }
        ((NavHostFragment) host.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().executePendingTransactions();
    }

    private static String ticked(Activity host) {
        // Collects the letters of the checked boxes in A–D order. With B and D checked it returns
        // "BD".
        String letters = "";
        int[] boxes = {R.id.rdbt_a, R.id.rdbt_b, R.id.rdbt_c, R.id.rdbt_d};
        for (int i = 0; i < boxes.length; i++) {
            letters += ((CheckBox) host.findViewById(boxes[i])).isChecked() ? "ABCD".charAt(i) : "";
        }
        return letters;
    }

    private static int logs(String tag, String start) {
        // Counts the entries for the tag whose message starts with the given text. The tests
        // compare the count before and after an action to see a new entry.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }
}
