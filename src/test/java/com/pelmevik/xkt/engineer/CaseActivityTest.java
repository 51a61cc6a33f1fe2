/*
 * Tests the case list and the case question screen. The list has six case rows and five separator
 * views that one header shows and hides together. Rows one and two open PracticeExerciseActivity,
 * the rest open CaseTitleActivity, and each passes a tid of 201 plus the row number. question
 * opens a case from the list and waits for its title from the server. The tests then check the
 * analysis dialog, the picture button, the first and last toasts, the buttons before a question
 * arrives and the toast for a failed load.
 */
package com.pelmevik.xkt.engineer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmevik.xkt.Practice.PracticeExerciseActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.advisory.ImageActivity;
import com.pelmevik.xkt.uitls.SelfDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaseActivityTest extends ServerTestBase {
    /**
     * The six case rows come first, so ROWS[n - 1] is case row n; the five view_ entries are used
     * only for visibility checks.
     */
    private static final int[] ROWS = {R.id.tv_case_1, R.id.tv_case_2, R.id.tv_case_3, R.id.tv_case_4, R.id.tv_case_5,
            R.id.tv_case_6, R.id.view_1, R.id.view_2, R.id.view_3, R.id.view_4, R.id.view_5};

    /**
     * Writes one letter per entry of ROWS in order, V for visible and G otherwise, so all eleven
     * states compare as one string.
     */
    private static String states(CaseActivity list) {
        StringBuilder s = new StringBuilder();
        for (int row : ROWS) {
            s.append(list.findViewById(row).getVisibility() == View.VISIBLE ? 'V' : 'G');
        }
        return s.toString();
    }

    /** Taps case row n (1-6) and returns what it started. */
    private static Intent openCase(CaseActivity list, int n) {
        list.findViewById(ROWS[n - 1]).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Valid only for n from 3 to 6, the rows that start CaseTitleActivity; question(3), for
     * example, loads tid 204. A non-empty title means the question has been loaded.
     */
    private static CaseTitleActivity question(int n) throws InterruptedException {
        CaseTitleActivity case_ = Robolectric.buildActivity(CaseTitleActivity.class,
                openCase(Robolectric.buildActivity(CaseActivity.class).setup().get(), n)).setup().get();
        TextView title = case_.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        return case_;
    }

    @Test
    public void listTogglesAndRowsOpenTheirCases() {
        CaseActivity list = Robolectric.buildActivity(CaseActivity.class).setup().get();
        // All eleven entries start visible, and each header tap flips every one of them.
        assertEquals("VVVVVVVVVVV", states(list));
        list.findViewById(R.id.tv_case).performClick();
        assertEquals("GGGGGGGGGGG", states(list));
        list.findViewById(R.id.tv_case).performClick();
        assertEquals("VVVVVVVVVVV", states(list));
        for (int n = 1; n <= 6; n++) {
            Intent next = openCase(list, n);
            assertEquals((n <= 2 ? PracticeExerciseActivity.class : CaseTitleActivity.class).getName(),
                    next.getComponent().getClassName());
            // For example, row 1 gives 202 and row 6 gives 207.
            assertEquals(201 + n, next.getIntExtra("tid", 0));
        }
    }

    @Test
    public void caseQuestionShowsAnalysisAndPicture() throws Exception {
        CaseTitleActivity case_ = question(3);
        assertEquals("案例三：某商场火灾自动报警系统频繁误报，请分析可能原因并提出处理措施。",
                ((TextView) case_.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("问答题", ((TextView) case_.findViewById(R.id.tv_type)).getText().toString());
        // Case three has a single question, so it is both the first and the last.
        assertEquals("1/1", ((TextView) case_.findViewById(R.id.tv_num)).getText().toString());

        case_.findViewById(R.id.bt_analysis).performClick();
        Dialog analysis = ShadowDialog.getLatestDialog();
        assertTrue(analysis instanceof SelfDialog && analysis.isShowing());
        assertEquals("答案解析:", ((TextView) analysis.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertTrue(((TextView) analysis.findViewById(R.id.tv_dialog_message)).getText().toString().startsWith("可能原因：探测器积尘"));
        // The dialog's no button closes it.
        analysis.findViewById(R.id.bt_dialog_no).performClick();
        assertFalse(analysis.isShowing());

        case_.findViewById(R.id.button10).performClick();
        Intent picture = shadowOf(case_).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
        // The picture name reaches ImageActivity as the img extra.
        assertEquals("案例三-1.jpg", picture.getStringExtra("img"));
    }

    /** A single picture name is opened whole; the ends of the question list only say so. */
    @Test
    public void singlePictureAndEndsOfTheQuestionList() throws Exception {
        CaseTitleActivity case_ = question(5);
        case_.findViewById(R.id.button10).performClick();
        assertEquals("案例五-1.jpg", shadowOf(case_).getNextStartedActivity().getStringExtra("img"));
        case_.findViewById(R.id.bt_under).performClick();
        // With one question, moving forward or back only shows a toast, and the counter stays at
        // 1/1.
        assertEquals("当前最后一题", ShadowToast.getTextOfLatestToast());
        case_.findViewById(R.id.bt_on).performClick();
        assertEquals("当前是第一题", ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", ((TextView) case_.findViewById(R.id.tv_num)).getText().toString());
    }

    /** Before case four's question arrives its buttons show nothing of case three; a failed load says so. */
    @Test
    public void buttonsWaitForTheQuestionAndAFailedLoadSaysSo() throws Exception {
        // Case three is loaded first, so the checks below would catch the new screen showing that
        // case's analysis or picture.
        question(3);
        CaseTitleActivity case_;
        synchronized (server) { // the stand-in answers nothing while it is held
            // tid 205 is case four, the fourth row's 201 + 4.
            case_ = Robolectric.buildActivity(CaseTitleActivity.class, new Intent().putExtra("tid", 205)).setup().get();
            case_.findViewById(R.id.bt_analysis).performClick();
            // While the question has not arrived, no dialog opens and no screen is started.
            assertNull(ShadowDialog.getLatestDialog());
            case_.findViewById(R.id.button10).performClick();
            assertNull(shadowOf(case_).getNextStartedActivity());
            // The move buttons still answer with their toasts while the question is missing.
            assertEquals("当前最后一题", tapForToast(case_, R.id.bt_under));
            assertEquals("当前是第一题", tapForToast(case_, R.id.bt_on));
        }
        TextView title = case_.findViewById(R.id.tv_title);
        // Once the synchronized block is left the server answers, and the title fills in.
        waitFor(() -> title.getText().length() > 0);
        assertTrue(title.getText().toString().startsWith("案例四"));

        for (int status : new int[] {500, 200}) { // an error status; an empty answer that cannot be read
            server.setErrorStatus(status);
            try {
                // Reset so that the wait below counts only a toast shown by this load.
                ShadowToast.reset();
                // No reference is kept, because only the toast this screen shows is checked.
                Robolectric.buildActivity(CaseTitleActivity.class, new Intent().putExtra("tid", 204)).setup();
                waitFor(() -> ShadowToast.shownToastCount() > 0);
                assertEquals("题目加载失败", ShadowToast.getTextOfLatestToast());
            } finally {
                server.setErrorStatus(0);
            }
        }
    }
}
