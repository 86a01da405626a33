/*
 * Drives LoginActivity against the test server. It covers the login button's enabling, the clear
 * and eye icons, hints for blank fields, a successful login that opens MsWebViewActivity and
 * remembers the name, a refused password, the link to SMS login, and the double-back exit.
 * LoginManager's state outlives a test, so setUp logs out before each one. The static helpers set,
 * click and backTwiceExits are also used by SmsLoginActivityTest.
 */
package com.midarel.market.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.midarel.market.TestServer;
import com.midarel.market.admin.R;
import com.midarel.market.listener.OnMultiClickListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.ui.ms.MsWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The login path, used as the key for counting login requests on the server.
     */
    private static final String LOGIN = "/qfcapi/msmc/login";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        LoginManager.getInstance().goLogout();
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A click on an OnMultiClickListener button, as if the last one were long ago (its gate is static). */
    static void click(Activity a, int id) throws Exception {
        // OnMultiClickListener drops a click that comes too soon after the previous one and keeps
        // that time in a static field shared by every button. Setting it to 0 by reflection lets
        // each helper click through, even when tests click in quick succession.
        Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        a.findViewById(id).performClick();
    }

    /** Back, back after more than 2 s (hint again), back at once: every open page closes. */
    static void backTwiceExits(Class<? extends Activity> screen) throws Exception {
        // An activity opened beneath the screen under test shows that the exit finishes every open
        // page, not only the front one.
        Activity below = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity a = Robolectric.buildActivity(screen).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and shows the hint toast.
        assertTrue(a.dispatchKeyEvent(back));
        // A wait of 2.1 s, past the 2 s window, makes the second press count as a first press
        // again: a second toast, with the activity still open.
        Thread.sleep(2100);
        a.dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The third press comes at once, inside the window, and both activities finish.
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing() && below.isFinishing());
    }

    @Test
    public void buttonClearIconsAndEye() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View login = a.findViewById(R.id.btn_login);
        EditText psd = a.findViewById(R.id.et_psd);
        // The login button is enabled only while both the name and the password have text.
        assertFalse(login.isEnabled());
        set(a, R.id.et_name, "admin");
        assertFalse(login.isEnabled());
        set(a, R.id.et_psd, "secret");
        assertTrue(login.isEnabled());

        assertTrue(psd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each eye click switches the password between masked and plain text.
        a.findViewById(R.id.img_eye).performClick();
        assertFalse(psd.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.findViewById(R.id.img_eye).performClick();
        assertTrue(psd.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Clearing the password disables the button again. The name's clear icon shows while the
        // name has text and hides once the name is cleared.
        a.findViewById(R.id.img_psd_del).performClick();
        assertEquals("", psd.getText().toString());
        assertFalse(login.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_name_del).getVisibility());
        a.findViewById(R.id.img_name_del).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.et_name)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.img_name_del).getVisibility());
    }

    @Test
    public void blankFieldsShowHintsAndSendNothing() throws Exception {
        int sent = server.hits(LOGIN);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the name hint comes first; the password hint follows once a name
        // is set.
        click(a, R.id.btn_login);
        assertEquals("请输入用户名～", ShadowToast.getTextOfLatestToast());
        set(a, R.id.et_name, "admin");
        click(a, R.id.btn_login);
        assertEquals("请输入密码～", ShadowToast.getTextOfLatestToast());
        // The half-second pause gives any request time to reach the server; the login hit count
        // must be unchanged.
        Thread.sleep(500);
        assertEquals(sent, server.hits(LOGIN));
    }

    @Test
    public void loginOpensWebShellWithClientIdAndRemembersName() throws Exception {
        // A known client id that the login request must carry; it is emptied again at the end for
        // the other tests.
        LoginManager.getInstance().setClientId("cid-login-test");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(a, R.id.et_name, "admin");
        set(a, R.id.et_psd, "admin123");
        click(a, R.id.btn_login);
        // The activity finishes once the login answer has been handled, so await polls
        // isFinishing.
        assertTrue(TestServer.await(a::isFinishing));

        assertEquals("cid-login-test", server.lastClientId());
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(MsWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web shell gets the current session id as its token extra, which must not be empty,
        // and a url ending in the index page path.
        assertEquals(LoginManager.getInstance().getSessionId(), web.getStringExtra("token"));
        assertFalse(web.getStringExtra("token").isEmpty());
        assertTrue(web.getStringExtra("url").endsWith("/manage/pages/index/index"));
        // A new LoginActivity fills the name field with the name of the last successful login.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        LoginManager.getInstance().setClientId("");
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(a, R.id.et_name, "zhangsan");
        set(a, R.id.et_psd, "wrong");
        click(a, R.id.btn_login);
        // The toast text comes from the server's answer, and after the refusal the activity stays
        // open and starts nothing.
        assertTrue(TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void linkOpensSmsLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.tv_go_login_by_sms).performClick();
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        backTwiceExits(LoginActivity.class);
    }
}
