/*
 * Shows a remote authorization statement in a WebView and, when the user taps agree, records the
 * reading through MsMarketManager, then opens OcrAuthValidActivity with the same "ocrInfo" parcel
 * and closes. initData reads that parcel and builds the extra request headers; initUI configures
 * the WebView and loads the fixed URL with them. Links followed inside the page are reloaded in
 * this view with the same headers, while links with other schemes are handed to other apps.
 */
package com.midarel.market.ui.ms;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.midarel.market.admin.R;
import com.midarel.market.admin.databinding.MainActivityOcrAgreementBinding;
import com.midarel.market.manager.MsMarketManager;
import com.midarel.market.model.OcrDetailInfo;
import com.midarel.market.ui.base.SimpleTitleViewBindingActivity;
import com.midarel.market.util.CommonUtils;

import java.util.HashMap;

public class OcrAuthStatementActivity extends SimpleTitleViewBindingActivity<MainActivityOcrAgreementBinding> {
    public static final String URL = "https://ms.market.example/manage/pages/authority/authority";
    protected WebView wv;
    /**
     * Sent with the first load and with every navigation intercepted in shouldOverrideUrlLoading.
     */
    protected HashMap<String, String> extraHeaders;
    private OcrDetailInfo info;
    private TextView agreeTv;

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "授权声明");
    }

    @Override
    public void initData() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            info = bd.getParcelable("ocrInfo");
        }
        extraHeaders = new HashMap<String, String>();
        extraHeaders.put("info", "FromAndroid");
        extraHeaders.put("rs", "Managerandroid_v1.0.2");
    }

    @Override
    public void initUI() {
        wv = this.findViewById(R.id.webview);
        agreeTv = this.findViewById(R.id.tv_agree);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                // info is null when the intent had no extras or no "ocrInfo"; an empty bundle is
                // forwarded then.
                if (info != null) {
                    bd.putParcelable("ocrInfo", info);
                }
                MsMarketManager.getInstance().readOcrAuthStatement();
                CommonUtils.jumpTo(context, OcrAuthValidActivity.class, bd);
                finish();
            }
        });
        WebSettings websettings = wv.getSettings();
        String userAgent = websettings.getUserAgentString();
        // Appends the same version tag that the "rs" header carries.
        String ua = userAgent + " tncApp/Managerandroid_v1.0.2";
        websettings.setUserAgentString(ua);
        websettings.setSupportZoom(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setDefaultTextEncodingName("gb2312");// text encoding
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);// let scripts open windows, loaded in this view
        websettings.setBuiltInZoomControls(true);// web pages zooming
        // magnify the content to fit screen
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        websettings.setSupportMultipleWindows(false);
        // refuse HTTP content inside HTTPS pages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        websettings.setDomStorageEnabled(true);
        wv.setWebChromeClient(new WebChromeClient());
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null url leaves the navigation to the WebView.
                if (url == null) {
                    return false;
                }
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        // non-web schemes are handed to other apps
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If the scheme cannot be parsed or no activity accepts the intent, the
                    // navigation is dropped by reporting it as handled.
                    return true;
                }
                // Loading the url here and returning true keeps navigation inside this view and
                // attaches extraHeaders, which default WebView navigation would not send.
                setWebViewCookie(url);
                view.loadUrl(url, extraHeaders);
                return true;
            }
        });
        setWebViewCookie(URL);
        wv.loadUrl(URL, extraHeaders);
    }

    public void setWebViewCookie(String webUrl) {
    }
}
