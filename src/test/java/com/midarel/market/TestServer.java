package com.midarel.market;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server, started once for the test JVM on the port that Maven reserved and named in
 * the system property market.server, which points the app's Retrofit managers at it.
 */
public final class TestServer {
    private static StandInServer server;

    public static synchronized StandInServer get() throws IOException {
        if (server == null) {
            String url = System.getProperty("market.server");
            server = new StandInServer();
            server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive from RxJava's io
     * thread), for at most about ten seconds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
