/*
 * Carries only the certificate-verification flowStatus string, exposed through a getter and
 * setter.
 */
package com.midarel.market.model;

public class OnlyFlowStatusInfo {

    /**
     * 证件认证流程状态
     */
    private String flowStatus;

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }
}
