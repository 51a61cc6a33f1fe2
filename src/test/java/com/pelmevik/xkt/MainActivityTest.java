/*
 * Checks the main screen's bottom navigation: four tabs, with the advisory fragment shown first.
 * For each tapped tab it checks the custom action bar title, the selected item and the fragment
 * shown in the navigation host. It also checks that tabs that are not selected still show their
 * labels.
 */
package com.pelmevik.xkt;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelmevik.xkt.activity.AdvisoryFragment;
import com.pelmevik.xkt.activity.EngineerFragment;
import com.pelmevik.xkt.activity.ExaminationFragment;
import com.pelmevik.xkt.activity.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {
    @Test
    public void fourTabsAndTitleFollowsTappedTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bt_navview);
        TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.tv_titles);
        // The host's primary navigation fragment is the one currently on screen, which the
        // assertions compare by class.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(4, tabs.getMenu().size());
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof AdvisoryFragment);

        // The three arrays are parallel: index i pairs a tab id with its expected title and
        // fragment class. The advisory tab comes last, so the loop also checks a return to the
        // starting tab.
        int[] ids = {R.id.examinationFragment, R.id.engineerFragment, R.id.userFragment, R.id.advisoryFragment};
        String[] titles = {"学习考试", "消防工程师", "我的", "国考"};
        Class<?>[] screens = {ExaminationFragment.class, EngineerFragment.class, UserFragment.class, AdvisoryFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.findViewById(ids[i]).performClick();
            // Navigation runs through the main looper, so it is drained before the title and
            // fragment are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], title.getText().toString());
            assertEquals(ids[i], tabs.getSelectedItemId());
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(screens[i], shown.getClass());
        }
        // After the loop the advisory tab is selected, so the first three ids are the tabs that
        // are not selected.
        for (int i = 0; i < 3; i++) { // the tabs not selected show their words too
            // smallLabel is the material library's label view inside each item; visible and equal
            // to the menu title means unselected labels are not hidden.
            TextView word = tabs.findViewById(ids[i]).findViewById(R.id.smallLabel);
            assertEquals(View.VISIBLE, word.getVisibility());
            assertEquals(tabs.getMenu().findItem(ids[i]).getTitle().toString(), word.getText().toString());
        }
    }
}
