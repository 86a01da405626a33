/*
 * Checks how MsMarketManager gets the market JWT. The first getJwtInfo asks the server and stores
 * the token and a deadline in the PREF_JWT preferences; later calls reuse it until the deadline
 * passes or clearJwtInfo drops it. setUp gives LoginManager an SSO sign from a new server session
 * before each test, and logOut clears the login afterwards. Server hit counts are read before and
 * after a request rather than from zero, because every test in the JVM shares the server.
 */
package com.midarel.market.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.midarel.market.TestServer;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.model.AppVersionInfo;
import com.midarel.market.model.JwtInfo;
import com.midarel.market.model.SsoSignInfo;
import com.midarel.market.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MsMarketManagerTest {
    /**
     * The token request's businessCode, used as the key for counting its server hits.
     */
    private static final String JWT = "openapi.member.get-market-jwt";

    private StandInServer server;
    private LoginActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        SsoSignInfo sso = new SsoSignInfo();
        // A session the server created for this user, so the SSO sign sent with the manager's
        // requests is one the server knows.
        sso.setSsoSign(server.newSession("admin"));
        LoginManager.getInstance().setSsoSignInfo(sso);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MsMarketManager.PREF_JWT, Context.MODE_PRIVATE);
    }

    @After
    public void logOut() {
        LoginManager.getInstance().goLogout();
    }

    /** getJwtInfo's answer, once it has come. */
    private JwtInfo jwt() throws InterruptedException {
        // A one-slot array lets the anonymous listener hand back its result, and await polls it.
        final JwtInfo[] got = new JwtInfo[1];
        MsMarketManager.getInstance().getJwtInfo(activity, new Listener<JwtInfo>() {
            @Override
            public void onSuccess(JwtInfo data) {
                got[0] = data;
            }
        });
        assertTrue(TestServer.await(() -> got[0] != null));
        return got[0];
    }

    @Test
    public void tokenIsFetchedHeldAndSentWithMarketRequests() throws Exception {
        int hits = server.hits(JWT);
        long before = System.currentTimeMillis();
        JwtInfo token = jwt();
        assertEquals(hits + 1, server.hits(JWT));
        assertEquals(token.getAccess_token(), prefs.getString("access_token", ""));
        // The stored expires_in is an absolute time in milliseconds: the moment of storing plus
        // the lifetime less EXPIRE_DELAY_S, in ms. With a 7200 s lifetime and a 300 s delay it
        // lies 6 900 000 ms past the time of storing. The 60-second margin covers the time between
        // before and that moment.
        long deadline = prefs.getLong("expires_in", 0) - before;
        long expected = (token.getExpires_in() - MsMarketManager.EXPIRE_DELAY_S) * 1000L;
        assertTrue(deadline >= expected && deadline < expected + 60_000);

        // assertSame shows the second call returns the held object, and the unchanged hit count
        // shows no request was sent.
        assertSame(token, jwt());
        assertEquals(hits + 1, server.hits(JWT));

        final AppVersionInfo[] version = new AppVersionInfo[1];
        LoginManager.getInstance().getAppVersion(activity, new Listener<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo data) {
                version[0] = data;
            }
        });
        assertTrue(TestServer.await(() -> version[0] != null));
        // getAppVersion goes to the market server, which must receive the held token as a Bearer
        // Authorization header and a User-Agent ending in the app marker.
        assertEquals("Bearer " + token.getAccess_token(), server.lastMsHeader("Authorization"));
        assertTrue(server.lastMsHeader("User-Agent").endsWith(" tncApp/Managerandroid_v1.0.2"));
    }

    @Test
    public void expiredOrClearedTokenIsFetchedAgain() throws Exception {
        JwtInfo first = jwt();
        int hits = server.hits(JWT);
        // A stored deadline 1 ms in the past makes the held token count as expired, so the next
        // call sends one more request and gets a different token.
        prefs.edit().putLong("expires_in", System.currentTimeMillis() - 1).commit();
        JwtInfo second = jwt();
        assertNotEquals(first.getAccess_token(), second.getAccess_token());
        assertEquals(hits + 1, server.hits(JWT));

        // clearJwtInfo forces a new request even though the current deadline has not passed,
        // bringing the count to two more than before.
        MsMarketManager.getInstance().clearJwtInfo();
        assertNotEquals(second.getAccess_token(), jwt().getAccess_token());
        assertEquals(hits + 2, server.hits(JWT));
    }

    /**
     * A listener base that ignores failures so tests only write onSuccess; a failed request then
     * shows up as await timing out.
     */
    private abstract static class Listener<T> implements ServerResponseListener<T> {
        @Override
        public void onFailed(String message, String messageCode) {
        }

        @Override
        public void onError() {
        }
    }
}
