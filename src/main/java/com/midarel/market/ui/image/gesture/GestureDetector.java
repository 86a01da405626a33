package com.midarel.market.ui.image.gesture;

import android.view.MotionEvent;

/**
 * Implementations report through OnGestureListener; isScaling lets callers tell a scale gesture
 * from a drag in progress.
 */
public interface GestureDetector {
    /**
     * 处理触摸事件
     *
     * @param event
     * @return
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * 设置监听
     *
     * @param onGestureListener
     */
    void setOnGestureListener(OnGestureListener onGestureListener);

    /**
     * 判断是否正在缩放事件
     *
     * @return
     */
    boolean isScaling();
}
