/*
 * Click listener that drops any click within two seconds of the last accepted one and forwards the
 * rest to onMultiClick.
 */
package com.midarel.market.listener;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于2000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Static, so one window is shared by every instance: an accepted click on one view also blocks
     * clicks on any other for 2000 ms.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        // Example: last accepted at 10000, click at 11500 gives 1500 < 2000, so it is dropped
        // without moving lastClickTime.
        if (interval < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentTime;
        onMultiClick(v);
    }

    public abstract void onMultiClick(View v);
}
