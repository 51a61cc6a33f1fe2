package com.pelmevik.xkt;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * Makes the JVM under Robolectric talk HTTP as a device does, for the start command and the tests.
 */
public final class DeviceNetwork {
    private static boolean installed;

    private DeviceNetwork() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        // Retrofit answers on the main looper only on its Android platform, which it picks once, when the VM is
        // "Dalvik"; elsewhere its callbacks would touch the views from OkHttp's thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // A device's HttpURLConnection (Volley) sends a picture name like 室内消火栓箱.jpg percent-encoded; the JDK's
        // sends raw UTF-8, which the stand-in's HttpServer refuses (400). Encode it as a device does.
        try {
            URL http = new URL("http://127.0.0.1/"); // keeps the JDK's handler: URLs made against it use that one
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    StringBuilder ascii = new StringBuilder();
                    for (byte b : u.toString().getBytes(StandardCharsets.UTF_8)) {
                        ascii.append(b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
                    }
                    return new URL(http, ascii.toString()).openConnection();
                }
            });
        } catch (IOException | Error e) { // a factory set by an earlier sandbox stays
        }
    }
}
