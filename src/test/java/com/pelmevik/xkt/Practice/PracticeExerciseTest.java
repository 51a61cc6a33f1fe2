/*
 * Drives the practice question screens against the server the base class runs. Tests start either
 * from the main screen's exam tab through PracticeActivity, or by building
 * PracticeExerciseActivity directly with "tid" and "name" extras. Each test waits until the
 * question counter shows text and takes that as the sign that the questions are loaded. It then
 * taps answer boxes and the previous and next buttons and reads the verdict, the marks on each
 * box, the counter, toasts and started intents. The static helpers imported from ExerciseTest do
 * the tapping and reading.
 */
package com.pelmevik.xkt.Practice;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.advisory.ImageActivity;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelmevik.xkt.StudyExam.ExerciseTest.RIGHT;
import static com.pelmevik.xkt.StudyExam.ExerciseTest.WRONG;
import static com.pelmevik.xkt.StudyExam.ExerciseTest.mark;
import static com.pelmevik.xkt.StudyExam.ExerciseTest.pictureLoaded;
import static com.pelmevik.xkt.StudyExam.ExerciseTest.tap;
import static com.pelmevik.xkt.StudyExam.ExerciseTest.text;
import static com.pelmevik.xkt.StudyExam.ExerciseTest.verdict;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practical questions with pictures: 学习考试 tab, 实操 row, PracticeActivity, PracticeExerciseActivity. */
public class PracticeExerciseTest extends ServerTestBase {

    /** Opens the practice questions of a module d chapter, as PracticeActivity's rows start them. */
    private PracticeExerciseActivity open(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume. The questions arrive asynchronously, so the wait
        // on tv_num holds the test until any text appears there.
        PracticeExerciseActivity screen = Robolectric.buildActivity(PracticeExerciseActivity.class, intent).setup().get();
        waitFor(() -> text(screen, R.id.tv_num).length() > 0);
        return screen;
    }

    private PracticeExerciseActivity open(int tid, String name) throws InterruptedException {
        // tid selects the chapter; in these tests 91 and 92 each give three questions, while 999
        // gives a load failure.
        return open(new Intent().putExtra("tid", tid).putExtra("name", name));
    }

    @Test
    public void practiceFromExamTabShowsPicturesGradesAndOpensCasePicture() throws Exception {
        Utils.level = "a";
        Utils.levels = "d";
        // Clearing the static list first means the wait below can only succeed on a fresh load of
        // five rows.
        Utils.practiceMoedelList.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.examinationFragment).performClick();
        waitFor(() -> Utils.practiceMoedelList.size() == 5);
        tap(main, R.id.layout_practice);
        // Started activities are only recorded, not run, so each next screen is built here from
        // the recorded intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), next.getComponent().getClassName());

        PracticeActivity menu = Robolectric.buildActivity(PracticeActivity.class, next).setup().get();
        assertEquals("初级考点练习", text(menu, R.id.tv_grade1));
        tap(menu, R.id.tv_dt);
        next = shadowOf(menu.getApplication()).getNextStartedActivity();
        assertEquals(PracticeExerciseActivity.class.getName(), next.getComponent().getClassName());

        PracticeExerciseActivity screen = open(next);
        assertEquals("答题模式", text(screen, R.id.tv_nav_title));
        assertEquals("判断题", text(screen, R.id.tv_type));
        assertEquals("1/3", text(screen, R.id.tv_num));
        // A true/false question leaves boxes E to H hidden.
        for (int empty : new int[] {R.id.rdbt_e, R.id.rdbt_f, R.id.rdbt_g, R.id.rdbt_h}) {
            assertEquals(View.GONE, screen.findViewById(empty).getVisibility());
        }
        ImageView picture = screen.findViewById(R.id.imageview);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Waits for the question's picture to load before answering.
        waitFor(pictureLoaded(picture));
        // Box B is the right answer to this question, so a single tap already gives RIGHT.
        tap(screen, R.id.rdbt_b);
        assertEquals(RIGHT, verdict(screen));

