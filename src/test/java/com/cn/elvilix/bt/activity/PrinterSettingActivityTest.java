/*
 * Drives PrinterSettingActivity under Robolectric with a shadow Bluetooth adapter whose bonded
 * devices each test sets. It checks which panel shows, what each row's name, address and button
 * read, and what HmProxy reports after button clicks. HmProxy's connection is reached through
 * static calls, so tearDown disconnects after every test. Asynchronous results are waited for with
 * TestServer.await, which idles the main looper until a condition holds. Rows are read through
 * view, which lays the list out first because a RecyclerView has no view holders before measure
 * and layout.
 */
package com.cn.elvilix.bt.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.elvilix.bt.HmProxy;
import com.cn.elvilix.bt.R;
import com.midarel.market.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The printer settings list over Robolectric's paired devices; a row's button connects or
 * disconnects through HmProxy.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingActivityTest {
    /**
     * The default adapter here is Robolectric's, so shadowOf(adapter) can set its enabled state
     * and bonded devices before the activity reads them.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @After
    public void tearDown() {
        // The connection is held in HmProxy's static state, so a device connected in one test
        // would otherwise still count as connected in the next.
        HmProxy.disconnect();
    }

    /**
     * ShadowBluetoothDevice.newInstance sets only the address; the name is set on the shadow so
     * the row has something to show.
     */
    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    private static TextView view(PrinterSettingActivity activity, int row, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measures and lays out the list in a 1080 by 1920 frame on each call so
        // findViewHolderForAdapterPosition can find the row's holder; a row with no holder would
        // give null and throw on itemView.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void listsPairedPrintersWithTheConnectedOneMarked() throws Exception {
        // Both devices are bonded and b is connected before the activity starts, so the list built
        // at creation already marks b.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice a = device("00:11:22:33:44:01", "HM-A300");
        BluetoothDevice b = device("00:11:22:33:44:02", "HM-E200");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(a, b)));
        HmProxy.connect(b);
        // The connect finishes asynchronously; await idles the main looper until isConnect is true
        // or about ten seconds have passed.
        assertTrue(TestServer.await(HmProxy::isConnect));

        PrinterSettingActivity activity = Robolectric.setupActivity(PrinterSettingActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_unfind).getVisibility());
        // The bonded set is a HashSet, so row order is not fixed and each row is checked by its
        // address. For example, a row showing b's address must show the second name and the label
        // for the connected printer.
        for (int row = 0; row < 2; row++) {
            String mac = view(activity, row, R.id.tv_device_mac).getText().toString();
            String name = view(activity, row, R.id.tv_device_name).getText().toString();
            assertEquals(mac.equals(a.getAddress()) ? "HM-A300" : "HM-E200", name);
            assertEquals(mac.equals(b.getAddress()) ? "断开" : "连接", view(activity, row, R.id.tv_connect).getText().toString());
        }
    }

    @Test
    public void rowButtonConnectsAndDisconnects() throws Exception {
        BluetoothDevice printer = device("00:11:22:33:44:55", "HM-A300");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        PrinterSettingActivity activity = Robolectric.setupActivity(PrinterSettingActivity.class);

        // Bluetooth off: the button only asks to enable it
        view(activity, 0, R.id.tv_connect).performClick();
        // The adapter was never enabled in this test, so the click only starts
        // ACTION_REQUEST_ENABLE for a result and connects nothing, leaving HmProxy without an
        // address.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(HmProxy.getAddress());

        shadowOf(adapter).setEnabled(true);
        view(activity, 0, R.id.tv_connect).performClick();
        // Once Bluetooth is on, the connect is asynchronous. The condition reads row 0's button
        // again on every poll, and view lays the list out again each time, until the button shows
        // the connected label.
        assertTrue(TestServer.await(() -> "断开".contentEquals(view(activity, 0, R.id.tv_connect).getText())));
        assertEquals(printer.getAddress(), HmProxy.getAddress());

        view(activity, 0, R.id.tv_connect).performClick();
        // The label change after the disconnect is run by the main looper, so it is idled before
        // the label is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("连接", view(activity, 0, R.id.tv_connect).getText().toString());
        assertFalse(HmProxy.isConnect());
    }

    @Test
    public void noPairedPrinterShowsTheHintUntilRefreshed() {
        // Nothing is bonded, so the activity shows the cl_unfind hint instead of the list, and
        // tv_check opens the system Bluetooth settings.
        shadowOf(adapter).setEnabled(true);
        PrinterSettingActivity activity = Robolectric.setupActivity(PrinterSettingActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_unfind).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_list).getVisibility());
        activity.findViewById(R.id.tv_check).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // paired in the system settings, then 刷新
        shadowOf(adapter).setBondedDevices(Collections.singleton(device("00:11:22:33:44:55", "HM-A300")));
        // The bonded set changes after the activity has built its screen. The refresh button,
        // still visible on the hint panel, makes the activity read the set again, and the list
        // replaces the hint.
        assertTrue(activity.findViewById(R.id.tv_refresh).isShown());
        activity.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_list).getVisibility());
        assertEquals("HM-A300", view(activity, 0, R.id.tv_device_name).getText().toString());
    }
}
