/*
 * Two string fields with getters and setters and no logic of its own; whether authUrl is set
 * decides which one applies.
 */
package com.midarel.market.model;

/**
 * 人脸识别：认证页地址，没有地址时 msg 为提示
 */
public class FaceInfo {
    private String authUrl;
    private String msg;

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
