/*
 * Runs a one-minute countdown on a TextView that the caller uses to request a code again. While it
 * counts, the view is disabled and shows the seconds left. At the end it is re-enabled with retry
 * text and the optional FinishListener is called. The view is held weakly, so ticks after it is
 * gone change nothing. cancel() stops early through the same finish path.
 */
package com.midarel.market.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountDownTimeUtil {

    private CountDownTimer timer;

    /**
     * Becomes true only on a tick that found the view alive.
     */
    private boolean isTicking = false;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    private FinishListener finishListener;

    private WeakReference<TextView> tvCodeWr;
    public CountDownTimeUtil(TextView tvCode) {
        tvCodeWr = new WeakReference(tvCode);
    }

    public void runTimer() {
        // A tick with 59999 ms left shows 59 S, since integer division drops the remainder; ticks
        // come about once per 1000 ms.
        timer = new CountDownTimer(59999, 1000) {


            public void onTick(long millisUntilFinished) {
                if(tvCodeWr.get() != null){
                    isTicking = true;
                    tvCodeWr.get().setClickable(false);
                    tvCodeWr.get().setEnabled(false);
                    tvCodeWr.get().setText(millisUntilFinished / 1000 + " S");
                }
            }

            public void onFinish() {
                if(tvCodeWr.get() != null){
                    tvCodeWr.get().setClickable(true);
                    tvCodeWr.get().setEnabled(true);
                    tvCodeWr.get().setText("重新获取");
                }
                isTicking = false;
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                // Inside the anonymous timer this is CountDownTimer's own cancel, not the util's.
                cancel();
                // finished: a later cancel() of the util has nothing to finish again
                timer = null;
            }
        }.start();
    }

    /**
     * Calls onFinish by hand, so an early stop re-enables the view and notifies the listener just
     * like a natural end.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
            isTicking = false;
        }
    }

    public boolean isTicking() {
        return isTicking;
    }

    public interface FinishListener {
        void onFinish();
    }
}
