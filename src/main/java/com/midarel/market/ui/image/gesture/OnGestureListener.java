package com.midarel.market.ui.image.gesture;

/**
 * Values are relative: drag offsets and scale factors are deltas since the previous callback, not
 * totals from the start of the gesture.
 */
public interface OnGestureListener {
    /**
     * 在 onTouchEvent(MotionEvent event) 事件中触发拖动的执行
     *
     * @param dx 与上一次拖动的X轴的偏移量
     * @param dy
     */
    void onDrag(float dx, float dy);

    /**
     * 识别有效滑动距离，触发 fling 操作
     *
     * @param startX         开始滑动的坐标X位置
     * @param startY         开始滑动的坐标Y位置
     * @param velocityX      X方向滑动速率
     * @param velocityY      Y方向的滑动速率
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * 在 onTouchEvent(MotionEvent event) 事件中触发缩放的执行
     *
     * @param scaleFactor 与上一次缩放的比例值
     * @param focusX      多指焦点的X坐标
     * @param focusY      多指焦点的Y坐标
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
