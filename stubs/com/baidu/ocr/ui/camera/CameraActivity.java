// Stand-in for the OCR SDK's camera screen (com.baidu.ocr.ui.camera.CameraActivity); no registry serves
// it and a camera is a device. The picture it "takes" is the file camera_frame.jpg in the app's external
// files folder: it is copied to the extra "outputFilePath", and RESULT_OK returns "contentType" and
// "outputFilePath" as given. Without that file the result is RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static final String CAMERA_FRAME = "camera_frame.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputFilePath = getIntent().getStringExtra("outputFilePath");
        File frame = new File(getExternalFilesDir(null), CAMERA_FRAME);
        setResult(RESULT_CANCELED);
        if (frame.exists()) {
            try (InputStream in = new FileInputStream(frame);
                 OutputStream out = new FileOutputStream(outputFilePath)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                Intent data = new Intent();
                data.putExtra("contentType", getIntent().getStringExtra("contentType"));
                data.putExtra("outputFilePath", outputFilePath);
                setResult(RESULT_OK, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
