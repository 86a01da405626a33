/*
 * Tests MsWebViewActivity as the main web screen. Before each test it is built on MAIN_URL with a
 * token extra, and it is destroyed after each test. The tests cover the loaded URL and session
 * cookies, and the title and progress driven by the WebChromeClient. They cover the msAndroid
 * bridge methods, called reflectively through bridge(), and the version check with its update
 * dialog, APK download and install intent. They cover the QR scan round trip through
 * CaptureActivity, refused runtime permissions, the file chooser's three outcomes and the double
 * back press that exits. Force-update on the test server is reset before and after each test, so
 * one test's setting cannot reach the next.
 */
package com.midarel.market.ui.ms;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.midarel.market.TestServer;
import com.midarel.market.admin.R;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.ui.login.SmsLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsWebViewActivityTest {
    /**
     * The URL the activity is opened with, and the one it must load first.
     */
    private static final String URL = MsWebViewActivity.MAIN_URL;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so close() can destroy the activity that open() built.
     */
    private ActivityController<MsWebViewActivity> controller;
    private MsWebViewActivity activity;
    private WebView webView;

    @Before
    public void open() throws Exception {
        // Reset before building, because building the activity can lead to a version check against
        // the server.
        TestServer.get().setForceUpdate(false);
        // The token extra becomes the value of the session cookie checked in the first test.
        Intent intent = new Intent(app, MsWebViewActivity.class).putExtra("token", "tk42").putExtra("url", URL);
        controller = Robolectric.buildActivity(MsWebViewActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
    }

    @After
    public void close() throws Exception {
        TestServer.get().setForceUpdate(false);
        controller.destroy();
    }

    /** Calls the page's bridge object as a page would. */
    private Object bridge(String method, Object... args) throws Exception {
        Object js = shadowOf(webView).getJavascriptInterface("msAndroid");
        // Takes the first public method with the given name among those getMethods lists.
        // Overloads are not told apart, so bridge("callMobile", " ") invokes whichever callMobile
        // is found first, with one String argument.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                return m.invoke(js, args);
            }
        }
        // A name with no matching method fails here, instead of passing silently.
        throw new NoSuchMethodException(method);
    }

    /** Answers the last runtime-permission request as the user would. */
    private void answerPermission(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all granted or all denied, so a request for two
        // permissions gets two identical entries.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The first window focus checks the version; waits for AppUpdateDialog. */
    private Dialog updateDialog() throws Exception {
        // The APK's path was fixed when the class loaded; a device's external storage stays put, Robolectric's
        // moves with each test, so it is put back under that path for FileProvider.
        String apk = MsWebViewActivity.saveFileName;
        // Keeps the part of the path before the first /qfc/ as the storage root, so
        // /x/ext/qfc/a.apk gives /x/ext. A path without /qfc/ makes indexOf return -1 and
        // substring throw.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(apk.substring(0, apk.indexOf("/qfc/"))));
        // The version check starts on the first window focus, which Robolectric does not deliver
        // on its own.
        activity.onWindowFocusChanged(true);
        // The check answers asynchronously, so the helper waits until the latest dialog has the
        // update button.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static void writeImage(File file, BufferedImage image) throws Exception {
        file.getParentFile().mkdirs();
        // ImageIO.write returns false when no writer handles the format, so the assert catches a
        // missing JPEG writer.
        assertTrue(ImageIO.write(image, "jpg", file));
    }

    @Test
    public void opensUrlWithSessionCookieTitleAndProgress() {
        // The first load is exactly the URL passed in the intent.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // Each listed domain must carry the session cookie built from the token extra.
        for (String domain : new String[]{".trade-net.example", ".market-hub.example", ".portal-one.example", ".cloth-center.example"}) {
            assertTrue(domain, String.valueOf(CookieManager.getInstance().getCookie(domain)).contains("_de_mc_app=tk42"));
        }
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // A received title is shown in the toolbar's middle text.
        chrome.onReceivedTitle(webView, "商户首页");
        assertEquals("商户首页", ((TextView) activity.findViewById(R.id.toolbar_mid_tv)).getText().toString());
        // The progress bar is the WebView's first child view.
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        // Progress below 100 shows the bar at that value; progress of 100 hides it.
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void bridgeCalls() throws Exception {
        // getVersion hands its answer straight back to the caller instead of loading a javascript:
        // URL.
        assertEquals("1.0.0", bridge("getVersion"));

        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        // Hiding and showing the back view removes and restores the toolbar's navigation icon.
        bridge("hideLeftBackView");
        assertNull(toolbar.getNavigationIcon());
        bridge("showLeftBackView");
        assertNotNull(toolbar.getNavigationIcon());

        // A blank number starts nothing. A real number opens the dialer with ACTION_DIAL and a
        // tel: URI, which needs no call permission.
        bridge("callMobile", " ");
        assertNull(shadowOf(app).getNextStartedActivity());
        bridge("callMobile", "13800138000");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());

        // A stored session id gives goLogout something to clear; commit writes it before the call.
        app.getSharedPreferences(LoginManager.PREF_SESSION, 0).edit().putString("session_id", "s1").commit();
        bridge("goLogout");
        // Logout empties the session id and opens SmsLoginActivity.
        assertEquals("", LoginManager.getInstance().getSessionId());
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the installed app is as new as the server's version
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // The check runs asynchronously, so the toast text is polled for.
        bridge("checkAppVersion");
        assertTrue(TestServer.await(() -> "当前版本已是最新版本～".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void newerVersionDownloadsAndOffersTheApk() throws Exception {
        // Storage permission is granted and package installs are allowed up front, so the click
        // goes straight to download and install.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Dialog dialog = updateDialog();
        // The dialog shows the server's newer version and its release notes.
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("修复已知问题"));
        // Without force-update the user may cancel.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());

        dialog.findViewById(R.id.btn_update).performClick();
        // The install intent marks the end of the download, so the test waits for it before
        // checking progress.
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        // The download reaches 100% and the dialog closes before the installer opens.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered as a content URI from the app's FileProvider authority, not as a file
        // URI.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.midarel.market.admin.fileProvider", install.getData().getAuthority());
        // MyProvider serves the uri (file_paths.xml maps it back to an .apk)
        assertEquals(install.getType(), app.getContentResolver().getType(install.getData()));
        // The saved file must begin with the ZIP signature bytes P and K, since an APK is a ZIP
        // archive.
        try (InputStream in = new FileInputStream(MsWebViewActivity.saveFileName)) {
            assertEquals('P', in.read());
            assertEquals('K', in.read());
        }
    }

    @Test
    public void forcedUpdateKeepsTheDialogAndAsksForUnknownSources() throws Exception {
        // With force-update on, the dialog must not be dismissable.
        TestServer.get().setForceUpdate(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installs from unknown sources are not allowed, so the flow has to pass through the
        // settings screen.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        Dialog dialog = updateDialog();
        // A forced update hides cancel and makes the dialog not cancelable.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.btn_update).performClick();
        // The click leads to a permission request asynchronously, so the test waits for it before
        // answering.
        assertTrue(TestServer.await(() -> shadowOf(activity).getLastRequestedPermission() != null));
        // The request is refused; the test then expects the unknown-sources settings screen to be
        // started for result.
        answerPermission(false);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Returning from settings with RESULT_OK keeps the forced dialog showing, with its buttons
        // visible, and starts the package installer intent.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_btn).getVisibility());
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void scanSendsTheQrCodeToThePage() throws Exception {
        // The text is encoded as a 240x240 QR matrix and painted black on white. It is saved under
        // the file name CaptureActivity.CAMERA_FRAME gives.
        BitMatrix matrix = new QRCodeWriter().encode("ROOM-0815", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        writeImage(new File(app.getExternalFilesDir(null), CaptureActivity.CAMERA_FRAME), image);
        // Camera permission is granted, so scan starts the capture screen without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        bridge("scan");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Building CaptureActivity from the same intent runs the decode. Its RESULT_OK and result
        // intent are then fed back to the web activity.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // The decoded text reaches the page as a quoted string argument to getRoomInfoByScan.
        assertEquals("javascript:getRoomInfoByScan(\"ROOM-0815\")", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refusedPermissionsShowTheirHints() throws Exception {
        // Without camera permission, scan asks for it. Refusing shows a hint dialog with the
        // camera message.
        bridge("scan");
        answerPermission(false);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("请在手机的相机权限设置中，允许示例平台访问您的相机。",
                ((TextView) hint.findViewById(R.id.txt_msg)).getText().toString());

        // The update button also asks for a permission; refusing that shows only a toast.
        updateDialog().findViewById(R.id.btn_update).performClick();
        answerPermission(false);
        assertEquals("权限被禁止，无法更新！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileInputGetsThePickedImageCompressedOrNull() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // A 1600x1200 JPEG in the cache directory is what the picker hands back.
        writeImage(photo, new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB));
        // One slot per chooser call. Slots 1 and 2 are preset to empty arrays, so a null
        // afterwards proves the callback ran and passed null.
        Uri[][] received = new Uri[3][];
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        // Returning true means the activity keeps the callback and will call it once the pick
        // ends.
        assertTrue(chrome.onShowFileChooser(webView, value -> received[0] = value, null));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick is started for result with request code 100 and ACTION_GET_CONTENT.
        assertEquals(100, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The page gets a non-empty file under /market/photo/, which differs from the cache path
        // the photo was picked from.
        assertTrue(received[0][0].getPath(), received[0][0].getPath().contains("/market/photo/"));
        assertTrue(new File(received[0][0].getPath()).length() > 0);

        received[1] = new Uri[0];
        chrome.onShowFileChooser(webView, value -> received[1] = value, null);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick still calls back, with null.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(received[1]);

        // OK, but nothing that resolves to a file
        received[2] = new Uri[0];
        chrome.onShowFileChooser(webView, value -> received[2] = value, null);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK with no data gives no file, so the callback also gets null.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertNull(received[2]);
    }

    @Test
    public void twoBackPressesWithinTwoSecondsExit() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the toast. The second press, with no wait
        // between, finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
