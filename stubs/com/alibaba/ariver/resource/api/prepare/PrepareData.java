// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): what a launch's prepare recorded (its start time and extras), sent to the app's client with the start.
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PrepareData implements Parcelable {
    public long beginTime = System.currentTimeMillis();
    public Bundle extras = new Bundle();

    public PrepareData() {
    }

    protected PrepareData(Parcel in) {
        beginTime = in.readLong();
        extras = in.readBundle(PrepareData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(beginTime);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrepareData> CREATOR = new Creator<PrepareData>() {
        @Override
        public PrepareData createFromParcel(Parcel in) {
            return new PrepareData(in);
        }

        @Override
        public PrepareData[] newArray(int size) {
            return new PrepareData[size];
        }
    };
}
