/*
 * Static helpers that hide, show or toggle the soft keyboard through InputMethodManager. The show
 * and toggle paths first make the EditText focusable and give it focus.
 */
package com.midarel.market.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.midarel.base.application.BaseApplication;

public class KeyboardUtil{

    /**
     * Throwing blocks instantiation even through reflection; only the static methods are meant for
     * use.
     */
    private KeyboardUtil() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * 隐藏软键盘
     *
     * @param activity activity
     */
    public static void hideSoftInput(final Activity activity) {
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        View view = activity.getWindow().peekDecorView();//关闭软键盘，可以用这个方法
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param editText 输入框
     */
    public static void hideSoftInput(final Context context, final EditText editText) {
        // Clearing focus first means the field does not keep a cursor after the keyboard closes.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void clickBlankArea2HideSoftInput0() {
        // Only writes a log line; it changes no view or keyboard state.
        Log.i("tips", "U should copy the following code.");
    }

    public static void clickBlankArea2HideSoftInput1() {
        Log.i("tips", "U should copy the following code.");
    }

    public static void showSoftInputDelay(final Context context, final EditText edit) {
        // Runs showSoftInput later through BaseApplication.runUiDelayed, with 200 as the delay,
        // rather than at once.
        BaseApplication.runUiDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(context, edit);
            }
        }, 200);
    }
    /**
     * 显示软键盘
     *
     * @param editText 输入框
     */
    public static void showSoftInput(final Context context, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // InputMethodManager shows the keyboard for the focused view, so focus is requested before
        // showSoftInput.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 切换键盘显示与否状态
     *
     * @param editText 输入框
     */
    public static void toggleSoftInput(final Context context, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED with toggle shows the keyboard when hidden and hides it when shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
