/*
 * Stores string and boolean values in one private prefs file. Each call looks the file up again
 * through the given context. Writes use apply(), so they return before the data reaches disk.
 */
package com.midarel.util.shareprefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单键值存储，全部存在同一个文件里
 */
public class SharedPrefsUtil {
    private static final String PREFS_NAME = "app_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Reading a key that was stored as a string makes getBoolean throw ClassCastException, and
     * getString does the same the other way round.
     */
    public static boolean getValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
