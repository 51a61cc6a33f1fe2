/*
 * Drives the chapter-practice screen under Robolectric against the stub server. Each test opens
 * ExerciseActivity, either from the chapter menu or from an intent with the same extras, and waits
 * until the question counter fills. It then taps option boxes and the previous and next buttons,
 * and reads the screen back through the static helpers; mark renders a box's drawable to tell its
 * colour. Some tests overwrite entries of the shared Utils.testBankData list after loading, so the
 * screen grades question shapes the server's bank lacks. A replacement must be made before the tap
 * that pages onto that entry. The server's error status is global, so the tests that set it reset
 * it in a finally block.
 */
package com.pelmevik.xkt.StudyExam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.SelfDialog;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chapter practice (ExerciseActivity), opened from the 初级消防员 chapter menu. */
public class ExerciseTest extends ServerTestBase {
    /**
     * Texts the screen puts in tv_correct for a right and a wrong answer; verdict() results are
     * compared against these.
     */
    public static final String RIGHT = "恭喜您回答正确";
    public static final String WRONG = "很遗憾，您回答错误请继续努力";

    /** Taps a chapter row of FiremenActivity and opens the exercise screen it starts, with its questions loaded. */
    private ExerciseActivity openChapter(int row) throws InterruptedException {
        // setup() runs the menu through create, start and resume, so its click listeners are bound
        // before the row is clicked.
        FiremenActivity menu = Robolectric.buildActivity(FiremenActivity.class).setup().get();
        menu.findViewById(row).performClick();
        // Under Robolectric the click does not launch the screen; the started intent is taken from
        // the shadow and replayed, keeping the extras the row put in.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), intent.getComponent().getClassName());
        ExerciseActivity screen = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        // tv_num stays empty until the questions arrive from the server on another thread, so a
        // non-empty counter is the sign of a finished load.
        waitFor(() -> text(screen, R.id.tv_num).length() > 0);
        return screen;
    }

