/*
 * Parcelable copy of the main account's id and profile fields. After the long account_id, each
 * field is written as an int flag of 1 followed by its value, or as a lone 0 when absent. The
 * private Parcel constructor reads these flags in the same order, and CREATOR exposes it to the
 * framework.
 */
package com.telsalia.ilife.common.service.entities.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MainAccountInfo implements Parcelable {

    public long    account_id;
    public String  mobile;
    public String  nickName;
    public String  headIcon;
    public Integer      sex;  //0,未知1,男2,女
    public String  birthDay;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mobile and sex are tested only for null, so an empty mobile string is still written.
     * nickName, headIcon and birthDay use TextUtils.isEmpty, so an empty string is written as
     * absent and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(account_id);
        if (mobile != null) {
            dest.writeInt(1);
            dest.writeString(mobile);
        } else {
            dest.writeInt(0);
        }
        if (!TextUtils.isEmpty(nickName)) {
            dest.writeInt(1);
            dest.writeString(nickName);
        } else {
            dest.writeInt(0);
        }
        if (!TextUtils.isEmpty(headIcon)) {
            dest.writeInt(1);
            dest.writeString(headIcon);
        } else {
            dest.writeInt(0);
        }
        if (sex != null) {
            dest.writeInt(1);
            dest.writeInt(sex);
        } else {
            dest.writeInt(0);
        }
        if (!TextUtils.isEmpty(birthDay)) {
            dest.writeInt(1);
            dest.writeString(birthDay);
        } else {
            dest.writeInt(0);
        }
    }

    public MainAccountInfo() {

    }

    /**
     * Fields whose flag is not 1 are left unset, so absent strings stay null. An absent sex is set
     * to 0 instead of null, so for example a null sex written out comes back as 0.
     */
    private MainAccountInfo(Parcel in) {
        account_id = in.readLong();
        if (in.readInt() == 1) {
            mobile = in.readString();
        }
        if (in.readInt() == 1) {
            nickName = in.readString();
        }
        if (in.readInt() == 1) {
            headIcon = in.readString();
        }
        if (in.readInt() == 1) {
            sex = in.readInt();
        } else {
            sex = 0;
        }
        if (in.readInt() == 1) {
            birthDay = in.readString();
        }
    }

    public static final Creator<MainAccountInfo> CREATOR = new Creator<MainAccountInfo>() {
        @Override
        public MainAccountInfo createFromParcel(Parcel source) {
            return new MainAccountInfo(source);
        }

        @Override
        public MainAccountInfo[] newArray(int size) {
            return new MainAccountInfo[size];
        }
    };
}
