/*
 * Holds one file's encryption job record: the source and destination paths, a suffix, a state and
 * three spare long values. It also has UI-side fields such as progress, checked, paused and two
 * bitmaps. The record crosses process boundaries as a Parcelable. writeToParcel emits seven fields
 * in a fixed order, and the CREATOR reads them back in that same order through the seven-argument
 * constructor. Every other field is left out of the parcel, so a received copy has it at its Java
 * default.
 */
package com.tencent.qqpimsecure.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;

public class FileCryptInfo implements Parcelable, Cloneable {

    /**
     * These key names are spelled like the m-prefixed field names, but nothing inside this class
     * references them.
     */
    public static final String KEY_SUFFIX = "mFileSuffix";
    public static final String ID = "id";
    public static final String KEY_SRC_PATH = "mFileSrcPath";
    public static final String KEY_DST_PATH = "mFileDstPath";
    public static final String KEY_FILE_TYPE = "mFileType";
    public static final String KEY_STATE = "mFileState";
    public static final String KEY_RESERVED1 = "mReserved1";
    public static final String KEY_RESERVED2 = "mReserved2";
    public static final String KEY_RESERVED3 = "mReserved3";

    // Status of a file
    public static final int STATE_WAITING = 0x0000;
    public static final int STATE_RUNNING = 0x0001;
    public static final int STATE_DONE = 0x0002;

    /**
     * Meant to hold one of the STATE_ values, but neither setState nor the constructor checks the
     * range.
     */
    public int state;
    public String srcPath; // src file
    public String dstPath;// dst file
    public String suffix;

    public boolean hidden;

    public int fileType;

    public long reserved1;
    public long reserved2;
    public long reserved3;

    public int progress;

    public boolean checked;

    public boolean paused;

    /**
     * Not written to the parcel. Object.clone copies only the reference, so a clone and its
     * original share this bitmap, and the same holds for bitmapDrawable.
     */
    public Bitmap mBitmap;

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getDstPath() {
        return dstPath;
    }

    public void setDstPath(String dstPath) {
        this.dstPath = dstPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getReserved1() {
        return reserved1;
    }

    public void setReserved1(long reserved1) {
        this.reserved1 = reserved1;
    }

    public long getReserved2() {
        return reserved2;
    }

    public void setReserved2(long reserved2) {
        this.reserved2 = reserved2;
    }

    public long getReserved3() {
        return reserved3;
    }

    public void setReserved3(long reserved3) {
        this.reserved3 = reserved3;
    }

    public BitmapDrawable bitmapDrawable;

    public BitmapDrawable getBitmapDrawable() {
        return bitmapDrawable;
    }

    public void setBitmapDrawable(BitmapDrawable bitmapDrawable) {
        this.bitmapDrawable = bitmapDrawable;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy through Object.clone: strings and bitmaps are shared, not duplicated.
        return super.clone();
    }

    public FileCryptInfo() {
    }

    /**
     * fileType, hidden, progress, checked, paused and both bitmaps keep their defaults (0, false,
     * null). Because the CREATOR builds instances through this constructor, those fields never
     * survive a parcel round trip.
     */
    public FileCryptInfo(String srcPath, String dstPath, String suffix,
            int state, long reserved1, long reserved2, long reserved3) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.suffix = suffix;
        this.state = state;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order srcPath, dstPath, suffix, state, reserved1, reserved2, reserved3 is the wire
        // format. readInfo reads in exactly this sequence, so adding or moving a field means
        // changing both sides together.
        dest.writeString(srcPath);
        dest.writeString(dstPath);
        dest.writeString(suffix);
        dest.writeInt(state);
        dest.writeLong(reserved1);
        dest.writeLong(reserved2);
        dest.writeLong(reserved3);
    }

    public static final Parcelable.Creator<FileCryptInfo> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return readInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createInfoArray(size);
        }

        public FileCryptInfo readInfo(Parcel source) {
            String srcPath = source.readString();
            String dstPath = source.readString();
            String suffix = source.readString();
            int state = source.readInt();
            long reserved1 = source.readLong();
            long reserved2 = source.readLong();
            long reserved3 = source.readLong();
            FileCryptInfo msg = new FileCryptInfo(srcPath, dstPath, suffix,
                    state, reserved1, reserved2, reserved3);
            return msg;
        }

        public FileCryptInfo[] createInfoArray(int size) {
            return new FileCryptInfo[size];
        }
    };
}
