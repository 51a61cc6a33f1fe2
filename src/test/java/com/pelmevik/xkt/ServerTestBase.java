package com.pelmevik.xkt;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;

import com.android.volley.NetworkDispatcher;
import com.pelmevik.xkt.stubs.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs a test under Robolectric against the server stand-in, started once on the address the app reads. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StubServer server;

    static {
        DeviceNetwork.install();
    }

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(URI.create(System.getProperty("xkt.server")).getPort());
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Taps the view and returns the toast it shows (at once or after the server's answer). */
    protected static String tapForToast(Activity activity, int id) throws InterruptedException {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The network threads of all running Volley request queues (a queue runs four). */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    protected static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }
}
