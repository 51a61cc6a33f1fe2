/*
 * Gives tests the fragment that one bottom-bar tab of MainActivity shows, reached through the real
 * navigation.
 */
package com.pelmevik.xkt.activity;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.R;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Opens MainActivity, taps one tab of its bottom bar and returns the fragment that tab shows. */
public final class MainTabs {
    private MainTabs() {
    }

    public static Fragment open(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        // Idles the main looper so the navigation started by the click has run before the host is
        // asked for its fragment.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The tapped destination is the host's primary navigation fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
