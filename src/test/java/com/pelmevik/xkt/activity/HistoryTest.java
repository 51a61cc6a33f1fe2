/*
 * Checks the exam history screen against results posted to the test server. Each test stores
 * scores for a user id, points the shared Utils.examination at that id, opens HistoryActivity and
 * waits for its RecyclerView to fill from the server's answer. The tabs filter rows by level, and
 * tv_max shows the best score of the level on screen, falling back to 0.0分 when that level has
 * none. The default time zone is fixed before every test and put back after it.
 */
package com.pelmevik.xkt.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import static com.pelmevik.xkt.StudyExam.MockExamTest.ask;
import static com.pelmevik.xkt.StudyExam.MockExamTest.text;
import static org.junit.Assert.assertEquals;

public class HistoryTest extends ServerTestBase {
    /**
     * JUnit builds a fresh instance for each test, so this holds the zone in force before
     * chinaTime changes it, and restoreTime sets it back so later test classes see the machine's
     * own zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void chinaTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the app's users' zone
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(zone);
    }

    /**
     * Results in three levels are posted for one user, and each tab is then checked for its rows
     * and its best score.
     */
    @Test
    public void showsLevelResultsWithPassTimeAndBest() throws Exception {
        int uid = server.addUser("13900033001", "pw1234", "成绩");
        // Two results go to level a, which the default tab shows, and then one each to levels b
        // and g.
        result(uid, "a", "60.0分", "2024-05-01 10:00:00", "2024-05-01 10:30:00");
        result(uid, "a", "59.5分", "2024-05-02 09:00:00", "2024-05-02 09:05:30");
        result(uid, "b", "7.5分", "2024-05-03 08:00:00", "2024-05-03 08:01:00");
        result(uid, "g", "45.0分", "2024-05-04 08:00:00", "2024-05-04 08:02:00");
        // The id is set before the screen is built, since its request goes out during setup.
        Utils.examination.setId(uid);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.history_recyclerview);
        // Only the two level a results are listed on the first tab.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("60.0分", text(history, R.id.tv_max));
        // Used time is end minus begin as minutes:seconds, so 10:00:00 to 10:30:00 gives 30:00 and
        // 09:00:00 to 09:05:30 gives 05:30. The date is the day of the begin time, and 60.0 is
        // labelled 合格 while 59.5 is not.
        assertRow(rows, 0, "60.0分", "合格", "2024-05-01", "30:00");
        assertRow(rows, 1, "59.5分", "不合格", "2024-05-02", "05:30");

        TabLayout tabs = history.findViewById(R.id.tablayout);
        // Tab indexes here map to levels as follows: 1 shows b, 2 holds nothing for this user and
        // 3 shows g.
        tabs.getTabAt(1).view.performClick(); // 中级
        waitFor(() -> rows.getChildCount() == 1);
        assertRow(rows, 0, "7.5分", "不合格", "2024-05-03", "01:00");
        assertEquals("7.5分", text(history, R.id.tv_max));
        tabs.getTabAt(2).view.performClick(); // 高级: none
        waitFor(() -> rows.getChildCount() == 0);
        // With no rows, the best score falls back to 0.0分 instead of keeping the previous tab's
        // 7.5分.
        assertEquals("0.0分", text(history, R.id.tv_max));
        tabs.getTabAt(3).view.performClick(); // 消防员
        waitFor(() -> rows.getChildCount() == 1);
        assertRow(rows, 0, "45.0分", "不合格", "2024-05-04", "02:00");
    }

    @Test
    public void noResultsLeavesListEmpty() throws Exception {
        int none = server.addUser("13900033002", "pw1234", "无成绩");
        int some = server.addUser("13900033003", "pw1234", "有成绩");
        // Only the second user gets a result.
        result(some, "a", "6.0分", "2024-05-01 10:00:00", "2024-05-01 10:20:00");
        // Utils.achievement is emptied first so nothing from an earlier test is still in it.
        Utils.achievement.clear();
        Utils.examination.setId(none);
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The id is switched only after the first screen is set up, and that screen still shows
        // the first user's empty history.
        Utils.examination.setId(some);
        HistoryActivity other = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView otherRows = other.findViewById(R.id.history_recyclerview);
        // Waiting on the second screen also gives the first screen's earlier request time to
        // finish, so the empty checks below do not pass merely because no answer has come yet.
        waitFor(() -> otherRows.getChildCount() == 1); // code 201 was answered before this
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.history_recyclerview)).getChildCount());
        assertEquals("0.0分", text(empty, R.id.tv_max));
    }

    @Test
    public void failingServerLeavesListEmpty() throws Exception {
        Utils.achievement.clear();
        // Every request now gets status 500, and the finally block resets it so later tests get
        // normal answers.
        server.setErrorStatus(500);
        try {
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            // Because no rows ever arrive there is nothing in the list to wait on, so a log line
            // under this tag marks that the failed answer was handled.
            waitFor(() -> !ShadowLog.getLogsForTag("历史成绩").isEmpty()); // the answer arrived
            assertEquals(0, ((RecyclerView) history.findViewById(R.id.history_recyclerview)).getChildCount());
            assertEquals("0.0分", text(history, R.id.tv_max));
        } finally {
            server.setErrorStatus(0);
        }
    }

    /**
     * Posts one result for the user through the server endpoint. The score and both times are
     * URL-encoded because they hold spaces, colons and non-ASCII characters.
     */
    private static void result(int uid, String level, String result, String begin, String end) {
        ask("examination_result?uid=" + uid + "&level=" + level + "&result=" + enc(result)
                + "&btime=" + enc(begin) + "&time=" + enc(end));
    }

    /**
     * Encodes as UTF-8, turning a space into + and each Chinese character into percent escapes.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * Compares the four text fields of the i-th attached row with the expected score, pass label,
     * date and used time.
     */
    private static void assertRow(RecyclerView rows, int i, String score, String pass, String date, String used) {
        assertEquals(score, ((TextView) rows.getChildAt(i).findViewById(R.id.tv_achievement)).getText().toString());
        assertEquals(pass, ((TextView) rows.getChildAt(i).findViewById(R.id.tv_pass)).getText().toString());
        assertEquals(date, ((TextView) rows.getChildAt(i).findViewById(R.id.tv_date)).getText().toString());
        assertEquals(used, ((TextView) rows.getChildAt(i).findViewById(R.id.tv_time)).getText().toString());
    }
}
