/*
 * Mutable data holder for a person's certificate data gathered through OCR. It carries two groups
 * of string fields side by side: identity-card data (raw OCR JSON, front and back image codes,
 * dates, name, number, idPsb) and passport data (number, name, region id and name, image code,
 * dates). Alongside these sit authId and personalCertificateType. Every field has a getter and
 * setter that only store and return the value. Nothing requires one group to be filled or the
 * other to be empty. OCRCompSaveForm extends it with licence fields.
 */
package com.midarel.market.form;

/**
 * Plain bean with no constructor logic: every field starts as null until its setter is called.
 */
public class OCRPersonSaveForm {

    /**
     * Raw OCR result kept as an unparsed string; this class never reads its contents.
     */
    private String idOcrResultJson;
    /**
     * Front and back image codes are separate fields, so each side can be set or left null on its
     * own.
     */
    private String idCardFrontImageCode;
    private String idCardBackImageCode;
    /**
     * Dates are free strings with no format check and no ordering check against the expiration
     * date.
     */
    private String idEffectiveDate;
    private String idExpirationDate;
    private String idName;
    private String idNo;
    /**
     * idPsb is stored and returned unchanged like the other fields.
     */
    private String idPsb;
    /**
     * authId has no link to any other field in this class; it is only stored and returned.
     */
    private String authId;
    /**
     * Stored as any string; no code here uses it to decide which of the identity-card or passport
     * fields are filled.
     */
    private String personalCertificateType;
    /**
     * Passport fields mirror the identity-card ones but are independent: setting them leaves the
     * id fields untouched, and the reverse holds too.
     */
    private String passportNo;
    private String passportName;
    /**
     * Region id and region name are separate setters, so nothing keeps the two consistent with
     * each other.
     */
    private String passportRegionId;
    private String passportRegionName;
    /**
     * Passport image code is one field, unlike the identity card's separate front and back codes.
     */
    private String passportImageCode;
    private String passportEffectiveDate;
    private String passportExpirationDate;

    public String getIdOcrResultJson() {
        return idOcrResultJson;
    }

    public void setIdOcrResultJson(String idOcrResultJson) {
        this.idOcrResultJson = idOcrResultJson;
    }

    public String getIdCardFrontImageCode() {
        return idCardFrontImageCode;
    }

    public void setIdCardFrontImageCode(String idCardFrontImageCode) {
        this.idCardFrontImageCode = idCardFrontImageCode;
    }

    public String getIdCardBackImageCode() {
        return idCardBackImageCode;
    }

    public void setIdCardBackImageCode(String idCardBackImageCode) {
        this.idCardBackImageCode = idCardBackImageCode;
    }

    public String getIdEffectiveDate() {
        return idEffectiveDate;
    }

    public void setIdEffectiveDate(String idEffectiveDate) {
        this.idEffectiveDate = idEffectiveDate;
    }

    public String getIdExpirationDate() {
        return idExpirationDate;
    }

    public void setIdExpirationDate(String idExpirationDate) {
        this.idExpirationDate = idExpirationDate;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdPsb() {
        return idPsb;
    }

    public void setIdPsb(String idPsb) {
        this.idPsb = idPsb;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getPersonalCertificateType() {
        return personalCertificateType;
    }

    public void setPersonalCertificateType(String personalCertificateType) {
        this.personalCertificateType = personalCertificateType;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getPassportName() {
        return passportName;
    }

    public void setPassportName(String passportName) {
        this.passportName = passportName;
    }

    public String getPassportRegionId() {
        return passportRegionId;
    }

    public void setPassportRegionId(String passportRegionId) {
        this.passportRegionId = passportRegionId;
    }

    public String getPassportRegionName() {
        return passportRegionName;
    }

    public void setPassportRegionName(String passportRegionName) {
        this.passportRegionName = passportRegionName;
    }

    public String getPassportImageCode() {
        return passportImageCode;
    }

    public void setPassportImageCode(String passportImageCode) {
        this.passportImageCode = passportImageCode;
    }

    public String getPassportEffectiveDate() {
        return passportEffectiveDate;
    }

    public void setPassportEffectiveDate(String passportEffectiveDate) {
        this.passportEffectiveDate = passportEffectiveDate;
    }

    public String getPassportExpirationDate() {
        return passportExpirationDate;
    }

    public void setPassportExpirationDate(String passportExpirationDate) {
        this.passportExpirationDate = passportExpirationDate;
    }
}
