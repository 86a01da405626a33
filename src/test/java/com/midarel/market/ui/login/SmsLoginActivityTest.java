/*
 * Drives SmsLoginActivity: sending a code, the countdown on the get-code button, logging in with
 * the code the server made, and the refusals. It reuses set and click from LoginActivityTest, so
 * the static click gate is reset before every click. Hit counts for the send and login paths are
 * compared before and after each check, because earlier tests have already used the shared server.
 * LoginManager is logged out before each test.
 */
package com.midarel.market.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.midarel.market.TestServer;
import com.midarel.market.admin.R;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.ui.ms.MsWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static com.midarel.market.ui.login.LoginActivityTest.click;
import static com.midarel.market.ui.login.LoginActivityTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {
    private static final String SEND = "/qfcapi/msmc/system/login/mobile/validcode";
    private static final String LOGIN = "/qfcapi/msmc/login/mobile";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        LoginManager.getInstance().goLogout();
    }

    private static TextView getCode(Activity a) {
        return a.findViewById(R.id.tv_get_valid_code);
    }

    @Test
    public void blankOrBadInputShowsHintsAndSendsNothing() throws Exception {
        // The counts for both paths are added, so any send or login request would change the sum.
        int sent = server.hits(SEND) + server.hits(LOGIN);
        SmsLoginActivity a = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        click(a, R.id.tv_get_valid_code);
        assertEquals("请输入手机号～", ShadowToast.getTextOfLatestToast());
        set(a, R.id.et_name, "1380013800");
        // A ten-digit number is refused for its length, with no request sent.
        click(a, R.id.tv_get_valid_code);
        assertEquals("手机号位数不正确，请输入正确的手机号～", ShadowToast.getTextOfLatestToast());
        set(a, R.id.et_name, "13800138000");
        // With an eleven-digit number but no code, the login button asks for the code.
        click(a, R.id.btn_login);
        assertEquals("请输入验证码～", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        assertEquals(sent, server.hits(SEND) + server.hits(LOGIN));
        // The get-code button is still enabled, so no countdown has started.
        assertTrue(getCode(a).isEnabled());
    }

    @Test
    public void codeLoginSavesSessionAndOpensWebShell() throws Exception {
        String mobile = "13912345678";
        SmsLoginActivity a = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        set(a, R.id.et_name, mobile);
        click(a, R.id.tv_get_valid_code);
        // Once the send succeeds, the button is disabled and shows the seconds left in a text
        // ending with " S".
        assertTrue(TestServer.await(() -> "验证码已发送，请注意查收~".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(getCode(a).isEnabled());
        assertTrue(getCode(a).getText().toString().endsWith(" S"));

        set(a, R.id.et_valid_code, server.lastSmsCode(mobile));
        // The code field was filled from lastSmsCode, the code the server made for this number, so
        // this login must succeed.
        click(a, R.id.btn_login);
        assertTrue(TestServer.await(a::isFinishing));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(MsWebViewActivity.class.getName(), web.getComponent().getClassName());
        LoginManager lm = LoginManager.getInstance();
        assertEquals(lm.getAdmin().getSessionId(), web.getStringExtra("token"));
        assertEquals(lm.getAdmin().getSessionId(), lm.getSessionId());
        // The stored session deadline is the admin's expireTime less one hour (3 600 000 ms), and
        // checkSessionExpire treats the new session as still valid.
        assertEquals(lm.getAdmin().getExpireTime() - 3600000, a.getSharedPreferences(LoginManager.PREF_SESSION, 0).getLong("expires_in", 0));
        assertFalse(lm.checkSessionExpire());
        // A new SmsLoginActivity fills the number field with the number of the last login.
        SmsLoginActivity again = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        assertEquals(mobile, ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void unknownNumberCancelsCountdown() throws Exception {
        SmsLoginActivity a = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        set(a, R.id.et_name, "13600000000");
        // The server does not know this number, so the send fails. The countdown is cancelled, and
        // the button is enabled again with its retry text.
        click(a, R.id.tv_get_valid_code);
        assertTrue(TestServer.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(getCode(a).isEnabled());
        assertEquals("重新获取", getCode(a).getText().toString());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        SmsLoginActivity a = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        set(a, R.id.et_name, "13700001111");
        set(a, R.id.et_valid_code, "000000".equals(server.lastSmsCode("13700001111")) ? "111111" : "000000");
        // The code chosen always differs from the last one the server made for this number:
        // "111111" when that was "000000", and "000000" otherwise.
        click(a, R.id.btn_login);
        assertTrue(TestServer.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void linkOpensPasswordLogin() {
        SmsLoginActivity a = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        a.findViewById(R.id.tv_go_login_by_psd).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        LoginActivityTest.backTwiceExits(SmsLoginActivity.class);
    }
}
