/*
 * Holds the latest release's details as plain fields with getters and setters; hasNewVersion
 * compares its versionCode with the installed package's version code.
 */
package com.midarel.market.model;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App 最新版本信息
 */
public class AppVersionInfo {
    private int versionCode;
    private String versionName;
    /**
     * 更新说明
     */
    private String content;
    private boolean forceUpdate;
    /**
     * apk 下载地址
     */
    private String appUrl;

    /**
     * 最新版本号是否大于已安装的版本号
     */
    public boolean hasNewVersion(Context context) {
        try {
            // Reads the deprecated int versionCode of this app's own package; flags 0 asks for no
            // extra package data.
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // The comparison is strict: against an installed 12, a versionCode of 12 gives false
            // and 13 gives true.
            return versionCode > installed;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is treated as no update rather than as an
            // error.
            return false;
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
