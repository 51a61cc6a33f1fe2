/*
 * Exercises the 我的 tab of MainActivity: userTab opens it and waits for its views, and opens taps
 * one of its rows and returns the intent that tap started. One test checks the shown account name
 * and version, and checks that the password, personal data and order rows each start their page.
 * The other checks that logging out asks first, and that only the positive answer starts the login
 * screen and finishes MainActivity.
 */
package com.pelmevik.xkt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.user.LoginActivity;
import com.pelmevik.xkt.user.OrderActivity;
import com.pelmevik.xkt.user.PersonalActivity;
import com.pelmevik.xkt.user.RecoverPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserFragmentTest extends ServerTestBase {
    /** The main screen with the 我的 tab tapped. */
    private static MainActivity userTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.userFragment).performClick();
        // The tab's views appear only after the click, so the version text view existing marks the
        // fragment as shown.
        waitFor(() -> main.findViewById(R.id.tv_versionname) != null);
        return main;
    }

    /** Taps a row of the tab and returns the screen it starts. */
    private static Intent opens(MainActivity main, int row) {
        main.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what the
        // latest tap started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsNameAndVersionAndRowsOpenTheirPages() throws Exception {
        // The username is set before the tab opens, since the name on the tab is checked against
        // it.
        Utils.examination.setUsername("13900010010");
        MainActivity main = userTab();
        assertEquals("13900010010", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("当前版本:4.8", ((TextView) main.findViewById(R.id.tv_versionname)).getText().toString());
        assertEquals(RecoverPasswordActivity.class.getName(), opens(main, R.id.ll_password).getComponent().getClassName());

        Intent personal = opens(main, R.id.ll_user);
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        // Building each page from its intent checks that it starts and shows its own nav title.
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, personal).setup().get();
        assertEquals("个人资料", ((TextView) page.findViewById(R.id.tv_nav_title)).getText().toString());

        Intent order = opens(main, R.id.ll_order1);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.tv_nav_title)).getText().toString());
    }

    @Test
    public void logOutAsksFirstThenOpensLoginScreen() throws Exception {
        MainActivity main = userTab();

        main.findViewById(R.id.ll_drop).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账户?", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button only closes the dialog: nothing is started and MainActivity stays
        // open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !ask.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.ll_drop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main looper before checking what was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
