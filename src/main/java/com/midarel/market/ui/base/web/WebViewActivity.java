/*
 * Loads the URL from the launching intent into the layout's web view, with JavaScript and DOM
 * storage enabled, and keeps link navigation inside that view. setWebViewCookie is called before
 * the first load and before each followed link, so a subclass can set a cookie for each URL. Page
 * load progress is forwarded to the web view's own onProgressChanged.
 */
package com.midarel.market.ui.base.web;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midarel.market.admin.databinding.MainActivityWebviewBaseBinding;
import com.midarel.market.ui.base.SimpleTitleViewBindingActivity;

/**
 * Shows the page given by the extra "url". The toolbar shows the extra "title", or the page's own
 * title when none is given.
 */
public class WebViewActivity extends SimpleTitleViewBindingActivity<MainActivityWebviewBaseBinding> {
    /**
     * Set in initData from the launching intent; stays null if the extra is absent.
     */
    protected String url;
    protected String title;

    @Override
    public void initTitle() {
        setLeftBackView(true);
        if (!TextUtils.isEmpty(title)) {
            setMiddleView(true, title);
        }
    }

    @Override
    public void initData() {
        // With no intent, url and title stay null.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
        }
    }

    @Override
    public void initUI() {
        WebSettings settings = binding.webview.getSettings();
        // These settings apply to every page this activity loads, including pages reached by
        // links.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内跳转仍在本 WebView 中打开
                setWebViewCookie(url);
                return false;
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only used when the intent gave no title, so a title from the intent is never
                // replaced by the page's.
                if (TextUtils.isEmpty(title)) {
                    setMiddleView(true, pageTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.webview.onProgressChanged(view, newProgress);
            }
        });
        // The cookie hook runs before loadUrl so the first request can carry it.
        setWebViewCookie(url);
        binding.webview.loadUrl(url);
    }

    /**
     * Called before a URL loads; subclasses put their login cookie here.
     */
    public void setWebViewCookie(String url) {
    }
}
