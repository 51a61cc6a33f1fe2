package com.pelmevik.xkt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends ServerTestBase {
    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /** Waits for the next screen the launcher starts (it waits 3 s on a thread before it hands over). */
    private static Intent launch(WelcomeActivity welcome) throws InterruptedException {
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @After
    public void sameVersionAgain() {
        server.setAppVersion(1);
    }

    @Test
    public void withoutSavedLoginOpensLoginScreen() throws Exception {
        saved().edit().clear().commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), launch(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void savedLoginOpensMainScreenWithChaptersElseLoginScreen() throws Exception {
        int uid = server.addUser("13900010001", "secret1", "周一");
        saved().edit().putString(Utils.SP_ACCOUNT, "13900010001").putString(Utils.SP_PASSWORD, "changed").commit();
        WelcomeActivity stale = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), launch(stale).getComponent().getClassName());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        saved().edit().putString(Utils.SP_PASSWORD, "secret1").commit();
        Utils.level = "a";
        Utils.base.clear();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), launch(welcome).getComponent().getClassName());
        waitFor(() -> !Utils.base.isEmpty());
        assertEquals(uid, Utils.examination.getId());
        assertEquals("13900010001", Utils.examination.getUsername());
    }

    @Test
    public void newerVersionIsDownloadedAndForeignPackageRejected() throws Exception {
        saved().edit().clear().commit();
        server.setUpdate(new byte[5000]); // not a package signed like the app
        server.setAppVersion(2);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView progress = welcome.findViewById(R.id.processTextView);
        // it asks for the storage permission first
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", launch(welcome).getAction());
        Intent next = launch(welcome);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // bytes written of the announced length
        assertEquals("正在更新应用进度为：100%", progress.getText().toString());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "sstx.apk").exists());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
