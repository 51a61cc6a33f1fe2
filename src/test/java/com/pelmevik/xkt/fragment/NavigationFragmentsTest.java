package com.pelmevik.xkt.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.StudyExam.MockExamActivity;
import com.pelmevik.xkt.StudyExam.WrongQuestionActivity;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static com.pelmevik.xkt.StudyExam.MockExamTest.ask;
import static com.pelmevik.xkt.StudyExam.MockExamTest.tap;
import static com.pelmevik.xkt.StudyExam.MockExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app navigates to SimulationFragment or ErrortableFragment: the host's NavController does. */
public class NavigationFragmentsTest extends ServerTestBase {

    @Test
    public void simulationFragmentSubmitsAndShowsExamResults() throws Exception {
        int uid = server.addUser("13900035001", "pw1234", "导航模考");
        Utils.examination.setId(uid);
        Utils.examination.setStart(new Date());
        Utils.level = "c";
        MockExamActivity host = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        NavController nav = Navigation.findNavController(host, R.id.nav_host_fragment);
        nav.navigate(R.id.simulationFragment);
        waitFor(() -> "第1题/总15题".equals(text(host, R.id.tv_num)));
        TestBankData first = Utils.testBankData.get(0);
        TestBankData second = Utils.testBankData.get(1);
        assertEquals(first.getTitle(), text(host, R.id.tv_title));
        tap(host, first.getCorrect());
        host.findViewById(R.id.bt_under).performClick();
        tap(host, second.getCorrect().equals("A") ? "B" : "A");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        host.findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(R.id.examresultsFragment, nav.getCurrentDestination().getId());
        assertEquals("0.5", text(host, R.id.tv_fraction));
        assertEquals("答对1题", text(host, R.id.tv_correct));
        assertEquals("答错14道", text(host, R.id.tv_wrongquestion));
        assertEquals("考试用时00:20分钟", text(host, R.id.tv_fractiontimer));
        waitFor(() -> ask("inforesults?uid=" + uid).contains("\"level\":\"c\",\"result\":\"0.5分\""));
        String wrongs = ask("infowrongs?uid=" + uid + "&level=c");
        assertTrue(wrongs, wrongs.contains("\"id\":" + second.getId() + ","));
        assertFalse(wrongs, wrongs.contains("\"id\":" + first.getId() + ","));
    }

    @Test
    public void errortableFragmentGradesAndStepsThroughLevelAWrongs() throws Exception {
        int uid = server.addUser("13900035002", "pw1234", "导航错题");
        ask("addwrongs?errorids=30,1&uid=" + uid + "&btime=&time=&level=a"); // 30: multiple, A,B,C; 1: single, A
        Utils.examination.setId(uid);
        Activity host = Robolectric.buildActivity(WrongQuestionActivity.class).setup().get();
        Navigation.findNavController(host, R.id.nav_host_fragment).navigate(R.id.errortableFragment);
        waitFor(() -> "第1题/总2题".equals(text(host, R.id.tv_num)));
        assertEquals("多选题", text(host, R.id.tv_type));
        tap(host, "CA");
        assertEquals(View.GONE, host.findViewById(R.id.tv_correct).getVisibility());
        tap(host, "B");
        assertEquals("恭喜您回答正确", text(host, R.id.tv_correct));
        host.findViewById(R.id.bt_under).performClick();
        assertEquals("第2题/总2题", text(host, R.id.tv_num));
        assertEquals("固体物质火灾属于（ ）。", text(host, R.id.tv_title));
        tap(host, "B");
        assertEquals("很遗憾，您回答错误请继续努力", text(host, R.id.tv_correct));
        assertEquals("答案解析:固体物质火灾为A类火灾。", text(host, R.id.tv_analysis));
        host.findViewById(R.id.bt_under).performClick();
        assertEquals("当前最后一题", ShadowToast.getTextOfLatestToast());
    }
}