        // Tapping the picture opens a ZoomImageDialog, and its back icon closes it again.
        tap(screen, R.id.imageview);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom instanceof ZoomImageDialog && zoom.isShowing());
        zoom.findViewById(R.id.iv_nav_back).performClick();
        assertFalse(zoom.isShowing());

        // Two taps on next reach the third question, a multiple choice without a picture; its case
        // button opens ImageActivity with the picture name as the "img" extra.
        tap(screen, R.id.bt_under);
        tap(screen, R.id.bt_under);
        assertEquals("多选题", text(screen, R.id.tv_type));
        assertEquals(View.GONE, picture.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_case).getVisibility());
        tap(screen, R.id.bt_case);
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("案例-消防控制室.jpg", next.getStringExtra("img"));
        // ImageActivity fetches that name from the pictures path, and the wait shows that the
        // image arrives.
        ImageActivity page = Robolectric.buildActivity(ImageActivity.class, next).setup().get();
        waitFor(pictureLoaded(page.findViewById(R.id.img_picture)));
    }

    @Test
    public void gradesTrueFalseSingleAndEightOptionMultipleAnswers() throws Exception {
        // Chapter 91 holds a true/false, a single choice and an eight-option multiple choice, in
        // that order.
        PracticeExerciseActivity screen = open(91, "识别类考点");
        // true/false, answer "0" (正确, the first box)
        tap(screen, R.id.rdbt_b);
        // A wrong answer shows the analysis with its prefix, and a later right answer hides it
        // again.
        assertEquals(WRONG, verdict(screen));
        assertEquals("答案解析:图示为湿式报警阀组，含报警阀、延迟器和水力警铃。", text(screen, R.id.tv_analysis));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_analysis).getVisibility());
        tap(screen, R.id.rdbt_a);
        assertEquals(RIGHT, verdict(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_analysis).getVisibility());

        // single choice, answer A
        tap(screen, R.id.bt_under);
        assertEquals("单选", text(screen, R.id.tv_type));
        assertEquals("感烟火灾探测器", text(screen, R.id.rdbt_a));
        tap(screen, R.id.rdbt_c);
        assertEquals(WRONG, verdict(screen));
        // After the correct retry on the single choice, the earlier wrong box is also unticked.
        assertEquals("wrong", mark(screen, R.id.rdbt_c));
        tap(screen, R.id.rdbt_a);
        assertEquals(RIGHT, verdict(screen));
        assertEquals("right", mark(screen, R.id.rdbt_a));
        assertFalse(checked(screen, R.id.rdbt_c));

        // multiple choice of eight options, answer "A,B,C,E,G"
        tap(screen, R.id.bt_under);
        assertEquals("多选题", text(screen, R.id.tv_type));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rdbt_h).getVisibility());
        // A partial correct set stays unjudged: a multiple choice gives RIGHT only when the ticked
        // set equals the answer and WRONG once it holds a box outside it. Unticking G brings the
        // empty verdict back.
        for (int box : new int[] {R.id.rdbt_a, R.id.rdbt_b, R.id.rdbt_c, R.id.rdbt_e}) {
            tap(screen, box);
            assertEquals("", verdict(screen));
        }
        tap(screen, R.id.rdbt_g);
        assertEquals(RIGHT, verdict(screen));
        assertEquals("right", mark(screen, R.id.rdbt_g));
        tap(screen, R.id.rdbt_g);
        assertEquals("", verdict(screen));
        tap(screen, R.id.rdbt_h);
        assertEquals(WRONG, verdict(screen));
        assertEquals("wrong", mark(screen, R.id.rdbt_h));

        // back on the single choice, a box that is not ticked shows no mark
        tap(screen, R.id.bt_on);
        // B was never ticked on the single choice, so on return that box shows "none".
        assertEquals("none", mark(screen, R.id.rdbt_b));
    }

    @Test
    public void previousAndNextStopAtTheEndsAndReturningShowsTheAnswer() throws Exception {
        PracticeExerciseActivity screen = open(92, "指认类考点");
        // Previous on the first question only shows a toast and keeps the counter at 1/3; next on
        // the last question does the same with its own text.
        tap(screen, R.id.bt_on);
        assertEquals("当前是第一题", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(screen, R.id.tv_num));
        tap(screen, R.id.bt_under);
        tap(screen, R.id.rdbt_b);
        assertEquals(RIGHT, verdict(screen));

        tap(screen, R.id.bt_under);
        assertEquals("3/3", text(screen, R.id.tv_num));
        // Reset so that the toast read next is the one made by this tap.
        ShadowToast.reset();
        tap(screen, R.id.bt_under);
        assertEquals("当前最后一题", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", text(screen, R.id.tv_num));
        assertEquals("请指出图中火灾报警控制器的消音键（ ）。", text(screen, R.id.tv_title));

        tap(screen, R.id.bt_on);
        assertEquals("2/3", text(screen, R.id.tv_num));
        // Returning to question 2 restores the tick and the verdict given before.
        assertTrue(checked(screen, R.id.rdbt_b));
        assertEquals(RIGHT, verdict(screen));
    }

    /**
     * Counts how many of the given boxes are visible; for example, A and B on a single choice give
     * 2.
     */
    private static int shown(PracticeExerciseActivity screen, int... boxes) {
        int visible = 0;
        for (int box : boxes) {
            visible += screen.findViewById(box).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    /** Each type shows its own boxes, whatever the question before it showed. */
    @Test
    public void eachQuestionShowsItsOwnBoxesAfterSpokenOrEightOptionQuestions() throws Exception {
        // Questions are added to the static list after loading, and the screen pages through them:
        // the spoken question goes in at index 1, which makes five questions in all.
        PracticeExerciseActivity screen = open(91, "识别类考点");
        // true/false, spoken, single, eight-option multiple, true/false
        Utils.toperationData.add(1, new Gson().fromJson("{\"id\":9002,\"type\":4,\"title\":\"口述\",\"analysis\":\"答\"}",
                TestBankData.class));
        // Adding the same object again makes question 5 a repeat of the first true/false.
        Utils.toperationData.add(Utils.toperationData.get(0));
        int[] ab = {R.id.rdbt_a, R.id.rdbt_b};
        int[] eh = {R.id.rdbt_e, R.id.rdbt_f, R.id.rdbt_g, R.id.rdbt_h};
        tap(screen, R.id.bt_under);
        assertEquals("口述题", text(screen, R.id.tv_type));
        // The spoken question shows neither A nor B, the single choice after it shows both again,
        // and the true/false after the eight-option question hides E to H. Each question therefore
        // resets the boxes the question before it changed.
        assertEquals(0, shown(screen, ab));
        tap(screen, R.id.bt_under);
        assertEquals("单选", text(screen, R.id.tv_type));
        assertEquals(2, shown(screen, ab));
        tap(screen, R.id.bt_under);
        assertEquals(4, shown(screen, eh));
        tap(screen, R.id.bt_under);
        assertEquals("判断题", text(screen, R.id.tv_type));
        assertEquals(0, shown(screen, eh));
        // Four previous taps go from question 5 back to question 1, which must show its two boxes
        // again.
        for (int i = 0; i < 4; i++) {
            tap(screen, R.id.bt_on);
        }
        assertEquals("判断题", text(screen, R.id.tv_type));
        assertEquals(2, shown(screen, ab));
    }

    /** Multiple-choice picks come back on return, untaken ones not, and a box ticked anew shows no old mark. */
    @Test
    public void multipleChoicePicksComeBackAndNewTicksShowNoOldMark() throws Exception {
        PracticeExerciseActivity screen = open(91, "识别类考点");
        tap(screen, R.id.bt_under);
        tap(screen, R.id.bt_under);
        // answer "A,B,C,E,G"
        tap(screen, R.id.rdbt_a);
        tap(screen, R.id.rdbt_c);
        tap(screen, R.id.rdbt_b);
        tap(screen, R.id.rdbt_b);
        tap(screen, R.id.bt_on);
        tap(screen, R.id.bt_under);
        assertTrue(checked(screen, R.id.rdbt_a));
        assertTrue(checked(screen, R.id.rdbt_c));
        assertFalse(checked(screen, R.id.rdbt_b));

        // Ticking B, E and H gives WRONG because H is outside the answer. E, now marked wrong, is
        // unticked again before leaving, and so is H.
        tap(screen, R.id.rdbt_b);
        tap(screen, R.id.rdbt_e);
        tap(screen, R.id.rdbt_h);
        assertEquals(WRONG, verdict(screen));
        assertEquals("wrong", mark(screen, R.id.rdbt_e));
        tap(screen, R.id.rdbt_e);
        tap(screen, R.id.rdbt_h);
        tap(screen, R.id.bt_on);
        tap(screen, R.id.bt_under);
        // E was not kept. Ticking it anew shows no mark from its earlier wrong state and gives no
        // verdict, because A, B, C and E still lack G.
        assertFalse(checked(screen, R.id.rdbt_e));
        tap(screen, R.id.rdbt_e);
        assertEquals("", verdict(screen));
        assertEquals("none", mark(screen, R.id.rdbt_e));
        tap(screen, R.id.bt_on);
        tap(screen, R.id.bt_under);
        // This time E was left ticked, so it comes back.
        assertTrue(checked(screen, R.id.rdbt_e));
    }

    /** Taps before the questions arrive stay on the first question, not on the last chapter's; a failed load says so. */
    @Test
    public void nextAndPreviousBeforeTheQuestionsAndAFailedLoadSaysSo() throws Exception {
        // Opening chapter 91 first leaves its questions behind, so the next screen must not page
        // through them before its own arrive.
        open(91, "识别类考点");
        PracticeExerciseActivity screen;
        // While the lock is held the new screen has no questions yet, so next and previous only
        // give the last-question and first-question toasts and do not move.
        synchronized (server) { // the stand-in answers nothing while it is held
            screen = Robolectric.buildActivity(PracticeExerciseActivity.class,
                    new Intent().putExtra("tid", 92).putExtra("name", "指认类考点")).setup().get();
            assertEquals("当前最后一题", tapForToast(screen, R.id.bt_under));
            assertEquals("当前是第一题", tapForToast(screen, R.id.bt_on));
        }
        // Once the lock is released the answer arrives, and the screen starts at 1/3 on the first
        // question of chapter 92.
        waitFor(() -> text(screen, R.id.tv_num).length() > 0);
        assertEquals("1/3", text(screen, R.id.tv_num));
        assertEquals("判断题", text(screen, R.id.tv_type));

        ShadowToast.reset();
        // Chapter 999 produces the load-failure toast; the name extra is left out here.
        Robolectric.buildActivity(PracticeExerciseActivity.class, new Intent().putExtra("tid", 999)).setup();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("题目加载失败", ShadowToast.getTextOfLatestToast());
        server.setErrorStatus(200); // an empty answer that cannot be read
        // Status 0 is restored in finally, so later tests get normal answers even if this
        // assertion fails.
        try {
            ShadowToast.reset();
            Robolectric.buildActivity(PracticeExerciseActivity.class, new Intent().putExtra("tid", 92)).setup();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("题目加载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setErrorStatus(0);
        }
    }

    /** The pictures of later questions come through the screen's one request queue, stopped with the screen. */
    @Test
    public void picturesShareOneRequestQueueStoppedWithTheScreen() throws Exception {
        // The lifecycle controller is kept so that the screen can be paused, stopped and destroyed
        // at the end.
        ActivityController<PracticeExerciseActivity> page = Robolectric.buildActivity(PracticeExerciseActivity.class,
                new Intent().putExtra("tid", 92).putExtra("name", "指认类考点")).setup();
        PracticeExerciseActivity screen = page.get();
        waitFor(() -> text(screen, R.id.tv_num).length() > 0);
        // The Volley thread count after loading is the baseline; paging to other questions, whose
        // pictures load through the same queue, must not raise it.
        long threads = volleyThreads();
        tap(screen, R.id.bt_under);
        tap(screen, R.id.bt_under);
        tap(screen, R.id.bt_on);
        assertEquals(threads, volleyThreads());
        waitFor(pictureLoaded(screen.findViewById(R.id.imageview)));
        page.pause().stop().destroy();
        // Destroying the screen must stop its queue, so the thread count drops below the baseline.
        waitFor(() -> volleyThreads() < threads);
    }
}
