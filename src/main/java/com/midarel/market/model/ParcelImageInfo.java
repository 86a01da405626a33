/*
 * A two-string image record that can travel in an Intent or Bundle as a Parcelable. writeToParcel
 * and the Parcel constructor must read and write the fields in the same order, imageCode then big;
 * changing one without the other swaps or corrupts the values.
 */
package com.midarel.market.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 已上传图片：图片编码与大图地址
 */
public class ParcelImageInfo implements Parcelable {
    private String imageCode;
    private String big;

    public ParcelImageInfo() {
    }

    protected ParcelImageInfo(Parcel in) {
        imageCode = in.readString();
        big = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageCode);
        dest.writeString(big);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public and
     * named CREATOR.
     */
    public static final Creator<ParcelImageInfo> CREATOR = new Creator<ParcelImageInfo>() {
        @Override
        public ParcelImageInfo createFromParcel(Parcel in) {
            return new ParcelImageInfo(in);
        }

        @Override
        public ParcelImageInfo[] newArray(int size) {
            return new ParcelImageInfo[size];
        }
    };

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }
}
