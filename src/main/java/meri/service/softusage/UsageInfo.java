/*
 * Parcelable value pairing a package name with a usage time, so it can be passed through a Parcel,
 * for example in an Intent or across processes.
 */
package meri.service.softusage;

import android.os.Parcel;
import android.os.Parcelable;

public class UsageInfo implements Parcelable {
    public String packageName;
    public long usageTime;
    public UsageInfo(){
        usageTime = 0;
    }
    /**
     * Reads the fields in the order writeToParcel writes them, the string and then the long;
     * changing one order without the other mixes up both fields.
     */
    public UsageInfo(Parcel parcel) {
        this.packageName = parcel.readString();
        this.usageTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flg) {
        dest.writeString(packageName);
        dest.writeLong(usageTime);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<UsageInfo> CREATOR = new Parcelable.Creator<UsageInfo>() {
        @Override
        public UsageInfo createFromParcel(Parcel parcel) {
            return new UsageInfo(parcel);
        }

        @Override
        public UsageInfo[] newArray(int size) {
            return new UsageInfo[size];
        }
    };
}
