/*
 * Lists the phone's bonded Bluetooth devices as Printer rows, marks the one whose address matches
 * HmProxy's live connection, and shows an empty-state view when there are none. Row buttons reach
 * HmProxy.connect or disconnect through the adapter's listener. Connecting runs on a background
 * thread, so the rows are re-marked only when the ConnectEvent arrives on the main thread.
 * Registration on EventBus happens in initBaseUI and is undone in onDestroy.
 */
package com.cn.elvilix.bt.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cn.elvilix.bt.HmProxy;
import com.cn.elvilix.bt.R;
import com.cn.elvilix.bt.adapter.PrinterAdapter;
import com.cn.elvilix.bt.bean.ConnectEvent;
import com.cn.elvilix.bt.bean.Printer;
import com.cn.elvilix.bt.databinding.ActivityPrinterSettingBinding;
import com.midarel.market.ui.base.BaseViewBindingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机设置: the paired devices, the connected one marked; a row's button connects or
 * disconnects it through HmProxy.
 */
@SuppressLint("MissingPermission")
public class PrinterSettingActivity extends BaseViewBindingActivity<ActivityPrinterSettingBinding>
        implements PrinterAdapter.IOnConnectListener {

    private PrinterAdapter adapter;

    @Override
    public void initData() {

    }

    @Override
    public void initBaseUI() {
        adapter = new PrinterAdapter(R.layout.item_printer, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.tvRefresh.setOnClickListener(v -> loadPrinters());
        binding.tvCheck.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)));
        // This must stay paired with the unregister in onDestroy, or EventBus keeps a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().register(this);
        loadPrinters();
    }

    private void loadPrinters() {
        List<Printer> printers = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter there is no Bluetooth hardware, so the list stays empty and the
        // empty-state view is shown.
        if (bluetoothAdapter != null) {
            // This is null when nothing is connected, so the equals check below is false for every
            // row.
            String address = HmProxy.getAddress();
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                Printer printer = new Printer();
                printer.setBluetoothDevice(device);
                printer.setConnectStatus(device.getAddress().equals(address));
                printers.add(printer);
            }
        }
        showPrinters(printers);
    }

    private void showPrinters(List<Printer> printers) {
        adapter.setNewData(printers);
        binding.clList.setVisibility(printers.isEmpty() ? View.GONE : View.VISIBLE);
        binding.clUnfind.setVisibility(printers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void doConnect(int pos, Printer printer) {
        // Returns at once; the row is re-marked later by onConnectEvent.
        HmProxy.connect(printer.getBluetoothDevice());
    }

    @Override
    public void doDisconnect(int pos, Printer printer) {
        HmProxy.disconnect();
    }

    /**
     * 连接状态变化: re-marks the rows from the connection now held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(ConnectEvent event) {
        // Reads HmProxy rather than the event's flag, so a failed attempt or a disconnect clears
        // every mark, and a success marks just the device now held.
        String address = HmProxy.getAddress();
        for (Printer printer : adapter.getData()) {
            printer.setConnectStatus(printer.getBluetoothDevice().getAddress().equals(address));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
