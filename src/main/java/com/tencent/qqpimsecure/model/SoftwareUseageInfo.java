/*
 * Records how often an app was launched between two dates, in two formats. One is a
 * semicolon-joined text form built by toSerialString and parsed by fromSerialString. The other is
 * a Parcel form in which the dates travel as serialized Date objects and the name and count as
 * plain values.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class SoftwareUseageInfo implements Parcelable {
    public String packageName;
    public Date startDate;
    public Date endDate;
    public int launchCount;

    public SoftwareUseageInfo(String packageName, Date startDate, Date endDate, int launchCount) {
        this.packageName = packageName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.launchCount = launchCount;
    }

    /**
     * Private, so only fromSerialString and the CREATOR create instances with fields unset.
     */
    private SoftwareUseageInfo() {
    }

    public static String toSerialString(SoftwareUseageInfo info) {
        // The format is name;startMillis;endMillis;count. For example, package a.b used from 1000
        // to 2000 ms with 3 launches gives "a.b;1000;2000;3". A null date throws
        // NullPointerException at getTime.
        String str =  info.packageName + ";";
        str += info.startDate.getTime() + ";";
        str += info.endDate.getTime() + ";";
        str += info.launchCount;
        return str;
    }

    public static SoftwareUseageInfo fromSerialString(String serialString) {
        SoftwareUseageInfo info = null;
        // split drops trailing empty fields, so "a.b;1000;2000;" yields three parts and the method
        // returns null.
        String infoArray[] = serialString.trim().split(";");
        if (infoArray == null || infoArray.length < 4) {
            return info;
        } else {
            info = new SoftwareUseageInfo();
            try {
                info.packageName = infoArray[0];
                info.startDate = new Date(Long.parseLong(infoArray[1]));
                info.endDate = new Date(Long.parseLong(infoArray[2]));
                info.launchCount = Integer.parseInt(infoArray[3]);
            } catch (Exception e) {
                info = new SoftwareUseageInfo(infoArray[0], new Date(), new Date(), 0);
            }
            return info;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        // Dates are written with Java serialization, and readInfo casts them back in the same
        // order.
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
        dest.writeInt(launchCount);
    }

    public static final Parcelable.Creator<SoftwareUseageInfo> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return readInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createInfoArray(size);
        }

        public SoftwareUseageInfo readInfo(Parcel source) {
            SoftwareUseageInfo info = new SoftwareUseageInfo();
            info.packageName = source.readString();
            info.startDate = (Date) source.readSerializable();
            info.endDate = (Date) source.readSerializable();
            info.launchCount = source.readInt();
            return info;
        }

        public SoftwareUseageInfo[] createInfoArray(int size) {
            return new SoftwareUseageInfo[size];
        }
    };
}
