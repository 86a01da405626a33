package com.midarel.market.eqb;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midarel.market.admin.databinding.MainActivityEqbH5Binding;
import com.midarel.market.ui.base.BaseViewBindingActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the e-sign face check page (extra "url"). When the page goes to the flow's return URL the
 * end event is posted and this screen closes.
 */
public class H5Activity extends BaseViewBindingActivity<MainActivityEqbH5Binding> {
    /** The callbackUrl OcrAuthValidActivity hands to the face service, and its app scheme. */
    private static final String RETURN_URL = "https://esign.cn?appScheme=esign://mqfc/realBack";
    private static final String RETURN_SCHEME = "esign://";

    private String url;

    /** 支付宝（芝麻）刷脸结束 */
    public static class ApliyOcrAuthEndEvent {
    }

    /** 腾讯（微信）刷脸结束 */
    public static class WxOcrAuthEndEvent {
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initBaseUI() {
        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(RETURN_URL) || url.startsWith(RETURN_SCHEME)) {
                    // OcrAuthValidActivity asks for the TENCENT face check
                    EventBus.getDefault().post(new WxOcrAuthEndEvent());
                    finish();
                    return true;
                }
                return false;
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // 刷脸页需要摄像头
                request.grant(request.getResources());
            }
        });
        binding.webview.loadUrl(url);
    }
}
