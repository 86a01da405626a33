package com.midarel.market.ui.widget.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.midarel.market.util.image.ChooseImageHelper;

/**
 * Answers a page's file input with the image picker. The picked image goes back through the
 * handler's callback in the activity's onActivityResult.
 */
public class DefaultWebChromeClient extends WebChromeClient {
    protected Activity activity;
    protected WebViewHandler handler;

    public DefaultWebChromeClient(Activity activity, WebViewHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        handler.mUploadMessageLarge = filePathCallback;
        ChooseImageHelper.displayImage(activity, 1, handler.getRequestCode());
        return true;
    }
}
