/*
 * Opens WebViewActivity with title and url extras and checks that the WebView loads the url and
 * that the toolbar keeps the title extra even when the page reports its own title.
 */
package com.midarel.market.ui.base.web;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.midarel.market.admin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void agreementLinkShowsItsTitleAndLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", "https://admin.portal-one.example/privacy.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://admin.portal-one.example/privacy.html", shadowOf(webView).getLastLoadedUrl());

        // Calls the chrome client as the WebView would when the page title arrives; the toolbar
        // must still show the extra's title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "privacy");
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.toolbar_mid_tv)).getText().toString());
    }
}
