/*
 * Builds a bottom action sheet in a full-width, title-less dialog. builder() must be called first,
 * because it inflates the layout, adds the cancel row and creates the dialog that addSheetItem,
 * the click handlers and show all use. Each addSheetItem call appends a row to the content list. A
 * click on that row passes the row's position to its listener and then closes the dialog. Rows go
 * into lLayoutContent, while cancel is attached to the root after it, so cancel stays below every
 * row however many are added later.
 */
package com.midarel.market.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.midarel.market.admin.databinding.BaseViewActionsheetBinding;
import com.midarel.market.admin.databinding.BaseViewActionsheetItemBinding;

/**
 * 底部选择菜单：依次列出各项，最后一项是“取消”
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private BaseViewActionsheetBinding binding;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        binding = BaseViewActionsheetBinding.inflate(LayoutInflater.from(context));
        binding.txtTitle.setVisibility(View.GONE);
        // Cancel is attached to the root rather than lLayoutContent, so addSheetItem's child count
        // never includes it.
        BaseViewActionsheetItemBinding cancel = BaseViewActionsheetItemBinding.inflate(LayoutInflater.from(context), binding.getRoot(), true);
        cancel.tvItem.setText("取消");
        cancel.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen width here, together with the LEFT|BOTTOM gravity below, pins the sheet to
        // the bottom edge.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        dialog.setContentView(binding.getRoot(), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window background is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        return this;
    }

    /**
     * which 从 1 开始，按添加顺序
     */
    public ActionSheetDialog addSheetItem(String text, final OnSheetItemClickListener listener) {
        // The child count is read before inflating: 0 rows gives 1 for the first item, and after
        // two rows the next item gets 3.
        final int which = binding.lLayoutContent.getChildCount() + 1;
        BaseViewActionsheetItemBinding item = BaseViewActionsheetItemBinding.inflate(LayoutInflater.from(context), binding.lLayoutContent, true);
        item.tvItem.setText(text);
        item.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must not be null; it runs
                // before the dialog closes.
                listener.onClick(which);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
