/*
 * A plain holder of the session id and its expiry, with getters and setters; expireTime can be
 * compared directly with System.currentTimeMillis(), since both are millisecond timestamps.
 */
package com.midarel.market.model;

/**
 * 登录用户信息
 */
public class UserInfo {
    private String sessionId;
    /**
     * 会话过期时间，毫秒时间戳
     */
    private long expireTime;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
