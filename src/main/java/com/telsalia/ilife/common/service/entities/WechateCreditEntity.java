/*
 * Parcelable record of a pay order id, a business type string and an int status, plus named status
 * constants. writeToParcel writes payOrderId, miniprogramBusinesstype and status in that order,
 * and the Parcel constructor reads them back in the same order, so a field added to one must be
 * added to the other.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class WechateCreditEntity implements Parcelable {
    public String query;
    public String payOrderId;
    public String miniprogramBusinesstype;
    /**
     * status is a primitive int, so an unset value is 0, which matches none of the STATUS_
     * constants below.
     */
    public int    status;

    public static final int STATUS_CREATED       = 1;
    public static final int STATUS_USER_ACCEPTED = 2;
    public static final int STATUS_FINISHED      = 3;
    public static final int STATUS_USER_PAID     = 4;
    public static final int STATUS_EXPIRED       = 5;
    public static final int STATUS_REVOKED       = 5;

    public WechateCreditEntity() {
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payOrderId);
        dest.writeString(this.miniprogramBusinesstype);
        dest.writeInt(this.status);
    }

    public WechateCreditEntity(Parcel in) {
        this.payOrderId = in.readString();
        this.miniprogramBusinesstype = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<WechateCreditEntity> CREATOR = new Creator<WechateCreditEntity>() {
        @Override public WechateCreditEntity createFromParcel(Parcel in) {return new WechateCreditEntity(in);}

        @Override public WechateCreditEntity[] newArray(int size) {return new WechateCreditEntity[size];}
    };
}
