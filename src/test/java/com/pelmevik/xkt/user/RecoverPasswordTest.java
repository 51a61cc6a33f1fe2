/*
 * Tests password recovery against the server. In the first test the screen is opened from login, a
 * code is sent to a registered phone and read back from the server, the reset goes through, and
 * the new password then logs in. The second test feeds a table of bad inputs and unregistered
 * numbers, each with its expected toast. It ends with a wrong code that must leave the screen
 * open.
 */
package com.pelmevik.xkt.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RecoverPasswordTest extends ServerTestBase {
    /**
     * Sets all four fields on every call, so each case starts from its own values and nothing
     * carries over from the previous one.
     */
    private static void fill(Activity a, String phone, String password, String again, String code) {
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        ((EditText) a.findViewById(R.id.npassword)).setText(again);
        ((EditText) a.findViewById(R.id.verfycode)).setText(code);
    }


    @Test
    public void recoverFromLoginScreenThenNewPasswordLogsIn() throws Exception {
        server.addUser("13900010007", "old123", "陈七");
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findpsw).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(RecoverPasswordActivity.class.getName(), open.getComponent().getClassName());

        RecoverPasswordActivity recover = Robolectric.buildActivity(RecoverPasswordActivity.class, open).setup().get();
        fill(recover, "13900010007", "new456", "new456", "");
        // Sending the code is tapped while the code field is still empty.
        assertEquals("发送验证码成功", tapForToast(recover, R.id.sendverfycode));
        ((EditText) recover.findViewById(R.id.verfycode)).setText(server.smsCode("13900010007"));
        // The code the server issued for this phone is entered, so the reset succeeds and leads
        // back to login.
        assertEquals("找回密码成功", tapForToast(recover, R.id.bt_reg2));
        Intent back = shadowOf(recover).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // The login screen is built from the intent recovery started, to log in with the new
        // password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        ((EditText) again.findViewById(R.id.edituser)).setText("13900010007");
        ((EditText) again.findViewById(R.id.editpw)).setText("new456");
        again.findViewById(R.id.bt_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badInputUnknownNumberAndWrongCodeAreRefused() throws Exception {
        server.addUser("13900010008", "old123", "褚八");
        RecoverPasswordActivity recover = Robolectric.buildActivity(RecoverPasswordActivity.class).setup().get();
        // An empty phone is refused at once, and an unregistered number is refused when the code
        // is requested.
        assertEquals("请输入手机号", tapForToast(recover, R.id.sendverfycode));
        fill(recover, "13900010009", "", "", "");
        assertEquals("该手机号未注册", tapForToast(recover, R.id.sendverfycode));
        // Each row fills all four fields and expects one toast. For example, "new45" has five
        // characters, under the six the message asks for, and a number starting 12 fails the phone
        // check.
        String[][] cases = {
                // phone, password, again, code -> toast
                {"", "new456", "new456", "123456", "请输入手机号"},
                {"13900010008", "", "new456", "123456", "请输入密码"},
                {"13900010008", "new456", "", "123456", "请输入密码"},
                {"12900010008", "new456", "new456", "123456", "请输入正确手机号码"},
                {"13900010008", "new456", "new457", "123456", "请输入两次密码不一样"},
                {"13900010008", "new45", "new45", "123456", "请输入六位以上密码包含数字和字母"},
                {"13900010008", "new456", "new456", "12345", "请输入六位短信验证码"},
                // 14x/16x/17x/19x numbers pass the check; these are not registered
                {"14700010008", "new456", "new456", "123456", "该手机号未注册"},
                {"16600010008", "new456", "new456", "123456", "该手机号未注册"},
                {"17700010008", "new456", "new456", "123456", "该手机号未注册"},
                {"19900010008", "new456", "new456", "123456", "该手机号未注册"},
        };
        for (String[] c : cases) {
            fill(recover, c[0], c[1], c[2], c[3]);
            // Phone, password and repeat form the failure message, so a failing row can be told
            // apart.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[4], tapForToast(recover, R.id.bt_reg2));
        }

        fill(recover, "13900010008", "new456", "new456", "");
        assertEquals("发送验证码成功", tapForToast(recover, R.id.sendverfycode));
        String code = server.smsCode("13900010008");
        ((EditText) recover.findViewById(R.id.verfycode)).setText(code.startsWith("1") ? "000000" : "111111");
        assertEquals("验证码错误", tapForToast(recover, R.id.bt_reg2));
        // The wrong code starts nothing and leaves the screen open.
        assertNull(shadowOf(recover).getNextStartedActivity());
        assertFalse(recover.isFinishing());
    }
}
