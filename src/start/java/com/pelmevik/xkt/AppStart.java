/*
 * Runs the app on the JVM as a Robolectric test. It prepares networking, starts the local server
 * on the port from the xkt.server property and builds WelcomeActivity. It then keeps building each
 * activity the app starts. The server is stopped in finally, whatever happens.
 */
package com.pelmevik.xkt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelmevik.xkt.activity.WelcomeActivity;
import com.pelmevik.xkt.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the server stand-in on this machine, then the launcher WelcomeActivity under
 * Robolectric, printing each screen the app opens until no new one opens for a while.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        DeviceNetwork.install();
        // Needs xkt.server set to a URI with a port; without the property URI.create gets null and
        // throws.
        StubServer server = StubServer.start(URI.create(System.getProperty("xkt.server")).getPort());
        try {
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            // Eight-second quiet window, pushed back each time a new screen opens, so the loop
            // ends only after 8000 ms with no new start.
            long restAt = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < restAt) {
                // Running the queued main-looper work lets timers and network answers move the
                // current screen forward.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    // The intent's component names the class, and the activity is built with that
                    // intent so it reads the same extras it would on a device.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(type, next).setup().get();
                    System.out.println("screen: " + screen.getClass().getSimpleName());
                    restAt = System.currentTimeMillis() + 8000;
                }
                // The sleep gives background threads time to post their answers before the next
                // idle.
                Thread.sleep(100);
            }
            System.out.println("the app rests on " + screen.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}
