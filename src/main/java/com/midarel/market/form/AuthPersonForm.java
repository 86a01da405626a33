/*
 * A plain holder of two image fields with their getters and setters; only infoImg is described as
 * required, while emblemImg may be left unset.
 */
package com.midarel.market.form;

/**
 * e签宝身份证 OCR 请求：两面照片的 Base64
 */
public class AuthPersonForm {
    /**
     * 信息面（人像面）
     */
    private String infoImg;
    /**
     * 国徽面，可不传
     */
    private String emblemImg;

    public String getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(String infoImg) {
        this.infoImg = infoImg;
    }

    public String getEmblemImg() {
        return emblemImg;
    }

    public void setEmblemImg(String emblemImg) {
        this.emblemImg = emblemImg;
    }
}
