/*
 * Fills each printer row from a Printer: the connect status picks the button's color, text and
 * background, and the device address and name fill two labels. A click needs Bluetooth on,
 * otherwise it asks the system to enable it; when on, it passes the row's index and Printer to the
 * listener's connect or disconnect callback.
 */
package com.cn.elvilix.bt.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.elvilix.bt.BtManager;
import com.cn.elvilix.bt.R;
import com.cn.elvilix.bt.bean.Printer;
import com.cn.elvilix.bt.databinding.ItemPrinterBinding;

public class PrinterAdapter extends BaseQuickAdapter<Printer, PrinterAdapter.Holder> {

    /**
     * Receives the button clicks; while it is null, clicks do nothing at all, not even the
     * Bluetooth request.
     */
    private IOnConnectListener iOnConnectListener;

    public PrinterAdapter(int layoutResId, IOnConnectListener iOnConnectListener){
        super(layoutResId);
        this.iOnConnectListener = iOnConnectListener;
    }

    @Override
    protected void convert(Holder holder, Printer item) {
        holder.printerBinding.tvConnect.setTextColor(holder.getColor(item.isConnectStatus()?
                R.color.printer_un_connect:
                R.color.printer_on_connect));
        holder.printerBinding.tvConnect.setText(item.isConnectStatus()?
                R.string.printer_cancle_connect:
                R.string.printer_do_connect);
        holder.printerBinding.tvConnect.setBackgroundResource(item.isConnectStatus()?
                R.drawable.shape_printer_un_connect:
                R.drawable.shape_printer_connected);
        holder.printerBinding.tvConnect.setOnClickListener(view -> {
            if (iOnConnectListener == null) return;
            if(!BtManager.getInstance().isBtOpen()){
                // The row's context must be an Activity for this cast; the result goes back to
                // that Activity with request code 1, and no connect call is made on this click.
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                ((Activity)view.getContext()).startActivityForResult(intent, 1);
            }else{
                if(item.isConnectStatus()){
                    // Printer has no equals override, so indexOf matches this exact object and
                    // yields -1 if it has left the data list.
                    iOnConnectListener.doDisconnect(getData().indexOf(item), item);
                }else{
                    iOnConnectListener.doConnect(getData().indexOf(item), item);
                    // Replaces the button text with a fixed literal right after the callback; it
                    // stays until the row is bound again.
                    holder.printerBinding.tvConnect.setText("连接中");
                }
            }
        });
        holder.printerBinding.tvDeviceMac.setText(item.getBluetoothDevice().getAddress());
        holder.printerBinding.tvDeviceName.setText(item.getBluetoothDevice().getName());
    }

    class Holder extends BaseViewHolder{

        ItemPrinterBinding printerBinding;

        public Holder(@NonNull View itemView) {
            super(itemView);
            printerBinding = ItemPrinterBinding.bind(itemView);
        }

        public int getColor(int colorResId){
            // Falls back to white, and getText to an empty string, when there is no item view.
            if(itemView == null) return Color.WHITE;
            return itemView.getResources().getColor(colorResId);
        }

        public String getText(int stringResId){
            if(itemView == null) return "";
            return itemView.getResources().getString(stringResId);
        }
    }

    public interface IOnConnectListener{
        void doConnect(int pos, Printer printer);
        void doDisconnect(int pos, Printer printer);
    }
}
