/*
 * Checks both sides of validCode. A real request from MsMarketManager.getOCRAuthToken must be
 * accepted. A URL signed with ParamInterceptor.getValidCode must be accepted with the ssoSign it
 * was signed over and refused with another one. The signing session comes from the test server and
 * is put into LoginManager before the request.
 */
package com.midarel.market.retrofit.app;

import com.alibaba.fastjson.JSON;
import com.midarel.market.TestServer;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.manager.MsMarketManager;
import com.midarel.market.model.SsoSignInfo;
import com.midarel.market.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** validCode: MD5 over the sorted parameters and the secret, made by the app and checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class ParamInterceptorTest {

    @Test
    public void serverAcceptsTheAppsSignatureAndRefusesAnAlteredRequest() throws Exception {
        StandInServer server = TestServer.get();
        SsoSignInfo sso = new SsoSignInfo();
        sso.setSsoSign(server.newSession("admin"));
        LoginManager.getInstance().setSsoSignInfo(sso);
        // Slot 0 takes a success and slot 1 a failure code or "error", so the await stops on
        // whichever answer comes first.
        String[] token = new String[2];
        // The agent property is cleared for the app's request and put back once it has answered;
        // the request must still succeed with it unset.
        String agent = System.clearProperty("http.agent"); // a device may leave it unset
        MsMarketManager.getInstance().getOCRAuthToken(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                new ServerResponseListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        token[0] = s;
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        token[1] = code;
                    }

                    @Override
                    public void onError() {
                        token[1] = "error";
                    }
                });
        assertTrue(TestServer.await(() -> token[0] != null || token[1] != null));
        System.setProperty("http.agent", agent);
        // No failure and a non-empty token mean the server accepted the app's signature.
        assertEquals(null, token[1]);
        assertFalse(token[0].isEmpty());

        // Only businessCode and ssoSign are signed, the same parameters the URL sends besides
        // validCode.
        Map<String, String> signed = new HashMap<>();
        signed.put("businessCode", "openapi.member.realNameAuth.token");
        signed.put("ssoSign", sso.getSsoSign());
        String validCode = new ParamInterceptor().getValidCode(signed);
        String url = server.url() + "/manager.json?businessCode=openapi.member.realNameAuth.token&validCode=" + validCode
                + "&ssoSign=";
        OkHttpClient http = new OkHttpClient();
        String ok = http.newCall(new Request.Builder().url(url + sso.getSsoSign()).build()).execute().body().string();
        // The same validCode with another user's ssoSign no longer matches the signed parameters,
        // so this request gets code 403 while the unchanged one gets 0.
        String altered = http.newCall(new Request.Builder().url(url + server.newSession("lisi")).build()).execute().body().string();
        assertEquals("0", JSON.parseObject(ok).getString("code"));
        assertEquals("403", JSON.parseObject(altered).getString("code"));
        // The class has no @After, so the test logs out itself.
        LoginManager.getInstance().goLogout();
    }
}
