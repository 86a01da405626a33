/*
 * Shows short toasts through one shared Toast. Each new message replaces the text of that toast
 * instead of queueing another.
 */
package com.midarel.market.util;

import android.content.Context;
import android.widget.Toast;

import com.midarel.base.application.BaseApplication;

public class ToastUtil {

    /**
     * Created lazily on first use and reused afterwards.
     */
    private static Toast toast;

    public static void showToast(Context context, String content) {
        if (toast == null) {
            // Built from BaseApplication.app() instead of the passed context.
            toast = Toast.makeText(BaseApplication.app(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
            // Resets the duration on reuse, so every call shows a short toast.
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToast(String content) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.app(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
