/*
 * Puts an image into an ImageView from an http(s) URL or from a local path. URLs are downloaded
 * and decoded on a new background thread, and the bitmap is set through BaseApplication.runUi.
 * Anything else, including null, goes to displayImageFromFile, which decodes on the caller's
 * thread after downscaling by powers of two. A failed load leaves the ImageView unchanged.
 */
package com.midarel.market.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.midarel.base.application.BaseApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片显示：网络图片在子线程下载，本地图片直接解码
 */
public class ImageLoaderHelper {
    /** Local photos are scaled down until neither side exceeds this. */
    private static final int MAX_SIDE = 2048;

    public static void displayImage(Context context, final String pathOrUrl, final ImageView imageView) {
        if (pathOrUrl == null || !(pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://"))) {
            displayImageFromFile(pathOrUrl, imageView);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(pathOrUrl).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the inner Runnable can capture it.
                final Bitmap result = bitmap;
                // A failed download or an undecodable response leaves bitmap null, so the view is
                // not touched.
                if (result != null) {
                    BaseApplication.runUi(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(result);
                        }
                    });
                }
            }
        }).start();
    }

    public static void displayImageFromFile(String path, ImageView imageView) {
        if (path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: for a 5000x3000 photo, 5000/2 = 2500 is still above 2048, while 5000/4 = 1250
        // fits, so sample becomes 4.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
