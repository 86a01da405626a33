/*
 * Checks the print path of the msAndroid bridge. appStartsPrinting takes a base64 PNG data URL and
 * answers the page by evaluating javascript:printStatus(n). Status 0 is checked together with the
 * bytes read back from the shadow RFCOMM socket. Status -1 comes with Bluetooth off and leads to
 * the permission request, then the enable request. Status -2 comes with no printer connected and
 * opens PrinterSettingActivity. Status -3 is for data that decodes to no image. setUp pairs one
 * printer and builds the activity, and tearDown disconnects HmProxy after every test.
 */
package com.midarel.market.ui.ms;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.cn.elvilix.bt.HmProxy;
import com.cn.elvilix.bt.activity.PrinterSettingActivity;
import com.midarel.market.TestServer;
import com.midarel.market.admin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.UUID;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page prints through the msAndroid bridge; Robolectric's Bluetooth shadows stand in for the
 * radio and a paired printer, whose RFCOMM socket output is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class MsWebViewActivityPrintTest {
    /**
     * bluetoothOffAsksToEnableIt never calls setEnabled, so it relies on this adapter starting out
     * disabled.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * setUp makes this the only bonded device; the tests that connect pass it to HmProxy.connect.
     */
    private final BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    private MsWebViewActivity activity;
    private WebView webView;
    private MsWebViewActivity.JsCallClass page;

    @Before
    public void setUp() {
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        activity = Robolectric.buildActivity(MsWebViewActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        webView = activity.findViewById(R.id.webview);
        // The bridge object the activity registered under msAndroid, which the tests call as the
        // page would.
        page = (MsWebViewActivity.JsCallClass) shadowOf(webView).getJavascriptInterface("msAndroid");
    }

    @After
    public void tearDown() {
        HmProxy.disconnect();
    }

    /** A 288x1 PNG, left half black, as the page sends it; it prints in under the pipe's 1 KB. */
    private static String receipt() throws Exception {
        // The image is 288 pixels wide: pixels 0 to 143 are black and 144 to 287 are white, so
        // every printed row is half set bits.
        BufferedImage image = new BufferedImage(288, 1, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 288; x++) image.setRGB(x, 0, x < 144 ? 0 : 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // The PNG is sent in the data-URL form the bridge receives from the page.
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private String printStatus() throws InterruptedException {
        // The status is evaluated rather than loaded and arrives asynchronously, so it is polled
        // for. await's result is ignored here, so a timeout shows up as a null in the caller's
        // assertEquals.
        TestServer.await(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void printsThePageImageThroughTheConnectedPrinter() throws Exception {
        shadowOf(adapter).setEnabled(true);
        assertTrue(page.isBtOpen());
        HmProxy.connect(printer);
        // The connection completes asynchronously, so printer status is polled until true before
        // printing.
        assertTrue(TestServer.await(page::getBtPrinterStatus));

        page.appStartsPrinting(receipt());

        // Status 0 reports a job that was sent.
        assertEquals("javascript:printStatus(0)", printStatus());
        // the shadow hands every caller one socket; 576 dots wide (72 bytes), the height kept in
        // ratio (2 rows), dark pixels are 1 bits
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        // available() counts all bytes written to the sink so far, so the whole job is read in one
        // call.
        byte[] sent = new byte[sink.available()];
        sink.read(sent);
        // Scaled from 288 to 576 dots, the black half is 288 dots, or 36 bytes of 0xFF, and the
        // white half is 36 zero bytes. In hex that is 72 'F' characters then 72 '0' characters, 72
        // bytes per row.
        String row = "F".repeat(72) + "0".repeat(72);
        // The job is a header line with two free numbers, then EG with 72 bytes per row, 2 rows at
        // 0,0 and the two hex rows, then PRINT. The failure message shows the bytes actually sent.
        assertTrue(new String(sent, StandardCharsets.US_ASCII),
                new String(sent, StandardCharsets.US_ASCII).matches(
                        "! 0 \\d+ \\d+ 52 1\r\nEG 72 2 0 0 " + row + row + "\r\nPRINT\r\n"));
    }

    @Test
    public void bluetoothOffAsksToEnableIt() throws Exception {
        page.appStartsPrinting(receipt());

        // Status -1 reports Bluetooth off before any permission or enable request is answered.
        assertEquals("javascript:printStatus(-1)", printStatus());
        // Android 12+: the Bluetooth permissions are asked for first, then the enable request
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permissions are granted both in the shadow app and in the result array. The array
        // holds two grants, matching the two permissions the request is expected to carry.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the grant, the activity asks for Bluetooth to be switched on with a start for
        // result.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void noPrinterConnectedOpensPrinterSettings() throws Exception {
        // The radio is on but no printer is connected.
        shadowOf(adapter).setEnabled(true);
        page.appStartsPrinting(receipt());

        // Status -2 reports that no printer is connected.
        assertEquals("javascript:printStatus(-2)", printStatus());
        assertEquals(PrinterSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void undecodableImageFails() throws Exception {
        shadowOf(adapter).setEnabled(true);
        HmProxy.connect(printer);
        // As in the success case, the printer must be connected before printing so that only the
        // image can fail.
        assertTrue(TestServer.await(page::getBtPrinterStatus));
        // as on a device, data that is no image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);

        page.appStartsPrinting("data:image/png;base64,bm90IGFuIGltYWdl");

        // Status -3 reports an image that could not be decoded.
        assertEquals("javascript:printStatus(-3)", printStatus());
    }
}
