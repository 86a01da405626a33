// Stand-in for the notch library's (com.smarx.notchlib) NotchScreenManager; no registry serves it.
// It reads the display cutout of the window's display (API 29+; on API 28 the one in the window's
// insets) once the decor view is attached and reports whether there is one, with its bounding rects.
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void getNotchInfo(final Activity activity, final INotchScreen.NotchScreenCallback callback) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout cutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            ? activity.getWindowManager().getDefaultDisplay().getCutout()
                            : insets == null ? null : insets.getDisplayCutout();
                    if (cutout != null) {
                        info.notchRects = cutout.getBoundingRects();
                        info.hasNotch = !info.notchRects.isEmpty();
                    }
                }
                callback.onResult(info);
            }
        });
    }
}
