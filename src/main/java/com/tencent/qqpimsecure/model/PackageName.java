/*
 * Wraps a single package name string so it can be passed through a Parcel. writeToParcel writes
 * only that string. The CREATOR rebuilds an instance with the default constructor and then calls
 * setPackageName with the string it reads.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageName implements Parcelable {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel string writing accepts null, so an unset name arrives as null on the receiving
        // side.
        dest.writeString(packageName);
    }

    public static final Parcelable.Creator<PackageName> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return readPackageName(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createPackageNameArray(size);
        }

        public PackageName[] createPackageNameArray(int size) {
            return new PackageName[size];
        }

        public PackageName readPackageName(Parcel source) {
            PackageName packageName = new PackageName();
            packageName.setPackageName(source.readString());
            return packageName;
        }
    };
}
