package com.midarel.market.ui.base.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midarel.market.admin.databinding.MainActivityWebviewBaseBinding;
import com.midarel.market.ui.base.SimpleTitleViewBindingActivity;
import com.midarel.market.ui.widget.webview.DefaultWebChromeClient;
import com.midarel.market.ui.widget.webview.WebViewHandler;
import com.midarel.market.util.image.ChooseImageHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the page given by the extra "url". The toolbar shows the extra "title", or the page's own
 * title when none is given.
 */
public class WebViewActivity extends SimpleTitleViewBindingActivity<MainActivityWebviewBaseBinding> {
    private static final int FILE_CHOOSER_REQUEST = 101;

    protected String url;
    protected String title;
    private WebViewHandler handler = new WebViewHandler(this, FILE_CHOOSER_REQUEST);

    @Override
    public void initTitle() {
        setLeftBackView(true);
        if (!TextUtils.isEmpty(title)) {
            setMiddleView(true, title);
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
        }
    }

    @Override
    public void initUI() {
        WebSettings settings = binding.webview.getSettings();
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
        binding.webview.setWebChromeClient(new DefaultWebChromeClient(context, handler) {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    setMiddleView(true, pageTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.webview.onProgressChanged(view, newProgress);
            }
        });
        setWebViewCookie(url);
        binding.webview.loadUrl(url);
    }

    /**
     * Called before a URL loads; subclasses put their login cookie here.
     */
    public void setWebViewCookie(String url) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_REQUEST || handler.mUploadMessageLarge == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            ArrayList<String> paths = ChooseImageHelper.onActivityResult(context, data, requestCode);
            if (paths != null && !paths.isEmpty()) {
                results = new Uri[]{Uri.fromFile(new File(paths.get(0)))};
            }
        }
        handler.mUploadMessageLarge.onReceiveValue(results);
        handler.mUploadMessageLarge = null;
    }
}
