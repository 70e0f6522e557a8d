/*
 * Extends AdIpcData with the fields of a software ad for transfer between processes: type,
 * priority, show type, scene, an ad item list, texts, URLs, package name, checksum string, name
 * and size. The parcel layout is the superclass part followed by these thirteen fields. The
 * package-private constructor reads them in exactly the order writeToParcel writes them, and the
 * CREATOR builds every instance through that constructor.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.AdItem;

public class SoftAdIpcData extends AdIpcData {

    public int adType;
    public int priority;
    public int showType;
    public int sceneId;
    public ArrayList<AdItem> adItems;
    public String title;
    public String iconUrl;
    public String downloadUrl;
    public String packageName;
    public String md5;
    public String softName;
    public long fileSize;
    public String description;

    public SoftAdIpcData() {
    }

    /**
     * Package-private, so outside this package only the CREATOR creates instances from a Parcel.
     */
    SoftAdIpcData(Parcel source) {
        super(source);
        adType = source.readInt();
        priority = source.readInt();
        showType = source.readInt();
        sceneId = source.readInt();
        // adItems travels through Java serialization, so every element in the list must be
        // serializable for writeToParcel to succeed. The cast back to ArrayList is unchecked.
        adItems = (ArrayList<AdItem>) source.readSerializable();
        title = source.readString();
        iconUrl = source.readString();
        downloadUrl = source.readString();
        packageName = source.readString();
        md5 = source.readString();
        softName = source.readString();
        fileSize = source.readLong();
        description = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must come first, because the constructor calls super(source) before
        // reading its own fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(adType);
        dest.writeInt(priority);
        dest.writeInt(showType);
        dest.writeInt(sceneId);
        dest.writeSerializable(adItems);
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(downloadUrl);
        dest.writeString(packageName);
        dest.writeString(md5);
        dest.writeString(softName);
        dest.writeLong(fileSize);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<SoftAdIpcData> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return readInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createInfoArray(size);
        }

        public SoftAdIpcData readInfo(Parcel source) {
            SoftAdIpcData softAdIpcData = new SoftAdIpcData(source);
            return softAdIpcData;
        }

        public SoftAdIpcData[] createInfoArray(int size) {
            return new SoftAdIpcData[size];
        }
    };
}
