/*
 * Carries one connected-or-not flag through plain accessors; it starts false.
 */
package com.cn.elvilix.bt.bean;

public class ConnectEvent {

    private boolean isConnect;

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }
}
