/*
 * Robolectric tests of the start screen. On first launch a consent popup shows: disagreeing keeps
 * it open with a privacy-policy toast, its two links open WebViewActivity with the user agreement
 * and the privacy policy, and agreeing stores consent, opens SMS login and finishes. Once consent
 * is stored, the screen routes after exactly one second according to the saved session: no session
 * or an expired one leads to SMS login, with the expired id cleared, and a valid one leads to the
 * home web page with the session id as its token.
 */
package com.midarel.market.ui.start;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midarel.market.admin.R;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.ui.base.web.WebViewActivity;
import com.midarel.market.ui.login.SmsLoginActivity;
import com.midarel.market.ui.ms.MsWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Focus is delivered by hand; routeAfterOneSecond then sends a second change to check that
     * only one route happens.
     */
    private StartActivity launch() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.onWindowFocusChanged(true);
        return activity;
    }

    @Test
    public void firstLaunchAsksForConsentThenOpensSmsLogin() {
        StartActivity activity = launch();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.tv_disagree).performClick();
        // Disagreeing leaves the popup open and consent unstored.
        assertTrue(popup.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("隐私政策"));
        assertFalse(LoginManager.getInstance().hasReadPrivacyProtocol());

        TextView protocol = popup.getContentView().findViewById(R.id.tv_protocol);
        // The first span opens the user agreement and the second opens the privacy policy.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        links[0].onClick(protocol);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户使用协议", user.getStringExtra("title"));
        assertEquals(StartActivity.USER_PROTOCOL_URL, user.getStringExtra("url"));
        links[1].onClick(protocol);
        assertEquals(StartActivity.PRIVACY_PROTOCOL_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        popup.getContentView().findViewById(R.id.tv_agree).performClick();
        assertFalse(popup.isShowing());
        assertTrue(LoginManager.getInstance().hasReadPrivacyProtocol());
        // Agreeing closes the popup, stores consent, starts SMS login and finishes the start
        // screen.
        assertEquals(SmsLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchesRouteBySession() {
        // Consent is stored first, so no popup appears and launches go straight to routing.
        LoginManager.getInstance().agreePrivacy();
        // Session id and expiry, in epoch milliseconds, are written straight into the session
        // preferences.
        SharedPreferences session = app.getSharedPreferences(LoginManager.PREF_SESSION, 0);

        // no session
        assertEquals(SmsLoginActivity.class.getName(), routeAfterOneSecond().getComponent().getClassName());

        // expired session: cleared
        session.edit().putString("session_id", "s1").putLong("expires_in", System.currentTimeMillis() - 1).commit();
        // An expiry 1 ms in the past counts as expired and clears the stored id to an empty
        // string.
        assertEquals(SmsLoginActivity.class.getName(), routeAfterOneSecond().getComponent().getClassName());
        assertEquals("", LoginManager.getInstance().getSessionId());

        // valid session
        session.edit().putString("session_id", "s2").putLong("expires_in", System.currentTimeMillis() + 60000).commit();
        Intent home = routeAfterOneSecond();
        assertEquals(MsWebViewActivity.class.getName(), home.getComponent().getClassName());
        // A session valid for another minute routes home with its id as the token.
        assertEquals("s2", home.getStringExtra("token"));
        assertTrue(home.getStringExtra("url").startsWith("https://"));
    }

    private Intent routeAfterOneSecond() {
        StartActivity activity = launch();
        activity.onWindowFocusChanged(false);
        assertNull(shadowOf(app).getLatestPopupWindow());
        // Nothing starts at 999 ms, and one more millisecond triggers the route: the delay is
        // exactly 1000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A second intent would mean the focus changes had scheduled two routes.
        assertNull("focus changes route once", shadowOf(activity).getNextStartedActivity());
        return next;
    }

}
