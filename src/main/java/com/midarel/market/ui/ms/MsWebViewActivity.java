/*
 * Hosts the admin web portal in a WebView and exposes a JavaScript bridge named "msAndroid" so the
 * page can use native features: QR scanning, Bluetooth printing of an image, OCR authentication,
 * logout, dialing and version checks. Results go back to the page by evaluating global JavaScript
 * functions such as printStatus, getRoomInfoByScan, ocrAuthDetailInfoCallback and goMainPage. A
 * session token from the launching intent is written as a cookie before pages load, and
 * WebViewHandler's upload callbacks are answered in onActivityResult with a compressed photo. On
 * first window focus the app version is checked; a newer APK is downloaded on a worker thread,
 * which reports progress through mHandler and then starts installation.
 */
package com.midarel.market.ui.ms;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.cn.elvilix.bt.BtManager;
import com.cn.elvilix.bt.HmProxy;
import com.cn.elvilix.bt.TncHmManager;
import com.cn.elvilix.bt.Utility;
import com.cn.elvilix.bt.activity.PrinterSettingActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.midarel.base.application.BaseApplication;
import com.midarel.market.admin.R;
import com.midarel.market.constant.ConstantVar;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.manager.MsMarketManager;
import com.midarel.market.model.AppVersionInfo;
import com.midarel.market.model.OcrDetailInfo;
import com.midarel.market.model.SsoSignInfo;
import com.midarel.market.ui.base.web.WebViewActivity;
import com.midarel.market.ui.login.SmsLoginActivity;
import com.midarel.market.ui.widget.AlertDialog;
import com.midarel.market.ui.widget.AppUpdateDialog;
import com.midarel.market.ui.widget.webview.DefaultWebChromeClient;
import com.midarel.market.ui.widget.webview.WebViewHandler;
import com.midarel.market.util.Base64;
import com.midarel.market.util.CommonUtils;
import com.midarel.market.util.StatusBarUtil;
import com.midarel.market.util.image.ChooseImageHelper;
import com.midarel.util.common.PackageInfoUtil;
import com.midarel.util.common.StringUtil;
import com.midarel.util.permission.RxPermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import id.zelory.compressor.Compressor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class MsWebViewActivity extends WebViewActivity implements View.OnClickListener {
    public static final String MAIN_URL = "https://admin.portal-one.example/manage/pages/index/index";

    public static final String TOKEN_KEY = "JSESSIONID";
    /**
     * Cookie name under which setWebViewCookie sends the token value.
     */
    public static final String SESSION_KEY = "_de_mc_app";
    /**
     * Request code given to WebViewHandler for the page's file chooser and matched again in
     * onActivityResult and onActivityResultAboveL.
     */
    private static final int PHOTO_REQUEST = 100;
    /**
     * Filled from the launching intent's "token" extra in initData; setWebViewCookie only writes
     * cookies when it is not blank.
     */
    private String token = "";

    /**
     * Handles the CaptureActivity result from scan(): the scanned text is read from the "result"
     * extra and posted as a QrScanSucEvent, which onEventMainThread forwards to the page.
     */
    ActivityResultLauncher activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (RESULT_OK == result.getResultCode()) {
                        try {
                            // If the result carries no data or extras, the exception is caught and
                            // no event is posted.
                            Bundle extras = result.getData().getExtras();
                            String qrCode = extras.getString("result");
                            EventBus.getDefault().post(new QrScanSucEvent(qrCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

    /**
     * Holds the page's pending file-chooser callbacks (mUploadMessage and mUploadMessageLarge)
     * that onActivityResult must answer exactly once, with a file or with null.
     */
    private WebViewHandler webViewHandler = new WebViewHandler(this, PHOTO_REQUEST);

    /**
     * EventBus message carrying the scanned QR text from the activity-result callback to the
     * subscriber on the main thread.
     */
    public static class QrScanSucEvent {
        public String qrCode;

        public QrScanSucEvent(String qrCode) {
            this.qrCode = qrCode;
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        StatusBarUtil.setStatusBarLightMode(context.getWindow());
        setTitleBg(Color.parseColor("#ffffff"));
        setMiddleViewColor(Color.parseColor("#333333"));
        setLeftBackViewSrc(R.drawable.main_ic_arrow_back_toolbar);
    }

    @Override
    public void initData() {
        super.initData();
        // Registration is needed for both onEventMainThread subscribers and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // The extra may be absent, in which case token is replaced by null instead of keeping
            // its empty default.
            token = getIntent().getStringExtra("token");
        }
    }

    @Override
    public void initUI() {
        super.initUI();
        // The custom chrome client shows the page title in the toolbar and passes loading progress
        // to the WebView, while the base client uses webViewHandler for file choosing.
        binding.webview.setWebChromeClient(new MsWebChromeClient(context, webViewHandler));

        // Every public @JavascriptInterface method of JsCallClass becomes callable from page
        // script as msAndroid.methodName().
        binding.webview.addJavascriptInterface(new JsCallClass(), "msAndroid");

        // Clears the WebView's cache, including files on disk, each time the UI is built, so
        // portal resources are fetched again.
        binding.webview.clearCache(true);
    }

    @Override
    public void setWebViewCookie(String url) {
        // With a blank token nothing is cleared or set, so any existing cookies stay.
        if (StringUtil.isNotBlank(token)) {
            CookieSyncManager.createInstance(context);

            // Removes all existing cookies first, so the session for every domain comes only from
            // the current token.
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();
            // Before Lollipop, cookie changes are persisted through CookieSyncManager; from
            // Lollipop on, CookieManager.flush does it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // Builds "name=value" from SESSION_KEY and the token; the same string is set on each
            // of the four domains below.
            String cookiesString = SESSION_KEY + "=" + token;
            cookieManager.setCookie(".trade-net.example", cookiesString);
            // For each domain, the session pair is followed by separate Domain and Path settings,
            // so each domain gets three setCookie calls.
            cookieManager.setCookie(".trade-net.example", "Domain=.trade-net.example");
            cookieManager.setCookie(".trade-net.example", "Path=/");

            cookieManager.setCookie(".market-hub.example", cookiesString);
            cookieManager.setCookie(".market-hub.example", "Domain=.market-hub.example");
            cookieManager.setCookie(".market-hub.example", "Path=/");

            cookieManager.setCookie(".portal-one.example", cookiesString);
            cookieManager.setCookie(".portal-one.example", "Domain=.portal-one.example");
            cookieManager.setCookie(".portal-one.example", "Path=/");

            cookieManager.setCookie(".cloth-center.example", cookiesString);
            cookieManager.setCookie(".cloth-center.example", "Domain=.cloth-center.example");
            cookieManager.setCookie(".cloth-center.example", "Path=/");
            CookieSyncManager.getInstance().sync();

        }
    }

    /**
     * Page script calls these methods on the WebView's JavaBridge background thread, so methods
     * that touch views or start dialogs post their work with runOnUiThread.
     */
    public class JsCallClass {
        @JavascriptInterface
        public void scan() {
            // The camera permission is requested first; the scanner opens only on grant, and a
            // denial shows a dialog telling the user to allow camera access.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                        @Override
                        public void onGrant() {
                            Intent intent = new Intent(MsWebViewActivity.this, CaptureActivity.class);
                            activityResultLauncher.launch(intent);
                        }

                        @Override
                        public void onDeny() {
                            new AlertDialog(context).builder().setMsg("请在手机的相机权限设置中，允许示例平台访问您的相机。").setPositiveButton("好的", null).show();
                        }
                    }, Manifest.permission.CAMERA);
                }
            });
        }

        @JavascriptInterface
        public void hideLeftBackView() {
            Log.d("TAG", "setLeftBackView false");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLeftBackView(false);
                }
            });
        }

        @JavascriptInterface
        public void showLeftBackView() {
            Log.d("TAG", "setLeftBackView true");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLeftBackView(true);
                }
            });
        }


        /**
         * Clears the login state through LoginManager, then opens the SMS login screen.
         */
        @JavascriptInterface
        public void goLogout() {
            LoginManager.getInstance().goLogout();
            CommonUtils.jumpTo(context, SmsLoginActivity.class);
        }

        /**
         * Returns the installed app's version name to the calling script as a string.
         */
        @JavascriptInterface
        public String getVersion() {
            return PackageInfoUtil.getAppVersionName(context);
        }

        @JavascriptInterface
        public void checkAppVersion() {
            // Passes true so that a toast also confirms when no newer version exists.
            MsWebViewActivity.this.checkAppVersion(true);
        }


        @JavascriptInterface
        public void callMobile(String mobile) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    call(mobile);
                }
            });
        }


        /**
         * 获取蓝牙打印机的结果  <0 表示失败
         */
        @JavascriptInterface
        public void appStartsPrinting(String valueString) {
            // Returns early when the page sends nothing or the literal text "null"; no status is
            // reported back in these cases.
            if (TextUtils.isEmpty(valueString) || "null".equals(valueString)) {
                Log.d("TAG", "valueString 为空");
                return;
            }
            Log.d("TAG", "valueString = " + valueString.length());
            // Expects a data URL such as "data:image/png;base64,<payload>": only the text after
            // the first comma, values[1], is decoded, and any further comma-separated parts are
            // ignored.
            String[] values = valueString.split(",");
            if (values == null || values.length < 2) {
                Log.d("TAG", "valueString 数据错误");
                return;
            }
            Log.d("TAG", "values[1] = " + values[1].length());
            byte[] value = Base64.decode(values[1]);
            if (value == null || value.length == 0) {
                Log.d("TAG", "value 为空");
                return;
            }


            // Wraps the decoded bytes in a one-item Flowable so that doPrint runs on an IO thread
            // rather than on the bridge thread; its status, or -10 on error, is sent to the page.
            Flowable.create(new FlowableOnSubscribe<byte[]>() {
                @Override
                public void subscribe(FlowableEmitter<byte[]> emitter) throws Exception {
                    emitter.onNext(value);
                    emitter.onComplete();
                }
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<byte[]>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            Log.d("TAG", "onSubscribe");
                            // Requests enough items for the single emission, since the stream only
                            // emits once.
                            s.request(Integer.MAX_VALUE);
                        }

                        @Override
                        public void onNext(byte[] bytes) {
                            Log.d("TAG", "onNext");
                            // The status is -1 if Bluetooth is off, -2 if no printer is connected,
                            // -3 if the bytes are not an image, otherwise the value returned by
                            // TncHmManager.printBitmap.
                            int status = doPrint(bytes);
                            Log.d("TAG", "status = " + status);
                            sendPrintStatus(String.valueOf(status));
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.d("TAG", "onError");
                            // -10 is reported only when the stream itself fails.
                            sendPrintStatus("-10");
                        }

                        @Override
                        public void onComplete() {
                            Log.d("TAG", "onComplete");
                        }
                    });
        }

        /**
         * Switches to the WebView's thread with post, because evaluateJavascript must be called
         * there, and calls the page's printStatus function with the status. A status of "-2"
         * becomes printStatus(-2), a numeric literal.
         */
        private void sendPrintStatus(String status) {
            Log.d("TAG", "status = " + status);
            binding.webview.post(new Runnable() {
                @Override
                public void run() {
                    binding.webview.evaluateJavascript(String.format("javascript:printStatus(%s)", status), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("TAG", "value = " + value);
                        }
                    });
                }
            });
        }


        /**
         * 判断蓝牙状态
         */
        @SuppressLint("MissingPermission")
        @JavascriptInterface
        public boolean getBtPrinterStatus() {
            // Any exception from the connection check is treated as not connected.
            try {
                return HmProxy.isConnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 判断蓝牙是否打开
         */

        @JavascriptInterface
        public boolean isBtOpen() {
            return BtManager.getInstance().isBtOpen();
        }

        /**
         * 打开蓝牙打印机设置界面
         */
        @JavascriptInterface
        public void startPrinterSettingActivity() {
            Intent intent = new Intent(MsWebViewActivity.this, PrinterSettingActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void startBtActivity() {
            // From Android 12 (S), BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted at runtime
            // before asking to enable Bluetooth; if they are denied, nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RxPermissionUtil.requestPermission(MsWebViewActivity.this, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // Request code 1 is not handled in onActivityResult; the page learns the
                        // new state only by printing again.
                        startActivityForResult(enableIntent, 1);
                    }

                    @Override
                    public void onDeny() {
                    }
                }, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
            } else {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 1);
            }
        }

        @JavascriptInterface
        public int doPrint(byte[] value) {
            // When Bluetooth is off, the enable request is shown on the UI thread and -1 is
            // returned at once; the caller does not wait for the user.
            if (!isBtOpen()) {
                runOnUiThread(this::startBtActivity);
                return -1;
            }

            // When no printer is connected, the printer settings screen is opened and -2 is
            // returned.
            if (!getBtPrinterStatus()) {
                startPrinterSettingActivity();
                Log.d("TAG", "getBtPrinterStatus " + getBtPrinterStatus());
                return -2;
            }


            // Returns -3 when the bytes cannot be decoded as a bitmap.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(value, 0, value.length);
            if (decodedByte == null) {
                Log.d("TAG", "decodedByte " + decodedByte);
                return -3;
            }

            // 按打印宽度 576 等比缩放
            Bitmap scaledBitmap = Utility.Tobitmap(decodedByte, 576, Utility.getHeight(576, decodedByte.getWidth(), decodedByte.getHeight()));

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The printer is set up with the screen's x and y dpi and a length equal to the scaled
            // image height plus 50 before printing.
            TncHmManager.initHM(0, dm.xdpi, dm.ydpi, scaledBitmap.getHeight() + 50, 1);

            // The return value is used unchanged as the status sent to the page.
            return TncHmManager.printBitmap(scaledBitmap);
        }

        private void call(String phone) {
            if (StringUtil.isBlank(phone)) {
                return;
            }
            // ACTION_DIAL only fills in the dialer with the number, so no call permission is
            // needed; a blank number is ignored above.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * 获取OCR认证信息
         */
        @JavascriptInterface
        public void getOcrAuthDetailInfo() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The request is started from the UI thread. On success a non-null result is
                    // serialized with fastjson, quoted with JSONObject.quote so the page's
                    // ocrAuthDetailInfoCallback receives one escaped string, and passed to that
                    // function. A null result, an error or a failure sends nothing back.
                    MsMarketManager.getInstance().getOCRAuthDetail(context, new ServerResponseListener<OcrDetailInfo>() {
                        @Override
                        public void onSuccess(OcrDetailInfo info) {
                            if (info != null) {
                                String jsonString = JSON.toJSONString(info);
                                binding.webview.loadUrl(String.format("javascript:ocrAuthDetailInfoCallback(%s)", JSONObject.quote(jsonString)));
                            }
                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onFailed(String resultCode, String message) {

                        }
                    });
                }
            });
        }

        /**
         * 安全认证
         */
        @JavascriptInterface
        public void goOcrAuth(final String userInfoJson) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page's JSON is parsed into SsoSignInfo and stored in LoginManager before
                    // either OCR screen opens, so it is available to the screen that is launched.
                    SsoSignInfo info = JSON.parseObject(userInfoJson, SsoSignInfo.class);
                    LoginManager.getInstance().setSsoSignInfo(info);

                    // Users who have already read the OCR statement go straight to validation;
                    // others see the statement screen first.
                    boolean statementRead = MsMarketManager.getInstance().isOcrAuthStatementRead();
                    if (statementRead) {
                        CommonUtils.jumpTo(context, OcrAuthValidActivity.class);
                    } else {
                        CommonUtils.jumpTo(context, OcrAuthStatementActivity.class);
                    }
                }
            });
        }

        @JavascriptInterface
        public void goIndexPage() {
        }
    }

    /**
     * Chrome client that mirrors the page title into the toolbar and passes loading progress to
     * the WebView before the base client's own handling.
     */
    public class MsWebChromeClient extends DefaultWebChromeClient {

        public MsWebChromeClient(Activity activity, WebViewHandler handler) {
            super(activity, handler);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setMiddleView(true, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            binding.webview.onProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo branch answers whichever upload callback is pending; if neither is set there
        // is nothing to deliver and the method returns.
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) { // 照相
            if (webViewHandler.mUploadMessage == null && webViewHandler.mUploadMessageLarge == null) {
                return;
            }
            ArrayList<String> uris = ChooseImageHelper.onActivityResult(context, data, requestCode);
            if (uris == null || uris.isEmpty()) {
                // nothing usable was picked: the page's file input is answered as cancelled
                resultCode = RESULT_CANCELED;
            }
            // The newer callback, which takes a Uri array, is preferred; the older callback
            // receives a single compressed file Uri, or null when cancelled.
            if (webViewHandler.mUploadMessageLarge != null) {
                onActivityResultAboveL(requestCode, resultCode, uris);
            } else if (webViewHandler.mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    // resultCode is still RESULT_OK only when uris is non-empty, so index 0 exists
                    // here.
                    File tempFile = getCompressedHLPath(context, new File(uris.get(0)));
                    webViewHandler.mUploadMessage.onReceiveValue(Uri.fromFile(tempFile));
                } else {
                    webViewHandler.mUploadMessage.onReceiveValue(null);
                }
            }
        } else if (requestCode == PHOTO_REQUEST) {
            if (webViewHandler.mUploadMessageLarge != null) {
                onActivityResultAboveL(requestCode, resultCode, null);
            } else if (webViewHandler.mUploadMessage != null) {
                webViewHandler.mUploadMessage.onReceiveValue(null);
            }
        }
        // Reached after the unknown-sources settings screen opened by checkIsAndroidO; on return
        // the install is retried, otherwise a toast explains why the update failed when the
        // permission is still missing.
        if (requestCode == REQUEST_CODE_APP_INSTALL) {
            if (resultCode == RESULT_OK) {
                installApk();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        Toast.makeText(context, "没有赋予 未知来源安装权限,应用更新安装失败~", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, ArrayList<String> uris) {
        // Ignores other request codes and returns when there is no array callback to answer.
        if (requestCode != PHOTO_REQUEST || webViewHandler.mUploadMessageLarge == null) {
            return;
        }

        // Stays null unless the result is OK and the first path is non-null; null tells the
        // WebView the choice was cancelled.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (uris != null && !uris.isEmpty()) {
                String path = uris.get(0);
                if (path != null) {
                    File tempFile = getCompressedHLPath(context, new File(path));
                    results = new Uri[]{Uri.fromFile(tempFile)};
                }
            }
        }
        webViewHandler.mUploadMessageLarge.onReceiveValue(results);
    }

    /**
     * Returns the file unchanged if its path already lies in the upload temp folder, which avoids
     * compressing an already compressed image. Otherwise Compressor shrinks it to at most 800 by
     * 800 pixels at quality 80 into that folder under external storage.
     */
    public File getCompressedHLPath(Context context, File file) {
        String startsWithPath = ConstantVar.PATH_UPLOAD_TEMP_PATH_PHOTO + "/";

        if (file != null && file.getPath() != null && file.getPath().contains(startsWithPath)) {
            return file;
        }
        File imageFile = file;
        try {
            imageFile = new Compressor(context)
                    .setMaxWidth(800)
                    .setMaxHeight(800)
                    .setQuality(80)
                    .setDestinationDirectoryPath(Environment.getExternalStorageDirectory() + ConstantVar.PATH_UPLOAD_TEMP_PATH_PHOTO + "/")
                    .compressToFile(file);

        } catch (Exception e) {
            // On a compression error the original file is returned, so the upload still goes ahead
            // with the full-size image.
            e.printStackTrace();
        }
        return imageFile;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events are no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(QrScanSucEvent event) {
        // Blank scan results are dropped; others are quoted with JSONObject.quote so
        // getRoomInfoByScan receives the text as one escaped JavaScript string.
        if (CommonUtils.isBlank(event.qrCode)) {
            return;
        }
        Log.d("TAG", "qrcode = " + event.qrCode);
        binding.webview.loadUrl(String.format("javascript:getRoomInfoByScan(%s)", JSONObject.quote(event.qrCode)));
    }


    @Subscribe
    public void onEventMainThread(OcrAuthStatusActivity.GoMainPageEvent event) {
        // Posted from the OCR status screen; the page's goMainPage function takes it back to its
        // main page.
        binding.webview.loadUrl("javascript:goMainPage()");
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long exitTime = 0;//存毫秒值
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // A second press within 2000 ms exits. With a first press at 10000 ms, 10000 - 0 >
            // 2000 shows the hint and stores 10000; a press at 11500 gives 1500, which is not over
            // 2000, so the app finishes and exits.
            if (now - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = now;
            } else {
                finish();
                // Exits through BaseApplication after finishing this activity. Every back press is
                // consumed here, so the WebView never navigates back with this key.
                BaseApplication.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Makes the silent version check run only once per activity instance, although window focus
     * changes many times.
     */
    private boolean hasShow = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasShow) {
            checkAppVersion(false);

            hasShow = true;
        }
    }

    /**
     * isShow is true only when the page asks for the check; the automatic check on first focus
     * passes false, so an up-to-date result stays silent.
     */
    private void checkAppVersion(boolean isShow) {
        LoginManager.getInstance().getAppVersion(context, new ServerResponseListener<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo info) {
                if (info == null) {
                    return;
                }
                // When no newer version exists, no dialog is built and appVersionInfo keeps its
                // previous value.
                if (!info.hasNewVersion(context)) { // 没有最新版本
                    if (isShow) {
                        Toast.makeText(context, "当前版本已是最新版本～", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Stored in fields because the download runnable, mHandler and the button listener
                // all read this info and dialog later.
                appVersionInfo = info;
                appUpdateDialog = new AppUpdateDialog(context, info).builder();
                // With forced update there is no cancel button, and mHandler keeps the dialog open
                // after the download.
                appUpdateDialog.setForceUpdate(info.isForceUpdate());
                appUpdateDialog.setNegativeButton(null);
                appUpdateDialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens when the version info has no download URL.
                        if (StringUtil.isBlank(appVersionInfo.getAppUrl())) {
                            return;
                        }
                        // 更新apk
                        RxPermissions rxPermissions = new RxPermissions(context);
                        rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            // The download runs on a new plain thread; progress
                                            // and completion reach the UI only through mHandler
                                            // messages.
                                            new Thread(downApkRunnable).start();
                                        } else {
                                            Toast.makeText(context, "权限被禁止，无法更新！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });
                appUpdateDialog.show();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailed(String resultCode, String message) {

            }
        });
    }

    /*保存文件唯一的根目录*/
    private static final String savePath = Environment.getExternalStorageDirectory() + "/qfc/admin/apk_version/";
    /**
     * The timestamp is taken once when the class loads, so every download in the process writes to
     * this same file and installApk later looks for exactly this name.
     */
    public static final String saveFileName = savePath + "Admin_update-" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".apk";

    private int progress;
    public static final int REQUEST_CODE_APP_INSTALL = 20;
    /**
     * Downloads the APK to saveFileName. Progress is stored in progress and signalled with
     * DOWN_UPDATE after each read, and DOWN_OVER is sent when the stream ends.
     */
    private Runnable downApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(appVersionInfo.getAppUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // HttpURLConnection does not follow a redirect from HTTP to HTTPS, so a Location
                // header containing "https" is opened as a second connection and read instead.
                String location = conn.getHeaderField("Location");
                int length;
                InputStream is;
                if (CommonUtils.isNotBlank(location) && location.contains("https")) {
                    conn.disconnect();

                    URL httpsUrl = new URL(location);
                    HttpsURLConnection conn2 = (HttpsURLConnection) httpsUrl.openConnection();
                    conn2.connect();

                    // getContentLength returns -1 when the length is unknown; the check below then
                    // leaves progress unchanged.
                    length = conn2.getContentLength();
                    is = conn2.getInputStream();
                } else {
                    length = conn.getContentLength();
                    is = conn.getInputStream();
                }

                // The parent folder is created if missing, because FileOutputStream cannot create
                // directories.
                File file = new File(savePath);
                if (!file.exists()) {
                    // 创建新路径
                    file.mkdirs();
                }
                File apkFile = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    // read returns -1 at end of stream; Math.max keeps that from lowering the byte
                    // count.
                    int numread = is.read(buf);
                    count += Math.max(numread, 0);
                    // Percent complete, truncated to an int: after 512000 of 1024000 bytes, 0.5 *
                    // 100 gives 50.
                    if (length > 0) {
                        // 计算进度条的当前位置
                        progress = (int) (((float) count / length) * 100);
                    }
                    // 更新进度条
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // 下载完成
                    if (numread <= 0) {
                        // DOWN_OVER is sent only on a normal end of stream, so installation starts
                        // only after a complete read; an IOException just stops the thread.
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    // Writes only the numread bytes filled by this read, not the whole 1024-byte
                    // buffer.
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The download loop continues only while this is false.
     */
    private boolean interceptFlag = false;
    private AppUpdateDialog appUpdateDialog;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    /**
     * Created on the thread that builds the activity, so these messages are handled there and can
     * update the dialog safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    if (appUpdateDialog != null) {
                        appUpdateDialog.setProgress(progress);
                    }
                    break;
                case DOWN_OVER:
                    // A forced update keeps its dialog on screen after download; an optional one
                    // is dismissed before installation starts.
                    if(appVersionInfo!=null && appUpdateDialog!=null && !appVersionInfo.isForceUpdate()){
                        appUpdateDialog.dismiss();
                    }
                    checkIsAndroidO();
                    break;
                default:
                    break;
            }
        }
    };

    private AppVersionInfo appVersionInfo;

    /****
     * 检查是否是Android O 包安装
     */
    private void checkIsAndroidO() {
        // From Android O, installing needs the unknown-sources grant; if it is refused, the
        // settings screen opens with REQUEST_CODE_APP_INSTALL so onActivityResult can retry
        // installApk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        installApk();
                    }

                    @Override
                    public void onDeny() {
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        context.startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
                    }
                }, Manifest.permission.REQUEST_INSTALL_PACKAGES);
            }
        } else {
            installApk();
        }
    }

    /**
     * Returns silently when the downloaded file does not exist.
     */
    protected void installApk() {
        File file = new File(saveFileName);
        if (!file.exists()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the package installer open the content Uri, and NEW_TASK starts the
        // installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
