/*
 * Static helpers for starting an activity with optional extras, checking for blank strings,
 * computing hex MD5 digests and validating mobile numbers.
 */
package com.midarel.market.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * 大陆手机号：11位，1开头，第二位3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static void jumpTo(Context context, Class<?> clazz) {
        jumpTo(context, clazz, null);
    }

    public static void jumpTo(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static boolean isBlank(String str) {
        // Spaces, tabs and line breaks count as blank; trim leaves a full-width space, so that
        // string is not blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 小写十六进制 MD5
     */
    public static String getMD5(String str) {
        try {
            // MD5 always yields 16 bytes, so the result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a negative byte such as -1 into 255, which prints as ff; %02x pads
                // 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both exceptions are wrapped as unchecked, since every Java platform must provide MD5
            // and UTF-8.
            throw new IllegalStateException(e);
        }
    }

    public static boolean checkMobile(String mobile) {
        // null gives false instead of throwing. Example: 13812345678 matches; 12812345678 fails on
        // its second digit.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
