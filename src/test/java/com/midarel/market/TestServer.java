package com.midarel.market;

import java.io.IOException;

import standin.server.StandInServer;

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
}
