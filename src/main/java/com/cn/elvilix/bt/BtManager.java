package com.cn.elvilix.bt;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙状态
 */
public class BtManager {

    private static final BtManager INSTANCE = new BtManager();

    public static BtManager getInstance() {
        return INSTANCE;
    }

    /**
     * 蓝牙是否打开; false when the device has no Bluetooth adapter.
     */
    public boolean isBtOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
