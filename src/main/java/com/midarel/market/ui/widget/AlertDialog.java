/*
 * Builds a message dialog with a single confirm button. builder() inflates the layout, hides the
 * title, negative button and divider, and wraps the view in a centered dialog. It must run before
 * setMsg, setPositiveButton and show, which all use the binding or dialog it creates.
 * AppUpdateDialog reuses centerDialog for the same centered look.
 */
package com.midarel.market.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.midarel.market.admin.databinding.BaseViewAlertdialogBinding;

/**
 * 提示对话框：一条消息和一个确定按钮
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private BaseViewAlertdialogBinding binding;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        binding = BaseViewAlertdialogBinding.inflate(LayoutInflater.from(context));
        binding.txtTitle.setVisibility(View.GONE);
        binding.btnNeg.setVisibility(View.GONE);
        binding.imgLine.setVisibility(View.GONE);

        dialog = centerDialog(context, binding.getRoot());
        return this;
    }

    /**
     * 居中、无标题的对话框，宽度为屏幕的 85%
     */
    static Dialog centerDialog(Context context, View content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Example: a 1080 px wide screen gives 918 px; the int cast drops any fraction.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(content, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window background is transparent, so the layout's own rounded or colored background
        // is what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public AlertDialog setMsg(String msg) {
        binding.txtMsg.setText(msg);
        return this;
    }

    /**
     * listener may be null: the button then only closes the dialog.
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        binding.btnPos.setText(text);
        // Replaces any earlier click listener, so if this is called twice only the last listener
        // runs.
        binding.btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismiss comes after the listener, so the listener runs while the dialog is still
                // showing.
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
