package com.pelmevik.xkt.Practice;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.advisory.ImageActivity;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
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
        PracticeExerciseActivity screen = Robolectric.buildActivity(PracticeExerciseActivity.class, intent).setup().get();
        waitFor(() -> text(screen, R.id.tv_num).length() > 0);
        return screen;
    }

    private PracticeExerciseActivity open(int tid, String name) throws InterruptedException {
        return open(new Intent().putExtra("tid", tid).putExtra("name", name));
    }

    @Test
    public void practiceFromExamTabShowsPicturesGradesAndOpensCasePicture() throws Exception {
        Utils.level = "a";
        Utils.levels = "d";
        Utils.practiceMoedelList.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.examinationFragment).performClick();
        waitFor(() -> Utils.practiceMoedelList.size() == 5);
        tap(main, R.id.layout_practice);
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
        for (int empty : new int[] {R.id.rdbt_e, R.id.rdbt_f, R.id.rdbt_g, R.id.rdbt_h}) {
            assertEquals(View.GONE, screen.findViewById(empty).getVisibility());
        }
        ImageView picture = screen.findViewById(R.id.imageview);
        assertEquals(View.VISIBLE, picture.getVisibility());
        waitFor(pictureLoaded(picture));
        tap(screen, R.id.rdbt_b);
        assertEquals(RIGHT, verdict(screen));

        tap(screen, R.id.imageview);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom instanceof ZoomImageDialog && zoom.isShowing());
        zoom.findViewById(R.id.iv_nav_back).performClick();
        assertFalse(zoom.isShowing());

        tap(screen, R.id.bt_under);
        tap(screen, R.id.bt_under);
        assertEquals("多选题", text(screen, R.id.tv_type));
        assertEquals(View.GONE, picture.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_case).getVisibility());
        tap(screen, R.id.bt_case);
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("案例-消防控制室.jpg", next.getStringExtra("img"));
        ImageActivity page = Robolectric.buildActivity(ImageActivity.class, next).setup().get();
        waitFor(pictureLoaded(page.findViewById(R.id.img_picture)));
    }

    @Test
    public void gradesTrueFalseSingleAndEightOptionMultipleAnswers() throws Exception {
        PracticeExerciseActivity screen = open(91, "识别类考点");
        // true/false, answer "0" (正确, the first box)
        tap(screen, R.id.rdbt_b);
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
        assertEquals("wrong", mark(screen, R.id.rdbt_c));
        tap(screen, R.id.rdbt_a);
        assertEquals(RIGHT, verdict(screen));
        assertEquals("right", mark(screen, R.id.rdbt_a));
        assertFalse(((CheckBox) screen.findViewById(R.id.rdbt_c)).isChecked());

        // multiple choice of eight options, answer "A,B,C,E,G"
        tap(screen, R.id.bt_under);
        assertEquals("多选题", text(screen, R.id.tv_type));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rdbt_h).getVisibility());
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
        assertEquals("none", mark(screen, R.id.rdbt_b));
    }

    @Test
    public void previousAndNextStopAtTheEndsAndReturningShowsTheAnswer() throws Exception {
        PracticeExerciseActivity screen = open(92, "指认类考点");
        tap(screen, R.id.bt_on);
        assertEquals("当前是第一题", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(screen, R.id.tv_num));
        tap(screen, R.id.bt_under);
        tap(screen, R.id.rdbt_b);
        assertEquals(RIGHT, verdict(screen));

        tap(screen, R.id.bt_under);
        assertEquals("3/3", text(screen, R.id.tv_num));
        ShadowToast.reset();
        tap(screen, R.id.bt_under);
        assertEquals("当前最后一题", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", text(screen, R.id.tv_num));
        assertEquals("请指出图中火灾报警控制器的消音键（ ）。", text(screen, R.id.tv_title));

        tap(screen, R.id.bt_on);
        assertEquals("2/3", text(screen, R.id.tv_num));
        assertTrue(((CheckBox) screen.findViewById(R.id.rdbt_b)).isChecked());
        assertEquals(RIGHT, verdict(screen));
    }
}
