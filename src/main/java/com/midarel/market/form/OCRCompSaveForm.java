/*
 * Mutable data holder that adds a company's licence fields to the person form, so one object
 * carries both. The licence OCR result JSON, name, number, image code and dates are kept as plain
 * strings, each with a getter and setter that only store and return the value.
 */
package com.midarel.market.form;

/**
 * Inherits every identity-card and passport field, so code that takes an OCRPersonSaveForm also
 * accepts this form.
 */
public class OCRCompSaveForm extends OCRPersonSaveForm {

    /**
     * Holds whatever string the setter was given; nothing in this class parses or checks it.
     */
    private String licenseOcrResultJson;
    private String businessLicenseName;
    private String businessLicenseNo;
    private String businessLicenseImageCode;
    /**
     * Both licence dates are free strings, and no format or effective-before-expiration rule is
     * enforced here.
     */
    private String businessLicenseEffectiveDate;
    private String businessLicenseExpirationDate;

    public String getLicenseOcrResultJson() {
        return licenseOcrResultJson;
    }

    public void setLicenseOcrResultJson(String licenseOcrResultJson) {
        this.licenseOcrResultJson = licenseOcrResultJson;
    }

    public String getBusinessLicenseName() {
        return businessLicenseName;
    }

    public void setBusinessLicenseName(String businessLicenseName) {
        this.businessLicenseName = businessLicenseName;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public String getBusinessLicenseImageCode() {
        return businessLicenseImageCode;
    }

    public void setBusinessLicenseImageCode(String businessLicenseImageCode) {
        this.businessLicenseImageCode = businessLicenseImageCode;
    }

    public String getBusinessLicenseEffectiveDate() {
        return businessLicenseEffectiveDate;
    }

    public void setBusinessLicenseEffectiveDate(String businessLicenseEffectiveDate) {
        this.businessLicenseEffectiveDate = businessLicenseEffectiveDate;
    }

    public String getBusinessLicenseExpirationDate() {
        return businessLicenseExpirationDate;
    }

    public void setBusinessLicenseExpirationDate(String businessLicenseExpirationDate) {
        this.businessLicenseExpirationDate = businessLicenseExpirationDate;
    }
}
