/*
 * Checks the login screen against the server. A registered phone and password open MainActivity
 * and leave the user's uid in Utils.examination. Empty fields and a wrong password are refused
 * with toasts, and no new screen starts.
 */
package com.pelmevik.xkt.user;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTestBase {
    @Test
    public void loginOpensMainScreenWithChapters() throws Exception {
        int uid = server.addUser("13800000001", "secret1", "张三");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edituser)).setText("13800000001");
        ((EditText) login.findViewById(R.id.editpw)).setText("secret1");
        // Utils.base is emptied first, so the wait below can take it being filled again as the
        // sign that login has finished.
        Utils.base.clear();
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> !Utils.base.isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uid, Utils.examination.getId());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        server.addUser("13900010002", "secret2", "李四");
        // Empties the "login" shared preferences before the screen is built; the first tap is
        // expected to find the user field empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edituser)).setText("13900010002");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.editpw)).setText("secret3");
        login.findViewById(R.id.bt_login).performClick();
        // The first two toasts came from the empty-field checks. A third is awaited for the
        // server's answer to the wrong password.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // No started activity and no finishing: the screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
