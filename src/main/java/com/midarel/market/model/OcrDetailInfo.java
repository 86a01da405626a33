/*
 * Holds one certificate-verification record for an identity card, a business licence and a
 * passport, and passes it between Android components as a Parcelable. Each field is a string or a
 * ParcelImageInfo image. The Parcel constructor and writeToParcel move the fields in one fixed
 * order, and CREATOR calls that constructor to rebuild an instance. Plain getters and setters
 * expose the fields. isPassport, isAuthSuc, isSkipAuth and isAuthDisable derive decisions from the
 * raw codes in flowStatus, authType and personalCertificateType.
 */
package com.midarel.market.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description：证件认证信息 表示层
 */
public class OcrDetailInfo implements Parcelable {

    private String authId;
    /**
     * None of the derived checks below read authStatus; each verification decision goes by
     * flowStatus instead.
     */
    private String authStatus;
    /**
     * 证件认证流程状态 INIT:初始化 ING:认证中 SUCCESS:认证成功
     */
    private String flowStatus;
    /**
     * 证件认证类型
     */
    private String authType;
    /**
     * 个人证件类型
     */
    private String personalCertificateType;

    /**
     * 身份证号、港澳通行证号
     */
    private String idNo;
    /**
     * 身份证姓名、港澳通行证姓名
     */
    private String idName;
    /**
     * 身份证反面
     */
    private ParcelImageInfo idCardBackImageView;
    /**
     * 身份证正面
     */
    private ParcelImageInfo idCardFrontImageView;
    /**
     * 身份证（港澳通行证）证件有效开始日期
     */
    private String idEffectiveDate;
    /**
     * 身份证（港澳通行证）证件有效结束日期
     */
    private String idExpirationDate;
    /**
     * 身份证（港澳通行证）证件签发机关名称
     */
    private String idPsb;

    /**
     * 营业执照有效开始日期
     */
    private String businessLicenseEffectiveDate;
    /**
     * 营业执照有效结束日期
     */
    private String businessLicenseExpirationDate;
    /**
     * 营业执照
     */
    private ParcelImageInfo businessLicenseImageView;
    /**
     * 营业执照公司名称
     */
    private String businessLicenseName;

    /**
     * 营业执照统一社会信用代码
     */
    private String businessLicenseNo;
    /**
     * 护照号码
     */
    private String passportNo;
    /**
     * The passport fields are parcelled last, so in the stream their slots follow
     * businessLicenseNo and come in the order declared here.
     */
    private String passportName;
    private String passportRegionId;
    private String passportRegionName;
    private ParcelImageInfo passportImageView;
    private String passportEffectiveDate;
    private String passportExpirationDate;
    /**
     * Leaves every field null until the setters fill it, and while flowStatus is null every
     * derived check returns false.
     */
    public OcrDetailInfo() {
    }
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel stores no field
     * names, so adding, removing or reordering a field on one side only would shift every later
     * value into the wrong field.
     */
    protected OcrDetailInfo(Parcel in) {
        authId = in.readString();
        authStatus = in.readString();
        flowStatus = in.readString();
        authType = in.readString();
        personalCertificateType = in.readString();
        idNo = in.readString();
        idName = in.readString();
        // Uses ParcelImageInfo's class loader so the nested Parcelable class can be resolved while
        // unparcelling. An image written as null comes back as null.
        idCardBackImageView = in.readParcelable(ParcelImageInfo.class.getClassLoader());
        idCardFrontImageView = in.readParcelable(ParcelImageInfo.class.getClassLoader());
        idEffectiveDate = in.readString();
        idExpirationDate = in.readString();
        idPsb = in.readString();
        businessLicenseEffectiveDate = in.readString();
        businessLicenseExpirationDate = in.readString();
        businessLicenseImageView = in.readParcelable(ParcelImageInfo.class.getClassLoader());
        businessLicenseName = in.readString();
        businessLicenseNo = in.readString();
        passportNo = in.readString();
        passportName = in.readString();
        passportRegionId = in.readString();
        passportRegionName = in.readString();
        passportImageView = in.readParcelable(ParcelImageInfo.class.getClassLoader());
        passportEffectiveDate = in.readString();
        passportExpirationDate = in.readString();
    }
    /**
     * Writes all 24 fields in the same sequence the Parcel constructor reads them. Strings and
     * images may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authId);
        dest.writeString(authStatus);
        dest.writeString(flowStatus);
        dest.writeString(authType);
        dest.writeString(personalCertificateType);
        dest.writeString(idNo);
        dest.writeString(idName);
        // The incoming flags are passed on to each nested image, so the images are written under
        // the same parcelling conditions as this object.
        dest.writeParcelable(idCardBackImageView, flags);
        dest.writeParcelable(idCardFrontImageView, flags);
        dest.writeString(idEffectiveDate);
        dest.writeString(idExpirationDate);
        dest.writeString(idPsb);
        dest.writeString(businessLicenseEffectiveDate);
        dest.writeString(businessLicenseExpirationDate);
        dest.writeParcelable(businessLicenseImageView, flags);
        dest.writeString(businessLicenseName);
        dest.writeString(businessLicenseNo);
        dest.writeString(passportNo);
        dest.writeString(passportName);
        dest.writeString(passportRegionId);
        dest.writeString(passportRegionName);
        dest.writeParcelable(passportImageView, flags);
        dest.writeString(passportEffectiveDate);
        dest.writeString(passportExpirationDate);
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared to the Parcel
     * framework.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this. Android calls createFromParcel to rebuild an instance from the
     * stream and newArray to allocate typed arrays of the given size.
     */
    public static final Creator<OcrDetailInfo> CREATOR = new Creator<OcrDetailInfo>() {
        @Override
        public OcrDetailInfo createFromParcel(Parcel in) {
            return new OcrDetailInfo(in);
        }

        @Override
        public OcrDetailInfo[] newArray(int size) {
            return new OcrDetailInfo[size];
        }
    };

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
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

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public ParcelImageInfo getBusinessLicenseImageView() {
        return businessLicenseImageView;
    }

