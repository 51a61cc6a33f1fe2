package com.pelmevik.xkt.StudyExam;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.pelmevik.xkt.StudyExam.MockExamTest.ask;
import static com.pelmevik.xkt.StudyExam.MockExamTest.submit;
import static com.pelmevik.xkt.StudyExam.MockExamTest.tap;
import static com.pelmevik.xkt.StudyExam.MockExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UndoneExamTest extends ServerTestBase {

    @Test
    public void leftExamResumesWithAnswersAndTimeAndSubmits() throws Exception {
        int uid = server.addUser("13900032001", "pw1234", "续考");
        Utils.examination.setId(uid);
        Utils.level = "a";
        MockExamActivity start = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        start.findViewById(R.id.button).performClick();
        ActivityController<SimulationActivity> controller = Robolectric.buildActivity(SimulationActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        SimulationActivity exam = controller.get();
        waitFor(() -> "1/15".equals(text(exam, R.id.tv_num)));
        List<TestBankData> paper = new ArrayList<>(Utils.testBankData);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(exam, paper.get(0).getCorrect());
        exam.findViewById(R.id.bt_under).performClick();
        tap(exam, paper.get(1).getCorrect());
        exam.findViewById(R.id.bt_under).performClick();
        controller.pause().stop().destroy(); // the user leaves on question 3
        Utils.testBankData.clear();

        MockExamActivity mock = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否回到上次未完成的考试?", ((TextView) resume.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(mock).getNextStartedActivity();
        assertEquals(UndoneActivity.class.getName(), next.getComponent().getClassName());

        UndoneActivity undone = Robolectric.buildActivity(UndoneActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("3/15", text(undone, R.id.tv_num));
        assertEquals(paper.get(2).getTitle(), text(undone, R.id.tv_title));
        assertTrue(text(undone, R.id.tv_time), text(undone, R.id.tv_time).matches("89:(29|30)"));
        undone.findViewById(R.id.bt_on).performClick();
        assertEquals(paper.get(1).getTitle(), text(undone, R.id.tv_title));
        String saved = paper.get(1).getCorrect();
        int box = saved.equals("A") ? R.id.rdbt_a : saved.equals("B") ? R.id.rdbt_b : saved.equals("C") ? R.id.rdbt_c : R.id.rdbt_d;
        assertTrue(((CheckBox) undone.findViewById(box)).isChecked());
        assertEquals("恭喜您回答正确", text(undone, R.id.tv_correct));
        undone.findViewById(R.id.bt_under).performClick();
        tap(undone, paper.get(2).getCorrect());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        AlertDialog done = submit(undone);

        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class,
                shadowOf(undone).getNextStartedActivity()).setup().get();
        assertEquals("1.5", text(results, R.id.tv_fraction));
        assertEquals("答错12道", text(results, R.id.tv_wrongquestion));
        assertEquals("考试用时00:40分钟", text(results, R.id.tv_fractiontimer));
        waitFor(() -> ask("inforesults?uid=" + uid).contains("\"level\":\"a\",\"result\":\"1.5分\""));
        Robolectric.buildActivity(MockExamActivity.class).setup();
        assertSame(done, ShadowDialog.getLatestDialog()); // nothing left to resume
    }
}
