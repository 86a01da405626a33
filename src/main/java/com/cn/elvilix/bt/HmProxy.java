/*
 * Holds at most one Bluetooth serial socket for the whole process in static volatile fields, and
 * reports the outcome of each connect or disconnect as a ConnectEvent on the default EventBus.
 * connect opens the socket on a new thread, so callers learn the result only from the event.
 * write, isConnect and getAddress read the current socket without locking. close is the shared
 * teardown, used before each new connection and by disconnect.
 */
package com.cn.elvilix.bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.cn.elvilix.bt.bean.ConnectEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.UUID;

/**
 * The printer's Bluetooth connection: one RFCOMM socket (serial port profile) to a paired device.
 * Every change of state is posted on EventBus as a ConnectEvent.
 */
@SuppressLint("MissingPermission")
public class HmProxy {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static volatile BluetoothSocket socket;
    private static volatile BluetoothDevice connected;

    /**
     * Connects on a background thread; a connection held before is closed first.
     */
    public static void connect(BluetoothDevice device) {
        new Thread(() -> {
            // Closing first means a failed attempt leaves no socket at all, so isConnect turns
            // false even if an older link was up.
            close();
            BluetoothSocket s = null;
            try {
                s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                s.connect();
                // The device is stored before the socket, so once isConnect sees the socket,
                // getAddress already has the matching device.
                connected = device;
                socket = s;
                post(true);
            } catch (IOException e) {
                e.printStackTrace();
                if (s != null) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
                post(false);
            }
        }).start();
    }

    public static void disconnect() {
        close();
        post(false);
    }

    public static boolean isConnect() {
        BluetoothSocket s = socket;
        return s != null && s.isConnected();
    }

    /**
     * 已连接设备的地址, null when not connected.
     */
    public static String getAddress() {
        // connected is not cleared by close, so the isConnect check is what keeps a stale device
        // from being reported.
        return isConnect() ? connected.getAddress() : null;
    }

    public static void write(byte[] data) throws IOException {
        BluetoothSocket s = socket;
        if (s == null) throw new IOException("printer not connected");
        s.getOutputStream().write(data);
        s.getOutputStream().flush();
    }

    private static void close() {
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void post(boolean connect) {
        ConnectEvent event = new ConnectEvent();
        event.setConnect(connect);
        EventBus.getDefault().post(event);
    }
}
