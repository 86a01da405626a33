/*
 * Shows an update prompt for an AppVersionInfo, with its version name and notes, in the shared
 * centered dialog. builder() must run before the other methods, since they all use the binding or
 * dialog it creates. setProgress turns the dialog into a download view: it reveals the bar and
 * percentage and hides the button row until progress reaches 100. Force mode removes the cancel
 * button and stops the back key from closing the dialog.
 */
package com.midarel.market.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.midarel.market.admin.databinding.MainDialogAppUpdateBinding;
import com.midarel.market.model.AppVersionInfo;

/**
 * 版本更新对话框：新版本号、更新说明、下载进度
 */
public class AppUpdateDialog {

    private Context context;
    private AppVersionInfo info;
    private Dialog dialog;
    private MainDialogAppUpdateBinding binding;

    public AppUpdateDialog(Context context, AppVersionInfo info) {
        this.context = context;
        this.info = info;
    }

    public AppUpdateDialog builder() {
        binding = MainDialogAppUpdateBinding.inflate(LayoutInflater.from(context));
        // The version name and notes are read from info once, here.
        binding.tvTitle.setText("发现新版本 " + info.getVersionName());
        binding.tvContent.setText(info.getContent());
        // The progress views start hidden and appear on the first setProgress call.
        binding.progressBar.setVisibility(View.GONE);
        binding.tvProgress.setVisibility(View.GONE);

        dialog = AlertDialog.centerDialog(context, binding.getRoot());
        return this;
    }

    /**
     * 强制更新：没有取消按钮，对话框不能关闭
     */
    public void setForceUpdate(boolean forceUpdate) {
        binding.btnCancel.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        // setCancelable(false) also blocks the back key, so only dismiss() closes the dialog in
        // force mode.
        dialog.setCancelable(!forceUpdate);
    }

    /**
     * listener may be null: the button then only closes the dialog.
     */
    public void setNegativeButton(final View.OnClickListener listener) {
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void setPositiveButton(View.OnClickListener listener) {
        // Unlike the cancel button, this listener is set as given and the dialog stays open after
        // the click, so closing it is up to the caller.
        binding.btnUpdate.setOnClickListener(listener);
    }

    /**
     * 显示下载进度（0-100）；下载中隐藏按钮，完成后再显示
     */
    public void setProgress(int progress) {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.tvProgress.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(progress);
        binding.tvProgress.setText(progress + "%");
        // Example: 42 hides the buttons and shows "42%"; 100 or any higher value shows the buttons
        // again.
        binding.llBtn.setVisibility(progress < 100 ? View.GONE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
