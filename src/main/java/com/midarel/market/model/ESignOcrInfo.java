/*
 * Four string fields with getters and setters and no logic. validityPeriod holds both dates in one
 * text value, so a caller that needs the start or the end must split it itself, e.g. at the dash
 * between the two dates.
 */
package com.midarel.market.model;

/**
 * e签宝身份证 OCR 结果
 */
public class ESignOcrInfo {
    private String name;
    private String idNo;
    /**
     * 签发机关
     */
    private String issuedBy;
    /**
     * 有效期限，如 2010.03.09-2030.03.09
     */
    private String validityPeriod;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public void setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
}
