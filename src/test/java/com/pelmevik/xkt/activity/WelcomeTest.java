/*
 * Covers the launch screen. It checks the server for a newer app version, may ask for the storage
 * permission and download the update, then either logs in with the account saved in the login
 * preferences and opens MainActivity or falls back to LoginActivity. The screen hands over from a
 * background thread, so launch waits for the next started intent instead of reading it at once.
 * Tests set the preferences and the server's version, update bytes or error status, and the
 * server's version goes back to 1 after each one.
 */
package com.pelmevik.xkt.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends ServerTestBase {
    /**
     * Returns the preferences file the launcher reads the saved account and password from.
     */
    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /** Waits for the next screen the launcher starts (it waits 3 s on a thread before it hands over). */
    private static Intent launch(WelcomeActivity welcome) throws InterruptedException {
        // Peeking leaves the intent in place, and it is taken only once one exists, so a second
        // launch call waits for the following screen.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Answers the storage permission request as the user does, after checking that nothing was downloaded before. */
    private static void answerPermission(WelcomeActivity welcome, boolean grant) throws InterruptedException {
        // Gives the launcher a full second of wall time before checking, so an early download
        // would have had time to show progress text.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("", ((TextView) welcome.findViewById(R.id.processTextView)).getText().toString());
        if (grant) {
            // The permission is also granted in the shadow application, so checks made after the
            // callback see it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Calls the callback directly, as the system does after the user answers the dialog.
        welcome.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @After
    public void sameVersionAgain() {
        // Puts the server's version back after each test, so the next launcher finds no update.
        server.setAppVersion(1);
    }

    @Test
    public void withoutSavedLoginOpensLoginScreen() throws Exception {
        // commit writes synchronously, so the launcher sees the cleared preferences when it
        // starts.
        saved().edit().clear().commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), launch(welcome).getComponent().getClassName());
        waitFor(welcome::isFinishing); // the thread finishes it just after it starts the login screen
    }

    @Test
    public void savedLoginOpensMainScreenWithChaptersElseLoginScreen() throws Exception {
        int uid = server.addUser("13900010001", "secret1", "周一");
        // The saved password differs from the registered one, so automatic login fails.
        saved().edit().putString(Utils.SP_ACCOUNT, "13900010001").putString(Utils.SP_PASSWORD, "changed").commit();
        WelcomeActivity stale = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), launch(stale).getComponent().getClassName());
        // The server's message for the rejected login is shown as a toast.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        saved().edit().putString(Utils.SP_PASSWORD, "secret1").commit();
        // Utils.level and Utils.base are shared between tests. The level is fixed and base
        // emptied, so base filling again proves the launcher loaded it after logging in.
        Utils.level = "a";
        Utils.base.clear();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), launch(welcome).getComponent().getClassName());
        waitFor(() -> !Utils.base.isEmpty());
        // The login also stores the user's id and account in the shared Utils.examination.
        assertEquals(uid, Utils.examination.getId());
        assertEquals("13900010001", Utils.examination.getUsername());
    }

    @Test
    public void newerVersionIsDownloadedAndForeignPackageRejected() throws Exception {
        saved().edit().clear().commit();
        // Five thousand zero bytes, with a server version above 1 so that the launcher treats them
        // as an update.
        server.setUpdate(new byte[5000]); // not a package signed like the app
        server.setAppVersion(2);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView progress = welcome.findViewById(R.id.processTextView);
        // it asks for the storage permission first and downloads once it is granted
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", launch(welcome).getAction());
        // The storage permission is granted here, and only after this does the download start.
        answerPermission(welcome, true);
        Intent next = launch(welcome);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // bytes written of the announced length
        assertEquals("正在更新应用进度为：100%", progress.getText().toString());
        // The rejected package is not left at its destination, and the launcher then goes on to
        // the login screen.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "sstx.apk").exists());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOrUnwritableDestinationGoesOnToLoginScreen() throws Exception {
        saved().edit().clear().commit();
        server.setUpdate(new byte[5000]);
        server.setAppVersion(2);
        WelcomeActivity denied = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", launch(denied).getAction());
        // A denied permission skips the download.
        answerPermission(denied, false);
        assertEquals(LoginActivity.class.getName(), launch(denied).getComponent().getClassName());

        File apk = new File(Environment.getExternalStorageDirectory(), "sstx.apk");
        // mkdirs returns true only when it created the path, so this also shows the earlier run
        // left no file there.
        assertTrue(apk.mkdirs()); // the download cannot be written there
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        launch(welcome);
        answerPermission(welcome, true);
        assertEquals(LoginActivity.class.getName(), launch(welcome).getComponent().getClassName());
        // The last line under the version log tag records the failure.
        assertEquals("下载失败", ShadowLog.getLogsForTag("版本").get(ShadowLog.getLogsForTag("版本").size() - 1).msg);
    }

    @Test
    public void failedVersionCheckOrAutomaticLoginOpensLoginScreen() throws Exception {
        server.addUser("13900010010", "secret1", "孙十");
        saved().edit().putString(Utils.SP_ACCOUNT, "13900010010").putString(Utils.SP_PASSWORD, "secret1").commit();
        try {
            for (int status : new int[]{500, 200}) { // 200 with no body: the answer cannot be read
                // Every request gets this status, so neither the version check nor the saved login
                // can succeed.
                server.setErrorStatus(status);
                WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
                // The status is the assertion message, so the failing pass can be told apart.
                assertEquals(String.valueOf(status), LoginActivity.class.getName(),
                        launch(welcome).getComponent().getClassName());
            }
        } finally {
            // Reset in finally so a failed pass does not leave the server failing for later tests.
            server.setErrorStatus(0);
        }
    }
}
