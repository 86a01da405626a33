package com.cn.elvilix.bt;

import android.graphics.Bitmap;

public class Utility {

    /**
     * The height that keeps the bitmap's aspect ratio at width w.
     */
    public static int getHeight(int w, int bmpW, int bmpH) {
        return Math.round((float) bmpH * w / bmpW);
    }

    public static Bitmap Tobitmap(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
