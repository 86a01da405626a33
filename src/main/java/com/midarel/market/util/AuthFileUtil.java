/*
 * Gives fixed file names in the app's private files directory for the front, back and business
 * licence photos; each call returns the same path.
 */
package com.midarel.market.util;

import android.content.Context;

import java.io.File;

/**
 * 认证拍照的保存位置
 */
public class AuthFileUtil {

    public static File getSaveFrontFile(Context context) {
        return new File(context.getFilesDir(), "auth_id_front.jpg");
    }

    public static File getSaveBackFile(Context context) {
        return new File(context.getFilesDir(), "auth_id_back.jpg");
    }

    public static File getSaveBusinessFile(Context context) {
        return new File(context.getFilesDir(), "auth_business_license.jpg");
    }
}
