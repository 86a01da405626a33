/*
 * Pairs a Bluetooth device with a connected flag that PrinterAdapter reads to fill and act on each
 * row.
 */
package com.cn.elvilix.bt.bean;

import android.bluetooth.BluetoothDevice;

public class Printer {

    private BluetoothDevice bluetoothDevice;
    /**
     * Starts false, so a new Printer shows the connect action.
     */
    private boolean connectStatus;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public boolean isConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }
}
