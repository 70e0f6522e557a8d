package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of ad data passed between processes. Subclasses write their own fields after calling
 * {@link #writeToParcel} and read them after the {@link #AdIpcData(Parcel)} constructor.
 */
public abstract class AdIpcData implements Parcelable {

    protected AdIpcData() {
    }

    protected AdIpcData(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
