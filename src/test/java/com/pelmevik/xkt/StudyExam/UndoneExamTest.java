/*
 * Robolectric tests for resuming an exam the user left, against the test server from
 * ServerTestBase. The first test plays the full path: it starts a mock exam, answers two
 * questions, destroys the screen, accepts the resume dialog, finishes in UndoneActivity and checks
 * the result screen and the server record. The other two reuse the resume helper, which seeds the
 * shared Utils state that UndoneActivity reads, to test multiple-choice answers, a failing upload
 * and the picture queue's lifetime. Every test mutates static Utils fields, so each sets the ones
 * it depends on itself.
 */
package com.pelmevik.xkt.StudyExam;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.pelmevik.xkt.Model.TestBank;
import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.pelmevik.xkt.StudyExam.MockExamTest.ask;
import static com.pelmevik.xkt.StudyExam.MockExamTest.box;
import static com.pelmevik.xkt.StudyExam.MockExamTest.logged;
import static com.pelmevik.xkt.StudyExam.MockExamTest.submit;
import static com.pelmevik.xkt.StudyExam.MockExamTest.tap;
import static com.pelmevik.xkt.StudyExam.MockExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UndoneExamTest extends ServerTestBase {

    @Test
    public void leftExamResumesWithAnswersAndTimeAndSubmits() throws Exception {
        // The id returned by the server becomes the exam's user id, and the later server queries
        // use it as well.
        int uid = server.addUser("13900032001", "pw1234", "续考");
        Utils.examination.setId(uid);
        Utils.level = "a";
        MockExamActivity start = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        start.findViewById(R.id.button).performClick();
        // The simulation screen is built from the intent the start button launched, and the
        // controller is kept so its lifecycle can be ended later.
        ActivityController<SimulationActivity> controller = Robolectric.buildActivity(SimulationActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        SimulationActivity exam = controller.get();
        // The paper arrives asynchronously; "1/15" means the first of fifteen questions is shown.
        waitFor(() -> "1/15".equals(text(exam, R.id.tv_num)));
        // A copy is taken because Utils.testBankData is cleared below, and the expected titles and
        // answers are still needed.
        List<TestBankData> paper = new ArrayList<>(Utils.testBankData);
        // Thirty seconds pass on the main looper clock before any answer, so the remaining time
        // shown on resume has moved.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(exam, paper.get(0).getCorrect());
        exam.findViewById(R.id.bt_under).performClick();
        tap(exam, paper.get(1).getCorrect());
        exam.findViewById(R.id.bt_under).performClick();
        controller.pause().stop().destroy(); // the user leaves on question 3
        // After this clear, the question list the first exam filled in Utils.testBankData is
        // empty, so what the resumed screen shows cannot come from it.
        Utils.testBankData.clear();

        MockExamActivity mock = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否回到上次未完成的考试?", ((TextView) resume.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Accepting the dialog makes the mock exam screen start UndoneActivity, checked through
        // its next started intent.
        resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(mock).getNextStartedActivity();
        assertEquals(UndoneActivity.class.getName(), next.getComponent().getClassName());

        UndoneActivity undone = Robolectric.buildActivity(UndoneActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("3/15", text(undone, R.id.tv_num));
        assertEquals(paper.get(2).getTitle(), text(undone, R.id.tv_title));
        // With 30 s used, the resumed clock reads 89:30, or 89:29 if one more tick has run; the
        // regex accepts both and the message shows the actual text.
        assertTrue(text(undone, R.id.tv_time), text(undone, R.id.tv_time).matches("89:(29|30)"));
        undone.findViewById(R.id.bt_on).performClick();
        assertEquals(paper.get(1).getTitle(), text(undone, R.id.tv_title));
        String saved = paper.get(1).getCorrect();
        // Maps the saved answer letter to its checkbox; any letter other than A, B or C falls
        // through to D.
        int box = saved.equals("A") ? R.id.rdbt_a : saved.equals("B") ? R.id.rdbt_b : saved.equals("C") ? R.id.rdbt_c : R.id.rdbt_d;
        assertTrue(((CheckBox) undone.findViewById(box)).isChecked());
        assertEquals("恭喜您回答正确", text(undone, R.id.tv_correct));
        undone.findViewById(R.id.bt_under).performClick();
        tap(undone, paper.get(2).getCorrect());
        // Ten more seconds make 40 s in total, which the result screen reports as "00:40".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        AlertDialog done = submit(undone);

        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class,
                shadowOf(undone).getNextStartedActivity()).setup().get();
        assertEquals("1.5", text(results, R.id.tv_fraction));
        // Three questions were answered correctly, so 12 of 15 count as wrong.
        assertEquals("答错12道", text(results, R.id.tv_wrongquestion));
        assertEquals("考试用时00:40分钟", text(results, R.id.tv_fractiontimer));
        // Waits until the server's results for this user contain the level and score.
        waitFor(() -> ask("inforesults?uid=" + uid).contains("\"level\":\"a\",\"result\":\"1.5分\""));
        Robolectric.buildActivity(MockExamActivity.class).setup();
        // Opening the mock exam again raises no new resume dialog, so the latest dialog is still
        // the one from the submission.
        assertSame(done, ShadowDialog.getLatestDialog()); // nothing left to resume
    }

    /** Multiple choice in a resumed exam: an unticked option is dropped, a full answer is graded; refused uploads. */
    @Test
    public void resumedMultipleChoiceAndRefusedUpload() throws Exception {
        int uid = server.addUser("13900032002", "pw1234", "续考二");
        // The paper is fetched straight from the server with these query parameters and handed to
        // resume.
        String json = ask("examination_paper?one=0&multiple=2&judgment=0&level=a");
        UndoneActivity undone = resume(uid, new Gson().fromJson(json, TestBank.class).getData()).get();
        String right = Utils.undone.get(0).getCorrect();
        CheckBox first = box(undone, right.charAt(0));
        // Ticking and unticking the first letter of the answer leaves nothing chosen; paging
        // forward and back must keep it unticked.
        first.performClick();
        first.performClick();
        undone.findViewById(R.id.bt_under).performClick();
        undone.findViewById(R.id.bt_on).performClick();
        assertFalse(first.isChecked());
        // Taps every letter of the right answer, which must grade as correct.
        tap(undone, right);
        assertEquals("恭喜您回答正确", text(undone, R.id.tv_correct));
        // While the server answers with status 500, the test only waits for the logged line; the
        // finally block resets the status so later tests get normal answers.
        server.setErrorStatus(500);
        try {
            submit(undone);
            waitFor(() -> logged("上传错题成功"));
        } finally {
            server.setErrorStatus(0);
        }
    }

    /** Paging through pictured questions starts one picture queue, stopped when the screen closes. */
    @Test
    public void picturesShareOneQueueStoppedOnClose() throws Exception {
        List<TestBankData> paper = new ArrayList<>();
        // Three questions, each with its own picture file name, so paging to the end touches three
        // pictures.
        for (int i = 1; i <= 3; i++) {
            paper.add(new Gson().fromJson("{\"id\":" + i + ",\"type\":1,\"title\":\"题" + i
                    + "\",\"correct\":\"A\",\"picture1_url\":\"p" + i + ".png\"}", TestBankData.class));
        }
        // Counts Volley threads before the screen exists, so the checks below measure only what
        // this screen adds.
        long before = volleyThreads();
        ActivityController<UndoneActivity> controller = resume(server.addUser("13900032003", "pw1234", "续考三"), paper);
        controller.get().findViewById(R.id.bt_under).performClick();
        controller.get().findViewById(R.id.bt_under).performClick();
        assertEquals("3/3", text(controller.get(), R.id.tv_num));
        // Paging through all three pictures may add at most four threads, so one picture per page
        // must not start a queue each time.
        assertTrue(volleyThreads() + " dispatchers", volleyThreads() <= before + 4);
        controller.pause().stop().destroy();
        // After destroy, the thread count must fall back to the starting level.
        waitFor(() -> volleyThreads() <= before);
    }

    /** This paper resumed on its first question with 10 minutes left, as the exam tab resumes one. */
    private static ActivityController<UndoneActivity> resume(int uid, List<TestBankData> paper) {
        // Seeds the static state the resumed screen reads: user id, start time, level, question
        // list and remaining time of 600000 ms, which is 10 minutes.
        Utils.examination.setId(uid);
        Utils.examination.setStart(new Date());
        Utils.level = "a";
        Utils.undone = paper;
        Utils.theremainingtime = 600000;
        Map<Integer, String> map = new HashMap<>();
        map.put(999, "0");
        map.put(333, "600000");
        // The map is stored before setup(), since setup() runs onCreate at once and the screen
        // reads it there.
        Utils.setMap(RuntimeEnvironment.getApplication(), map);
        ActivityController<UndoneActivity> controller = Robolectric.buildActivity(UndoneActivity.class).setup();
        // Idles the main looper so the first question is shown before the controller is returned.
        shadowOf(getMainLooper()).idle();
        return controller;
    }
}
