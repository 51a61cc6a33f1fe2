/*
 * Follows the privacy link from the login screen. The tap must start ProtocoActivity, which then
 * shows its title and finishes when its back button is tapped.
 */
package com.pelmevik.xkt.user;

import android.content.Intent;
import android.widget.TextView;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProtocoTest extends ServerTestBase {
    @Test
    public void privacyPageOpensFromLoginScreenAndGoesBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findyhxy).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ProtocoActivity.class.getName(), open.getComponent().getClassName());

        // Built from the captured intent, so the page runs as the login screen started it.
        ProtocoActivity page = Robolectric.buildActivity(ProtocoActivity.class, open).setup().get();
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.tv_nav_title)).getText().toString());
        page.findViewById(R.id.bt_nav_back).performClick();
        assertTrue(page.isFinishing());
    }
}
