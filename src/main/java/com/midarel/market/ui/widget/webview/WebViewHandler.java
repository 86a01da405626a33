package com.midarel.market.ui.widget.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Holds the file-input callbacks of a WebView page until the image picker, opened with
 * requestCode, returns to the activity's onActivityResult.
 */
public class WebViewHandler {
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageLarge;

    private final int requestCode;

    /**
     * activity is the one whose onActivityResult receives the picker's result.
     */
    public WebViewHandler(Activity activity, int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
