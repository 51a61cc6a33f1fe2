/*
 * Exercises the mock exam against the stub server. The study tab and MockExamActivity lead to
 * SimulationActivity, which fills Utils.testBankData with a 15-question paper and grades each tap.
 * On submit it starts ResultsActivity and uploads the score and wrong questions. Tests read the
 * correct letters from the loaded Utils.testBankData and page with bt_under until the screen's
 * public number field reaches an index. They submit through the confirmation AlertDialog and then
 * query the server's inforesults and infowrongs calls directly by user id. Utils.examination and
 * Utils.level are global and are set before an exam is built, and each test adds its own user so
 * server records do not mix.
 */
package com.pelmevik.xkt.StudyExam;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MockExamTest extends ServerTestBase {

    @Test
    public void mockExamFromStudyTabShowsScoreAndSendsResult() throws Exception {
        // A fresh user per test keeps this uid's stored results apart from other tests' uploads.
        int uid = server.addUser("13900031001", "pw1234", "模考一");
        Utils.examination.setId(uid);
        Utils.level = "a";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.examinationFragment).performClick();
        // Runs pending main-looper work posted by the click before the tab layout is looked up.
        shadowOf(getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).view.performClick(); // 中级
        main.findViewById(R.id.layout_mock).performClick();
        Intent toMock = shadowOf(main).getNextStartedActivity();
        assertEquals(MockExamActivity.class.getName(), toMock.getComponent().getClassName());

        MockExamActivity mock = Robolectric.buildActivity(MockExamActivity.class, toMock).setup().get();
        assertEquals("考试科目:中级消防设施员", text(mock, R.id.tv_level));
        mock.findViewById(R.id.button).performClick();
        Intent toExam = shadowOf(mock).getNextStartedActivity();
        assertEquals(SimulationActivity.class.getName(), toExam.getComponent().getClassName());
        // The mock screen finishes itself when it starts the exam.
        assertTrue(mock.isFinishing());

        SimulationActivity exam = Robolectric.buildActivity(SimulationActivity.class, toExam).setup().get();
        waitFor(() -> "1/15".equals(text(exam, R.id.tv_num)));
        assertEquals(Utils.testBankData.get(0).getTitle(), text(exam, R.id.tv_title));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(65));
        // The pattern accepts 88:55, i.e. 65 s below 90:00, or 88:54, allowing a second of slack
        // for when the first tick falls.
        assertTrue(text(exam, R.id.tv_time).matches("88:5[45]"));
        TestBankData first = Utils.testBankData.get(0);
        TestBankData second = Utils.testBankData.get(1);
        tap(exam, first.getCorrect());
        exam.findViewById(R.id.bt_under).performClick();
        assertEquals("2/15", text(exam, R.id.tv_num));
        // Any letter other than the answer, so question 2 grades wrong.
        tap(exam, second.getCorrect().equals("A") ? "B" : "A");
        submit(exam);

        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class,
                shadowOf(exam).getNextStartedActivity()).setup().get();
        // One right answer at 0.5 each gives 0.5; the other 14, wrong or unanswered, count as
        // wrong.
        assertEquals("0.5", text(results, R.id.tv_fraction));
        assertEquals("答对1题", text(results, R.id.tv_correct));
        assertEquals("答错14道", text(results, R.id.tv_wrongquestion));
        assertEquals("考试用时01:05分钟", text(results, R.id.tv_fractiontimer));
        // The upload is asynchronous, so this polls until a result appears under level b, the
        // level tab 1 chose.
        waitFor(() -> ask("inforesults?uid=" + uid).contains("\"level\":\"b\",\"result\":\"0.5分\""));
        String wrongs = ask("infowrongs?uid=" + uid + "&level=b");
        // The comma after the id stops a short id from matching a longer one, e.g. 12 inside 123.
        assertTrue(wrongs, wrongs.contains("\"id\":" + second.getId() + ","));
        assertFalse(wrongs, wrongs.contains("\"id\":" + first.getId() + ","));
    }

    /** Single, multiple and true/false grading, 0.5 a point, unanswered = wrong, a submitted exam is not kept. */
    @Test
    public void gradesEachQuestionTypeAndCountsHalfPoints() throws Exception {
        int uid = server.addUser("13900031002", "pw1234", "模考二");
        ActivityController<SimulationActivity> controller = startExam(uid);
        SimulationActivity exam = controller.get();
        // the paper comes as 5 single, 5 multiple and 5 true/false questions
        go(exam, 0);
        tap(exam, Utils.testBankData.get(0).getCorrect());
        assertEquals("恭喜您回答正确", text(exam, R.id.tv_correct));
        // Once a question is answered, its other boxes are disabled.
        assertFalse(exam.findViewById(R.id.rdbt_b).isEnabled());
        go(exam, 1);
        String right = Utils.testBankData.get(1).getCorrect();
        tap(exam, right.equals("A") ? "B" : "A");
        // A wrong answer's verdict names the correct answer, and the analysis is shown.
        assertEquals("回答错误！正确答案是:" + right, text(exam, R.id.tv_correct));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_analysis).getVisibility());
        go(exam, 5);
        assertEquals("多选题", text(exam, R.id.tv_type));
        // Taps the correct letters in reverse, e.g. "A,C" becomes "CA", so tap order cannot
        // matter.
        tap(exam, new StringBuilder(Utils.testBankData.get(5).getCorrect().replace(",", "")).reverse().toString());
        assertEquals("恭喜您回答正确", text(exam, R.id.tv_correct));
        go(exam, 6);
        tap(exam, Utils.testBankData.get(6).getCorrect().substring(0, 1)); // incomplete answer
        go(exam, 10);
        assertEquals("判断题", text(exam, R.id.tv_type));
        assertEquals(View.GONE, exam.findViewById(R.id.rdbt_c).getVisibility());
        // True/false answer "0" is box A, anything else box B.
        tap(exam, Utils.testBankData.get(10).getCorrect().equals("0") ? "A" : "B");
        assertEquals("恭喜您回答正确", text(exam, R.id.tv_correct));
        go(exam, 11);
        boolean yes = Utils.testBankData.get(11).getCorrect().equals("0");
        tap(exam, yes ? "B" : "A");
        assertEquals("回答错误！正确答案是:" + (yes ? "正确" : "错误"), text(exam, R.id.tv_correct));

        // Cancelling the first confirmation leaves the exam open for the real submit below.
        exam.findViewById(R.id.layout_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog done = submit(exam); // a second submit grades the same
        // Fraction holds the count of right answers, 3 (questions 0, 5 and 10), while the uploaded
        // result is 3 × 0.5 = 1.5; the other 12 make up Wrongquestion.
        assertEquals(3, Utils.examination.getFraction());
        assertEquals(12, Utils.examination.Wrongquestion);
        waitFor(() -> ask("inforesults?uid=" + uid).contains("\"result\":\"1.5分\""));
        String wrongs = ask("infowrongs?uid=" + uid + "&level=a");
        for (int i : new int[]{1, 6, 11}) {
            assertTrue(wrongs, wrongs.contains("\"id\":" + Utils.testBankData.get(i).getId() + ","));
        }
        // Question 2 was left unanswered: it counts as wrong in the score but is not uploaded as a
        // wrong question.
        assertFalse(wrongs, wrongs.contains("\"id\":" + Utils.testBankData.get(2).getId() + ","));

        // After the submitted exam stops, opening the mock screen shows no new dialog; the latest
        // is still the submit confirmation.
        controller.pause().stop();
        Robolectric.buildActivity(MockExamActivity.class).setup();
        assertSame(done, ShadowDialog.getLatestDialog());
    }

    /** Home and back mid-exam: the clock goes on, and submit grades only the answers. */
    @Test
    public void examLeftWithHomeResumesAndSubmits() throws Exception {
        int uid = server.addUser("13900031003", "pw1234", "模考三");
        ActivityController<SimulationActivity> controller = startExam(uid);
        SimulationActivity exam = controller.get();
        tap(exam, Utils.testBankData.get(0).getCorrect());
        // Runs the lifecycle of leaving with Home and coming back.
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 61 s below 90:00 is 88:59; 88:58 allows a second of slack.
        assertTrue(text(exam, R.id.tv_time), text(exam, R.id.tv_time).matches("88:5[89]"));
        submit(exam);
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class,
                shadowOf(exam).getNextStartedActivity()).setup().get();
        // Only question 1 was answered, so the result holds one right answer.
        assertEquals("答对1题", text(results, R.id.tv_correct));
        waitFor(() -> ask("inforesults?uid=" + uid).contains("\"result\":\"0.5分\""));
    }

    /** The paper refused with an error status: next and previous keep question 1, and leaving keeps nothing to resume. */
    @Test
    public void paperRefusedLeavesAnEmptyExam() throws Exception {
        Utils.testBankData.clear();
        Utils.level = "a";
        // With status 500 on every answer, the paper request fails.
        server.setErrorStatus(500);
        try {
            ActivityController<SimulationActivity> controller = Robolectric.buildActivity(SimulationActivity.class).setup();
            // Waiting for this log line means the paper request has been answered before the
            // paging taps.
            waitFor(() -> logged("获取成功"));
            SimulationActivity exam = controller.get();
            exam.findViewById(R.id.bt_under).performClick();
            exam.findViewById(R.id.bt_on).performClick();
            // With no questions, paging neither advances nor goes below index 0.
            assertEquals(0, exam.number);
            controller.pause().stop().destroy();
        } finally {
            server.setErrorStatus(0);
        }
        Robolectric.buildActivity(MockExamActivity.class).setup();
        // No dialog from the mock screen means the failed exam left nothing to resume.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** An unticked multiple-choice option is dropped from the kept answer; refused uploads after submit. */
    @Test
    public void untickedOptionIsDroppedAndRefusedUploadIsNoCrash() throws Exception {
        SimulationActivity exam = startExam(server.addUser("13900031004", "pw1234", "模考四")).get();
        go(exam, 5);
        // The first correct letter of question 5, a multiple-choice question.
        CheckBox first = box(exam, Utils.testBankData.get(5).getCorrect().charAt(0));
        first.performClick();
        // Ticking and unticking the same box; paging away and back then reloads the box from the
        // kept answer.
        first.performClick();
        exam.findViewById(R.id.bt_under).performClick();
        exam.findViewById(R.id.bt_on).performClick();
        assertFalse(first.isChecked());
        // The uploads after submit meet status 500; the test passes if the screen reaches its
        // upload log line without an exception.
        server.setErrorStatus(500);
        try {
            submit(exam);
            waitFor(() -> logged("上传错题成功"));
        } finally {
            server.setErrorStatus(0);
        }
    }

    public static boolean logged(String start) {
        // True once any log under the exam screen's tag begins with the given text.
        return ShadowLog.getLogsForTag("模拟考试").stream().anyMatch(l -> l.msg.startsWith(start));
    }

    public static CheckBox box(Activity activity, char letter) {
        // Any letter other than A, B or C maps to box D.
        return activity.findViewById(letter == 'A' ? R.id.rdbt_a : letter == 'B' ? R.id.rdbt_b : letter == 'C' ? R.id.rdbt_c : R.id.rdbt_d);
    }

    /** This user's level-a mock exam, started as MockExamActivity starts it, with its paper loaded. */
    private static ActivityController<SimulationActivity> startExam(int uid) throws InterruptedException {
        // Sets the global user, start time and level that the exam reads, as MockExamActivity
        // would before starting it.
        Utils.examination.setId(uid);
        Utils.examination.setStart(new Date());
        Utils.level = "a";
        ActivityController<SimulationActivity> controller = Robolectric.buildActivity(SimulationActivity.class).setup();
        waitFor(() -> "1/15".equals(text(controller.get(), R.id.tv_num)));
        return controller;
    }

    private static void go(SimulationActivity exam, int index) {
        // Moves forward only; an index at or below the current one leaves the screen unchanged.
        while (exam.number < index) {
            exam.findViewById(R.id.bt_under).performClick();
        }
    }

    /** Taps the boxes of these letters (true/false: A 正确, B 错误). */
    public static void tap(Activity activity, String letters) {
        // Commas are dropped, so "A,C" taps A then C; each tap toggles, so a letter given twice
        // ends unticked.
        for (char c : letters.replace(",", "").toCharArray()) {
            box(activity, c).performClick();
        }
    }

    public static AlertDialog submit(Activity exam) {
        exam.findViewById(R.id.layout_submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the submit; idle then runs posted work so the started ResultsActivity intent
        // can be read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks the stand-in directly, as the app's later screens would. */
    public static String ask(String call) {
        // Uses the same property the app's server address comes from, plus "app/" and the call
        // with its query; any failure, including an error status, is rethrown unchecked so the
        // test fails at the call.
        try (InputStream in = new URL(System.getProperty("xkt.server") + "app/" + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
