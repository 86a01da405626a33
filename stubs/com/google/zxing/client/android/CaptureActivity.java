// Stand-in for the scanner screen of a zxing Android library (com.google.zxing.client.android.CaptureActivity);
// no registry serves it and a camera is a device. The frame it "sees" is the file camera_frame.jpg in the
// app's external files folder, decoded with zxing core: RESULT_OK with the extra "result" = the code's
// text, or RESULT_CANCELED when there is no frame or no readable code in it.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {
    public static final String CAMERA_FRAME = "camera_frame.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(new File(getExternalFilesDir(null), CAMERA_FRAME))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            try {
                String text = new MultiFormatReader().decode(image).getText();
                setResult(RESULT_OK, new Intent().putExtra("result", text));
            } catch (ReaderException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
