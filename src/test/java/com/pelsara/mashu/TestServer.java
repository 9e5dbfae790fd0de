package com.pelsara.mashu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Shared by the tests: the stub server on 127.0.0.1:18088 (the app's server_url) with
 * stubs/server/data, started once per JVM, and bounded waits on the paused main looper.
 */
public class TestServer {

    /**
     * Robolectric may load this class once per sandbox, so the running server is recorded in the
     * JVM-wide system properties (as a Runnable that stops it), not in a static field.
     */
    private static final String KEY = "mashu.stubserver.stop";

    public static void start() {
        Properties props = System.getProperties();
        synchronized (props) {
            if (props.get(KEY) == null) {
                final StubServer server = StubServer.start(18088, new File("stubs/server/data"));
                props.put(KEY, new Runnable() {
                    @Override
                    public void run() {
                        server.stop();
                    }
                });
            }
        }
    }

    /** Stops the server (server unreachable); the next start() starts it again. */
    public static void stop() {
        Properties props = System.getProperties();
        synchronized (props) {
            Runnable stopper = (Runnable) props.remove(KEY);
            if (stopper != null) {
                stopper.run();
            }
        }
    }

    /** Idles the main looper until done holds or timeoutMs has passed. */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 15 s for the latest toast to read text, then asserts that it does. */
    public static void waitForToast(final String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
