/*
 * Status bar helpers: one gives a white bar with dark icons from API 23, the other reads the bar's
 * height from the platform dimension resource.
 */
package com.midarel.market.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 白色状态栏，深色图标（6.0 及以上）
     */
    public static void setStatusBarLightMode(Window window) {
        // Below API 23 the window is left as it is, because the light status bar flag only exists
        // from M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            // OR keeps the system UI flags that were already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such resource.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
