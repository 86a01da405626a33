/*
 * A plain holder with one field and its getter and setter.
 */
package com.midarel.market.form;

/**
 * e签宝营业执照 OCR 请求：照片的 Base64
 */
public class AuthCompForm {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