    /**
     * Option boxes are TextViews too, which is how option labels such as "A:..." are read.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The verdict line as the user sees it: its text when shown, else "". */
    public static String verdict(Activity a) {
        // A hidden verdict view can still hold the previous text, so visibility decides; GONE and
        // INVISIBLE both give "".
        View v = a.findViewById(R.id.tv_correct);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The mark a box shows: "right" (green), "wrong" (red), "none" (a plain box), or "tinted" when a tint
     * paints it over in the theme's colour (Android draws the tint; Robolectric's canvas does not).
     */
    public static String mark(Activity a, int id) {
        CheckBox box = a.findViewById(id);
        // With a tint set, the tint and not the drawable's own colour is what a device shows, so
        // the pixel check below would mislead and is skipped.
        if (box.getButtonTintList() != null) {
            return "tinted";
        }
        Drawable shown = box.getButtonDrawable();
        // Renders the current button drawable into a 32x32 offscreen bitmap; only the centre pixel
        // at (16,16) is examined.
        Bitmap drawn = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 32, 32);
        shown.draw(new Canvas(drawn));
        int centre = drawn.getPixel(16, 16);
        // Exact ARGB matches for the green and red marks; 0 is a fully transparent centre. Any
        // other colour is returned as hex, e.g. 0xFF000000 gives "ff000000", so a failed assertion
        // shows the unexpected colour.
        return centre == 0xFF2EA043 ? "right" : centre == 0xFFCF222E ? "wrong" : centre == 0 ? "none"
                : Integer.toHexString(centre);
    }

    /** The server picture has arrived in the view (Volley's ImageLoader hands it over 100 ms late). */
    public static BooleanSupplier pictureLoaded(ImageView view) {
        // Each poll advances the main looper's clock by 100 ms, which idle() alone would not do,
        // so the delayed hand-over can run.
        return () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only a bitmap 320 pixels wide counts, so any other drawable in the view leaves the
            // condition false and waitFor keeps polling.
            return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 320;
        };
    }

    @Test
    public void chapterShowsPictureAnalysisAndZoom() throws Exception {
        // The first question of the tv_emergency6 chapter carries a picture, used here for the
        // picture load, the analysis dialog and the zoom dialog.
        ExerciseActivity screen = openChapter(R.id.tv_emergency6);
        assertEquals("第六章 徒手救人", text(screen, R.id.tv_nav_title));
        assertEquals("单选", text(screen, R.id.tv_type));
        assertEquals("1/3", text(screen, R.id.tv_num));
        assertEquals("图中所示设施为（ ）。", text(screen, R.id.tv_title));
        assertEquals("A:室内消火栓箱", text(screen, R.id.rdbt_a));
        ImageView picture = screen.findViewById(R.id.imageview);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Waiting here lets the picture request finish before any taps, so its delivery cannot
        // interleave with the assertions below.
        waitFor(pictureLoaded(picture));

        // B is a wrong pick for this question; a wrong answer is what makes the analysis button
        // visible.
        tap(screen, R.id.rdbt_b);
        assertEquals(WRONG, verdict(screen));
        assertEquals("wrong", mark(screen, R.id.rdbt_b));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_analysis).getVisibility());
        tap(screen, R.id.bt_analysis);
        // The latest dialog is the SelfDialog the analysis tap just showed; its "no" button must
        // dismiss it.
        Dialog analysis = ShadowDialog.getLatestDialog();
        assertTrue(analysis instanceof SelfDialog && analysis.isShowing());
        assertEquals("答案解析:", ((TextView) analysis.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("箱内有消火栓、水带和水枪。",
                ((TextView) analysis.findViewById(R.id.tv_dialog_message)).getText().toString());
        analysis.findViewById(R.id.bt_dialog_no).performClick();
        assertFalse(analysis.isShowing());

        // Tapping the picture opens a ZoomImageDialog, which its back arrow closes.
        tap(screen, R.id.imageview);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom instanceof ZoomImageDialog && zoom.isShowing());
        zoom.findViewById(R.id.iv_nav_back).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void gradesSingleMultipleAndTrueFalseAnswers() throws Exception {
        // The tv_basis1 chapter's three questions are single choice, multiple choice and
        // true/false, in that order.
        ExerciseActivity screen = openChapter(R.id.tv_basis1);
        // single choice, answer A
        tap(screen, R.id.rdbt_b);
        assertEquals(WRONG, verdict(screen));
        assertEquals("wrong", mark(screen, R.id.rdbt_b));
        // Picking A must untick B: a single-choice question keeps one box, and the newest pick is
        // graded.
        tap(screen, R.id.rdbt_a);
        assertFalse(checked(screen, R.id.rdbt_b));
        assertEquals(RIGHT, verdict(screen));
        assertEquals("right", mark(screen, R.id.rdbt_a));
        // The analysis button stays hidden after a right answer.
        assertEquals(View.GONE, screen.findViewById(R.id.bt_analysis).getVisibility());

        // multiple choice "A,C" (the stand-in's bank has none of this answer: put in place of question 2)
        Utils.testBankData.set(1, new Gson().fromJson("{\"id\":9001,\"type\":2,\"title\":\"多选A,C\",\"optionA\":\"甲\","
                + "\"optionB\":\"乙\",\"optionC\":\"丙\",\"optionD\":\"丁\",\"correct\":\"A,C\",\"analysis\":\"甲丙\"}",
                TestBankData.class));
        // Index 1 was replaced while question 1 is on screen, so paging forward shows the injected
        // A,C question, whose type 2 is labelled as multiple choice.
        tap(screen, R.id.bt_under);
        assertEquals("多选题", text(screen, R.id.tv_type));
        assertEquals("none", mark(screen, R.id.rdbt_a)); // the last question's mark is gone
        // A alone is still part of A,C, so no verdict shows; adding C completes the answer and
        // grades right.
        tap(screen, R.id.rdbt_a);
        assertEquals("", verdict(screen));
        tap(screen, R.id.rdbt_c);
        assertEquals(RIGHT, verdict(screen));
        assertEquals("right", mark(screen, R.id.rdbt_a));
        assertEquals("right", mark(screen, R.id.rdbt_c));
        // Unticking C goes back to a partial pick and clears the verdict; adding B gives A,B,
        // which holds a letter outside the answer and grades wrong.
        tap(screen, R.id.rdbt_c);
        assertEquals("", verdict(screen));
        tap(screen, R.id.rdbt_b);
        assertEquals(WRONG, verdict(screen));
        assertEquals("wrong", mark(screen, R.id.rdbt_b));

        // true/false, answer "0" (正确, the first box)
        tap(screen, R.id.bt_under);
        // Moving on clears the previous question's marks; the true/false question shows only two
        // boxes, and its answer "0" is box A.
        assertEquals("判断题", text(screen, R.id.tv_type));
        assertEquals("none", mark(screen, R.id.rdbt_b));
        assertEquals("正确", text(screen, R.id.rdbt_a));
        assertEquals(View.GONE, screen.findViewById(R.id.rdbt_c).getVisibility());
        tap(screen, R.id.rdbt_b);
        assertEquals(WRONG, verdict(screen));
        tap(screen, R.id.rdbt_a);
        assertEquals(RIGHT, verdict(screen));
        // As in single choice, ticking A clears B.
        assertFalse(checked(screen, R.id.rdbt_b));
    }

    @Test
    public void previousAndNextStopAtTheEndsAndReturningShowsTheAnswer() throws Exception {
        ExerciseActivity screen = openChapter(R.id.tv_basis1);
        tap(screen, R.id.bt_on);
        // Previous on question 1 only toasts and leaves the counter at 1/3.
        assertEquals("当前是第一题", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(screen, R.id.tv_num));
        // Answering question 1 now lets the end of the test check that the pick is kept.
        tap(screen, R.id.rdbt_a);

        tap(screen, R.id.bt_under);
        tap(screen, R.id.bt_under);
        assertEquals("3/3", text(screen, R.id.tv_num));
        // Reset so the latest toast can only come from the next tap.
        ShadowToast.reset();
        tap(screen, R.id.bt_under);
        assertEquals("当前最后一题", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", text(screen, R.id.tv_num));
        assertEquals("判断题", text(screen, R.id.tv_type));

        // Question 2 was never answered, so its verdict stays empty.
        tap(screen, R.id.bt_on);
        assertEquals("2/3", text(screen, R.id.tv_num));
        assertEquals("", verdict(screen));
        tap(screen, R.id.bt_on);
        assertEquals("1/3", text(screen, R.id.tv_num));
        assertEquals("固体物质火灾属于（ ）。", text(screen, R.id.tv_title));
        // Back on question 1, the box ticked earlier and its verdict are restored.
        assertTrue(checked(screen, R.id.rdbt_a));
        assertEquals(RIGHT, verdict(screen));
    }

    @Test
    public void keepsMultipleChoicePicksAndGradesTheSixthOption() throws Exception {
        ExerciseActivity screen = openChapter(R.id.tv_basis1);
        Gson gson = new Gson();
        String options = "\"optionA\":\"甲\",\"optionB\":\"乙\",\"optionC\":\"丙\",\"optionD\":\"丁\",\"optionE\":\"戊\",\"optionF\":\"己\"";
        // Question 1 (already shown) becomes single choice F and question 3 multiple choice A,F;
        // with six options, boxes E and F come into play.
        Utils.testBankData.set(0, gson.fromJson("{\"id\":9002,\"type\":1,\"title\":\"单选F\"," + options + ",\"correct\":\"F\"}",
                TestBankData.class));
        Utils.testBankData.set(2, gson.fromJson("{\"id\":9003,\"type\":2,\"title\":\"多选A,F\"," + options + ",\"correct\":\"A,F\"}",
                TestBankData.class));
        // question 2, multiple choice "A,B,C": A and B kept, D ticked and unticked again
        tap(screen, R.id.bt_under);
        tap(screen, R.id.rdbt_a);
        tap(screen, R.id.rdbt_d);
        tap(screen, R.id.rdbt_b);
        // The second tap on D unticks it, leaving A and B as the kept picks for question 2.
        tap(screen, R.id.rdbt_d);
        // question 3, multiple choice "A,F"
        tap(screen, R.id.bt_under);
        tap(screen, R.id.rdbt_f);
        tap(screen, R.id.rdbt_a);
        // F then A completes A,F in reverse order, so grading does not depend on tap order.
        assertEquals(RIGHT, verdict(screen));

        tap(screen, R.id.bt_on);
        // On return, question 2 shows A and B ticked and D clear; a partial pick still shows no
        // verdict.
        assertTrue(checked(screen, R.id.rdbt_a) && checked(screen, R.id.rdbt_b));
        assertFalse(checked(screen, R.id.rdbt_c) || checked(screen, R.id.rdbt_d));
        assertEquals("", verdict(screen));
        // Adding C to the restored A and B completes A,B,C, so the restored picks take part in
        // grading.
        tap(screen, R.id.rdbt_c);
        assertEquals(RIGHT, verdict(screen));
        tap(screen, R.id.bt_under);
        assertTrue(checked(screen, R.id.rdbt_a) && checked(screen, R.id.rdbt_f));
        assertEquals(RIGHT, verdict(screen));

        // question 1, single choice "F"
        tap(screen, R.id.bt_on);
        // Two steps back reach question 1, now shown with its injected F content.
        tap(screen, R.id.bt_on);
        // A then F: F replaces A as the single pick and grades right, and F carries the green
        // mark.
        tap(screen, R.id.rdbt_a);
        assertEquals(WRONG, verdict(screen));
        tap(screen, R.id.rdbt_f);
        assertFalse(checked(screen, R.id.rdbt_a));
        assertEquals(RIGHT, verdict(screen));
        assertEquals("right", mark(screen, R.id.rdbt_f));
    }

    /** A chapter load that fails (here on an error status) leaves an empty screen whose paging stays at its ends. */
    @Test
    public void failedChapterLoadLeavesAScreenThatPagesSafely() throws Exception {
        // Emptying the shared list leaves no questions from an earlier test, so after the failed
        // load the screen has none.
        Utils.testBankData.clear();
        // Every answer from the stub server now carries status 500, so the chapter request fails.
        server.setErrorStatus(500);
        ExerciseActivity screen;
        try {
            // Id 119 is the first chapter's id, the one the tv_basis1 row sends.
            screen = Robolectric.buildActivity(ExerciseActivity.class,
                    new Intent().putExtra("name", "第一章 消防工作概述").putExtra("id", 119)).setup().get();
            // The failed load is logged under the screen's tag with an "RW:" prefix; waiting for
            // it means the error path has run before the checks.
            waitFor(() -> ShadowLog.getLogsForTag("章节练习").stream().anyMatch(log -> log.msg.startsWith("RW:")));
        } finally {
            // Reset in finally so a timed-out wait does not leave the server failing for later
            // tests.
            server.setErrorStatus(0);
        }
        assertEquals("", text(screen, R.id.tv_num));
        // With no questions, both paging buttons hit their end checks and only toast; tapForToast
        // waits for that toast.
        assertEquals("当前最后一题", tapForToast(screen, R.id.bt_under));
        assertEquals("当前是第一题", tapForToast(screen, R.id.bt_on));
    }

    /** Coming back to a picture question loads it through the screen's one request queue, whose threads end with it. */
    @Test
    public void picturesShareOneRequestQueueThatEndsWithTheScreen() throws Exception {
        // Counts Volley network threads that are already running, since queues from other tests
        // may still be alive.
        long before = volleyThreads();
        // Id 147 is 119 plus 11 basis, 6 save, 6 rescue and 5 more emergency rows, i.e. the id
        // tv_emergency6 sends.
        ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class,
                new Intent().putExtra("name", "第六章 徒手救人").putExtra("id", 147)).setup();
        ExerciseActivity screen = controller.get();
        ImageView picture = screen.findViewById(R.id.imageview);
        waitFor(() -> text(screen, R.id.tv_num).length() > 0);
        waitFor(pictureLoaded(picture));
        // Paging away and back twice makes the picture load again each time.
        for (int i = 0; i < 2; i++) {
            tap(screen, R.id.bt_under);
            tap(screen, R.id.bt_on);
            waitFor(pictureLoaded(picture));
        }
        // Exactly four new threads is one queue's worth, so the reloads created no further queue.
        assertEquals(4, volleyThreads() - before); // one queue's network threads
        // Destroying the screen has to end its queue's threads; waitFor fails after 10 s if they
        // stay.
        controller.pause().stop().destroy();
        waitFor(() -> volleyThreads() == before);
    }
}
