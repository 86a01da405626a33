/*
 * Wraps a focusable PopupWindow around an inflated layout so the back key can be blocked. Once
 * setDisableBackKey is called, the inner Window subclass turns its own dismiss() into a no-op. The
 * wrapper's dismiss goes through close(), which skips that check. builder() only returns this.
 */
package com.midarel.market.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 的简单封装：内容为 layoutId 布局。
 */
public class SimplePopupWindow {

    private View contentView;
    private Window popupWindow;
    private boolean disableBackKey;

    public SimplePopupWindow(Context context, int width, int height, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new Window(contentView, width, height);
    }

    public SimplePopupWindow builder() {
        return this;
    }

    /**
     * 返回键不再关闭弹窗，只有 dismiss() 能关闭
     */
    public void setDisableBackKey() {
        disableBackKey = true;
    }

    /**
     * 弹窗可以盖住状态栏
     */
    public void setStatusBarCover() {
        popupWindow.setClippingEnabled(false);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void showAtLocation(View parent, int gravity) {
        // Both offsets are 0, so gravity alone places the popup within parent's window.
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }

    public void dismiss() {
        // Uses close() rather than dismiss(), so the wrapper can always close the popup even with
        // the back key disabled.
        popupWindow.close();
    }

    public void setBackgroundDrawable(Drawable drawable) {
        popupWindow.setBackgroundDrawable(drawable);
    }

    /**
     * The back key (and touches outside) reach the popup through PopupWindow.dismiss().
     */
    private class Window extends PopupWindow {

        Window(View contentView, int width, int height) {
            // The true flag makes the popup focusable, which is how it receives the back key.
            super(contentView, width, height, true);
        }

        @Override
        public void dismiss() {
            // The outer flag is read when dismiss is called, so setDisableBackKey works even after
            // the popup is shown.
            if (!disableBackKey) {
                super.dismiss();
            }
        }

        void close() {
            super.dismiss();
        }
    }
}
