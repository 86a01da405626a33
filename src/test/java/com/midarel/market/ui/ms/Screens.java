package com.midarel.market.ui.ms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.midarel.market.TestServer;
import com.midarel.market.listener.OnMultiClickListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.model.SsoSignInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the verification screens in tests: the camera frame, taps, the action sheet, toasts. */
final class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Logs the account in as the page would hand its session over (ssoSign). */
    static String login(String user) throws Exception {
        SsoSignInfo info = new SsoSignInfo();
        info.setSsoSign(TestServer.get().newSession(user));
        LoginManager.getInstance().setSsoSignInfo(info);
        return info.getSsoSign();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The next screen the activity opened, started. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        assertTrue(TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue(i.toString(), i.getComponent().getClassName().equals(type.getName()));
        return start(type, i);
    }

    /** Destroys the screens a test opened (EventBus, timers and requests stop with them). */
    static void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The stand-in cameras' frame: a QR code holding the card's fields as JSON, or a blank picture. */
    static File frame(String json) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        if (json != null) {
            BitMatrix m = new QRCodeWriter().encode(json, BarcodeFormat.QR_CODE, 400, 400,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), CameraActivity.CAMERA_FRAME);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    /** Taps the photo view; the stand-in camera takes the frame and its result comes back. */
    static void shoot(Activity a, int id) throws Exception {
        click(a.findViewById(id));
        Intent started = shadowOf(a).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started).create().get();
        shadowOf(a).receiveResult(started, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** A tap past OnMultiClickListener's two-second guard. */
    static void click(View v) throws Exception {
        Field f = OnMultiClickListener.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
        v.performClick();
    }

    /** Taps the item of the action sheet on screen. */
    static void sheet(String item) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Waits for the toast, failing with the last one shown. */
    static void toast(String text) throws Exception {
        assertTrue(ShadowToast.getTextOfLatestToast(), TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    static ShadowWebView web(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id));
    }
}
