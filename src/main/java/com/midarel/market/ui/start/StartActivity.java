/*
 * Launch screen that stores a device identifier, sets up the push SDK and routes the user onward.
 * Push is initialized at creation only once the privacy protocol is recorded as read. Otherwise an
 * agreement popup appears on the first window focus, and its agree callback records consent, opens
 * SMS login and initializes push. When consent already exists, the first focus change schedules a
 * delayed check of the stored session that opens either SMS login or MsWebViewActivity. The splash
 * finishes in every routing branch.
 */
package com.midarel.market.ui.start;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.midarel.base.application.BaseApplication;
import com.midarel.market.admin.R;
import com.midarel.market.admin.databinding.MainActivitySplashBinding;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.ui.login.SmsLoginActivity;
import com.midarel.market.ui.ms.MsWebViewActivity;
import com.midarel.market.ui.widget.AgreementPopWindow;
import com.midarel.market.util.CommonUtils;
import com.midarel.market.util.DeviceUuidFactory;
import com.midarel.util.common.StringUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 启动页
 */
public class StartActivity extends RxAppCompatActivity {
    protected RxAppCompatActivity context;
    protected Resources resources;

    protected MainActivitySplashBinding binding;
    private boolean hasShow = false;
    public static final String USER_PROTOCOL_URL="https://ms.example/manage/pages/userAgreement/userAgreement";
    public static final String PRIVACY_PROTOCOL_URL ="https://ms.example/manage/pages/privacyAgreement/privacyAgreement";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it finishes at once and skips
        // registration, device id setup and push setup.
        if(!isTaskRoot()){
            finish();
            return;}
        BaseApplication.addActivity(this);

        context = this;
        resources = this.getResources();

        // initData runs before the layout is inflated, because it only needs the activity as a
        // context to derive the device identifier.
        initData();
        binding = com.midarel.market.admin.databinding.MainActivitySplashBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        initBaseUI();
        // URI_INTENT_SCHEME serializes the launching intent, extras included, into one loggable
        // string.
        Log.e("PUSH_LOG",getIntent().toUri(Intent.URI_INTENT_SCHEME));

        if (LoginManager.getInstance().hasReadPrivacyProtocol()) {
            PushManager.getInstance().initialize(context);
        }
        // The debug logger is registered whether or not push was initialized above, and it
        // forwards SDK messages to the log.
        PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                Log.i("PUSH_LOG", s);
            }
        });

    }

    public void initData() {
        // 本地唯一标识
        String deviceId = new DeviceUuidFactory(this).getDeviceUuid().toString();
        LoginManager.getInstance().setDeviceId(deviceId);
    }


    public void initBaseUI() {
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!LoginManager.getInstance().hasReadPrivacyProtocol() && !hasShow) {
            // 用户隐私相关弹窗
            showPrivacyDialog();
            hasShow = true;
        }
        // Once the dialog has been shown, the timed routing below never runs. The flow continues
        // only through onAgree, which goes to the login page. Once the routing is scheduled,
        // hasShow keeps later focus changes from scheduling it again.
        if (hasShow) {

            return;
        }
        hasShow = true;

        // After the 1000 ms delay the splash has stayed visible for a second, and then the routing
        // below runs on the UI thread.
        BaseApplication.runUiDelayed(new Runnable() {
            @Override
            public void run() {
                // There are three cases. With no session id the user goes to SMS login. An expired
                // session also goes to SMS login and is then cleared. Otherwise the main page
                // opens with the session id.
                if (StringUtil.isBlank(LoginManager.getInstance().getSessionId())) {
                    CommonUtils.jumpTo(context, SmsLoginActivity.class);
                    finish();
                } else if (LoginManager.getInstance().checkSessionExpire()) {
                    // 判断是否过期
                    CommonUtils.jumpTo(context, SmsLoginActivity.class);
                    LoginManager.getInstance().clearSessionInfo();
                    finish();
                } else {
                    // The web page receives the session id under "token" and the fixed index page
                    // under "url".
                    Bundle bundle = new Bundle();
                    bundle.putString("token", LoginManager.getInstance().getSessionId());
                    bundle.putString("url", "https://ms.example/manage/pages/index/index");

                    CommonUtils.jumpTo(context, MsWebViewActivity.class, bundle);
                    finish();
                }
            }
        }, 1000);
    }
    private void showPrivacyDialog(){
        AgreementPopWindow agreementPopWindow = new AgreementPopWindow(context, PRIVACY_PROTOCOL_URL, USER_PROTOCOL_URL);
        agreementPopWindow.setListener(new AgreementPopWindow.OnAgreeListener() {
            @Override
            public void onAgree() {
                // Consent is stored first, so later launches skip the popup and initialize push in
                // onCreate.
                LoginManager.getInstance().agreePrivacy();
                CommonUtils.jumpTo(context, SmsLoginActivity.class);
                PushManager.getInstance().initialize(context);
                finish();
            }

            // Declining does nothing here. The popup stays open and shows its own notice, so
            // agreeing is the only path that continues the flow.
            @Override
            public void onDisagree() {
            }
        });
        // The popup is anchored to rl_main. That view exists because onCreate set the content view
        // before any focus change could call this.
        agreementPopWindow.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER);
    }
}
