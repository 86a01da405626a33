/*
 * Pairs a client SSO signature string with an account identifier, each held as a plain property
 * with a getter and setter.
 */
package com.midarel.market.model;

public class SsoSignInfo {

    /**
     * ssoSign : 客户端sso签名
     * accountId : 账号信息
     */

    private String ssoSign;
    private String accountId;


    public String getSsoSign() {
        return ssoSign;
    }

    public void setSsoSign(String ssoSign) {
        this.ssoSign = ssoSign;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
