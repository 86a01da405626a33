/*
 * Three string fields with getters and setters and no logic. validTerm is kept as free text, not
 * parsed into dates, so a term with no end date needs no special value.
 */
package com.midarel.market.model;

/**
 * e签宝营业执照 OCR 结果
 */
public class ESignCompOcrInfo {
    private String name;
    /**
     * 统一社会信用代码
     */
    private String certNo;
    /**
     * 营业期限，如 2016年8月28日至长期
     */
    private String validTerm;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getValidTerm() {
        return validTerm;
    }

    public void setValidTerm(String validTerm) {
        this.validTerm = validTerm;
    }
}
