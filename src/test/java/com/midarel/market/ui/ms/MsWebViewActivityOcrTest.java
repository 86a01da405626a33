/*
 * Calls the msAndroid JavaScript interface of MsWebViewActivity directly, as a page's script
 * would, on a page opened at about:blank. getOcrAuthDetailInfo must answer by loading a
 * javascript: URL. Its one argument is a JSON string whose flowStatus matches the logged-in
 * account on the test server. goOcrAuth must store the ssoSign passed in its JSON and open the
 * statement screen. Once MsMarketManager records the statement as read, it opens the verification
 * form instead.
 */
package com.midarel.market.ui.ms;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.midarel.market.TestServer;
import com.midarel.market.admin.R;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.manager.MsMarketManager;

import org.json.JSONTokener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.midarel.market.TestServer.await;
import static com.midarel.market.ui.ms.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The page's identity-verification bridge calls (msAndroid). */
@RunWith(RobolectricTestRunner.class)
public class MsWebViewActivityOcrTest {

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * about:blank gives the WebView nothing to render, so the tests depend only on the bridge
     * object and the URLs it loads.
     */
    private MsWebViewActivity page() {
        return start(MsWebViewActivity.class, new Intent().putExtra("url", "about:blank"));
    }

    @Test
    public void getOcrAuthDetailInfoCallsThePageBackWithTheRecord() throws Exception {
        login("admin");
        MsWebViewActivity page = page();
        ShadowWebView web = web(page, R.id.webview);
        ((MsWebViewActivity.JsCallClass) web.getJavascriptInterface("msAndroid")).getOcrAuthDetailInfo();
        String prefix = "javascript:ocrAuthDetailInfoCallback(";
        // The callback is loaded asynchronously, so the last loaded URL is polled until it starts
        // with the callback prefix.
        assertTrue(await(() -> web.getLastLoadedUrl().startsWith(prefix)));
        String call = web.getLastLoadedUrl();
        // The text between the prefix and the closing parenthesis is a JavaScript string literal.
        // JSONTokener unquotes it, so ocrAuthDetailInfoCallback("{...}") yields the JSON text
        // {...}.
        String json = (String) new JSONTokener(call.substring(prefix.length(), call.length() - 1)).nextValue();
        // The record's flowStatus must match what the test server holds for the same account.
        assertEquals(TestServer.get().flowStatus("admin"), JSON.parseObject(json).getString("flowStatus"));
    }

    @Test
    public void goOcrAuthStoresTheSessionAndOpensTheStatementUntilItWasRead() throws Exception {
        String sso = TestServer.get().newSession("lisi");
        MsWebViewActivity page = page();
        MsWebViewActivity.JsCallClass js = (MsWebViewActivity.JsCallClass) web(page, R.id.webview).getJavascriptInterface("msAndroid");
        // The session arrives inside the call's JSON, with no login before it.
        js.goOcrAuth("{\"ssoSign\":\"" + sso + "\",\"accountId\":\"3\"}");
        assertEquals(sso, LoginManager.getInstance().getSsoSign());
        // While the statement is unread, the bridge routes to the statement screen.
        assertEquals(OcrAuthStatementActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Once the statement is marked read, the same call with the same JSON routes to the
        // verification form.
        MsMarketManager.getInstance().readOcrAuthStatement();
        js.goOcrAuth("{\"ssoSign\":\"" + sso + "\",\"accountId\":\"3\"}");
        assertEquals(OcrAuthValidActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
