/*
 * Drives the registration screen against the test server: fields are set through fill, a button is
 * tapped and the toast it shows is compared. The good path sends an SMS code, reads that code back
 * from the server and registers, then logs in with the new account. Bad input must be turned away
 * on the device with its own message before any screen is started. A taken number or a wrong code
 * must come back as the server's message.
 */
package com.pelmevik.xkt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisteredTest extends ServerTestBase {
    /**
     * Sets all five fields on each call, so every case overwrites whatever an earlier case left in
     * the form.
     */
    private static void fill(Activity a, String name, String phone, String password, String again, String code) {
        ((EditText) a.findViewById(R.id.username)).setText(name);
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        ((EditText) a.findViewById(R.id.npassword)).setText(again);
        ((EditText) a.findViewById(R.id.verfycode)).setText(code);
    }


    @Test
    public void registersWithSmsCodeAndNewAccountLogsIn() throws Exception {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        fill(reg, "吴三", "13900010003", "abc123", "abc123", "");
        // Sending succeeds while the code field is still empty.
        assertEquals("发送验证码成功", tapForToast(reg, R.id.sendverfycode));
        ((EditText) reg.findViewById(R.id.verfycode)).setText(server.smsCode("13900010003"));
        assertEquals("注册成功", tapForToast(reg, R.id.bt_reg));
        // Registration hands over to the login screen, whose intent is then used to build that
        // screen.
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.edituser)).setText("13900010003");
        ((EditText) login.findViewById(R.id.editpw)).setText("abc123");
        login.findViewById(R.id.bt_login).performClick();
        // The login answer comes from the server on another thread, so the test waits until a
        // screen has been started before checking which one.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inputChecksComeBeforeAnyRequest() throws Exception {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // With every field empty, sending a code stops at the missing phone number.
        assertEquals("请输入手机号", tapForToast(reg, R.id.sendverfycode));
        // Each row differs from a valid form in one field, so the toast names that field's check.
        // The two empty-password rows show that a missing first or second entry gets the same
        // message.
        String[][] cases = {
                // name, phone, password, again, code -> toast
                {"", "13900010004", "abc123", "abc123", "123456", "请输入用姓名"},
                {"郑四", "", "abc123", "abc123", "123456", "请输入手机号"},
                {"郑四", "13900010004", "", "abc123", "123456", "请输入密码"},
                {"郑四", "13900010004", "abc123", "", "123456", "请输入密码"},
                {"郑四", "12900010004", "abc123", "abc123", "123456", "请输入正确手机号码"},
                {"郑四", "1390001000", "abc123", "abc123", "123456", "请输入正确手机号码"},
                {"郑四", "13900010004", "abc123", "abc124", "123456", "请输入两次密码不一样"},
                {"郑四", "13900010004", "abc12", "abc12", "123456", "请输入六位以上密码包含数字和字母"},
                {"郑四", "13900010004", "abc123", "abc123", "12345", "请输入六位短信验证码"},
                // 14x/16x/17x/19x numbers pass the check; no code was sent to them
                {"郑四", "14700010004", "abc123", "abc123", "123456", "验证码错误"},
                {"郑四", "16600010004", "abc123", "abc123", "123456", "验证码错误"},
                {"郑四", "17700010004", "abc123", "abc123", "123456", "验证码错误"},
                {"郑四", "19900010004", "abc123", "abc123", "123456", "验证码错误"},
        };
        for (String[] c : cases) {
            fill(reg, c[0], c[1], c[2], c[3], c[4]);
            // The phone and both passwords form the assertion message, so a failing row can be
            // found.
            assertEquals(c[1] + "/" + c[2] + "/" + c[3], c[5], tapForToast(reg, R.id.bt_reg));
        }
        // No row started a screen, including the four that reached the server.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void takenNumberAndWrongCodeShowServerMessage() throws Exception {
        server.addUser("13900010005", "abc123", "王五");
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        fill(reg, "王五", "13900010005", "abc123", "abc123", "");
        // The number added above is already registered, so the server turns down the code request.
        assertEquals("该手机号已注册", tapForToast(reg, R.id.sendverfycode));

        fill(reg, "冯六", "13900010006", "abc123", "abc123", "");
        assertEquals("发送验证码成功", tapForToast(reg, R.id.sendverfycode));
        // The code typed in differs from the real one in its first digit: a real code starting
        // with 1 gets 000000, and any other gets 111111.
        String code = server.smsCode("13900010006");
        ((EditText) reg.findViewById(R.id.verfycode)).setText(code.startsWith("1") ? "000000" : "111111");
        assertEquals("验证码错误", tapForToast(reg, R.id.bt_reg));
        assertNull(shadowOf(reg).getNextStartedActivity());
        // A rejected registration keeps the user on this screen.
        assertFalse(reg.isFinishing());
    }
}
