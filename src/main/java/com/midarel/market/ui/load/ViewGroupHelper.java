/*
 * Swaps state layouts into the slot held by a success view. The first showLayout call records the
 * success view's parent, child index and layout params. Each later swap removes the child at that
 * index and adds the new view there with the same params. currentView tracks what is shown, so
 * showing it again does nothing.
 */
package com.midarel.market.ui.load;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在成功布局的位置（同一父布局、同一下标、同样的 LayoutParams）换上加载/空/错误布局
 */
public class ViewGroupHelper {

    private View successView;
    private View currentView;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;

    public ViewGroupHelper(View successView) {
        this.successView = successView;
        this.currentView = successView;
    }

    public View inflate(int layoutId) {
        return LayoutInflater.from(successView.getContext()).inflate(layoutId, null, false);
    }

    /**
     * The success view must sit in its parent when this is first called.
     */
    public void showLayout(View view) {
        if (parentView == null) {
            parentView = (ViewGroup) successView.getParent();
            viewIndex = parentView.indexOfChild(successView);
            params = successView.getLayoutParams();
        }
        if (currentView == view) {
            return;
        }
        // Removing by index assumes the parent's children before this slot have not changed since
        // the first call.
        parentView.removeViewAt(viewIndex);
        parentView.addView(view, viewIndex, params);
        currentView = view;
    }

    public void resetView() {
        showLayout(successView);
    }
}
