/*
 * Carries a driver's license details (name, number, level, validity start and end) as strings, and
 * lets them be passed between Android components through a Parcel.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class DriverInfo implements DontObfuscateInterface, Parcelable {
    public String name;
    public String licenseNo;
    public String licenseLevel;
    public String licenseStartTime;
    public String licenseEndTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(licenseNo);
        dest.writeString(licenseLevel);
        dest.writeString(licenseStartTime);
        dest.writeString(licenseEndTime);
    }

    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel source) {
            return new DriverInfo(source);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };

    /**
     * Reads the five strings back in exactly the order writeToParcel wrote them.
     */
    public DriverInfo(Parcel in) {
        name = in.readString();
        licenseNo = in.readString();
        licenseLevel = in.readString();
        licenseStartTime = in.readString();
        licenseEndTime = in.readString();
    }

    /**
     * Creates an empty instance, as DriverOcrResponse.Data does for its default driveInfo.
     */
    public DriverInfo() {
    }
}