    public void setBusinessLicenseImageView(ParcelImageInfo businessLicenseImageView) {
        this.businessLicenseImageView = businessLicenseImageView;
    }

    public ParcelImageInfo getIdCardBackImageView() {
        return idCardBackImageView;
    }

    public void setIdCardBackImageView(ParcelImageInfo idCardBackImageView) {
        this.idCardBackImageView = idCardBackImageView;
    }

    public ParcelImageInfo getIdCardFrontImageView() {
        return idCardFrontImageView;
    }

    public void setIdCardFrontImageView(ParcelImageInfo idCardFrontImageView) {
        this.idCardFrontImageView = idCardFrontImageView;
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

    public ParcelImageInfo getPassportImageView() {
        return passportImageView;
    }

    public void setPassportImageView(ParcelImageInfo passportImageView) {
        this.passportImageView = passportImageView;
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

    public String getPersonalCertificateType() {
        return personalCertificateType;
    }

    public void setPersonalCertificateType(String personalCertificateType) {
        this.personalCertificateType = personalCertificateType;
    }

    /**
     * True only when both codes match. For example, personalCertificateType "1" with authType "1"
     * gives false. Comparing against the literals means a null field yields false rather than
     * throwing.
     */
    public boolean isPassport() {
        return "1".equals(personalCertificateType) && "0".equals(authType);
    }
    /**
     * A flowStatus of INIT, ING, null or any other value gives false. Only the exact,
     * case-sensitive string SUCCESS counts.
     */
    public boolean isAuthSuc() {
        return "SUCCESS".equals(flowStatus);
    }
    /**
     * 是否可跳过认证
     */
    public boolean isSkipAuth() {
        // A finished verification can always be skipped, and a passport record can also be skipped
        // while still at INIT or ING. For example, a passport at ING gives true, but a
        // non-passport record at ING gives false, and a null flowStatus gives false for both.
        return "SUCCESS".equals(flowStatus) ||
                (isPassport() && ("INIT".equals(flowStatus) || "ING".equals(flowStatus)));
    }
    /**
     * 认证是否禁用
     */
    public boolean isAuthDisable() {
        // Uses the same condition as isSkipAuth. A SUCCESS status, or a passport record at INIT or
        // ING, disables verification; every other combination leaves it enabled.
        return "SUCCESS".equals(flowStatus) ||(isPassport() && ("INIT".equals(flowStatus) || "ING".equals(flowStatus)));
    }
}
