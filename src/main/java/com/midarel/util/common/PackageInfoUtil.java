/*
 * Reads the app's display label and version name from the package manager; the version name is an
 * empty string when the package lookup fails.
 */
package com.midarel.util.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInfoUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
