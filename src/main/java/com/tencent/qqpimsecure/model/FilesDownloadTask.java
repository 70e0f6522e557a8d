/*
 * Describes one file download on top of NetworkLoadTask, adding a save path, a file type, a
 * creation time and an expected size. A task built in code gets a random UUID key and the current
 * time. A task rebuilt from a Parcel lets the superclass read its own part first, then reads these
 * four fields in the order writeToParcel wrote them.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import pelmelix.common.module.networkload.NetworkLoadTask;

import unnamed.Logger;

public class FilesDownloadTask extends NetworkLoadTask {

    public static final long UNKNOWN_SIZE = -1;

    public String savePath;
    public int fileType;
    public long mStartTime;
    public long fileSize;

    public FilesDownloadTask() {
        super();
        // A new random key on every construction, so two tasks for the same URL and path still
        // have different keys.
        mUniqueKey = UUID.randomUUID().toString();
        mStartTime = System.currentTimeMillis();
        // Stays -1 unless the five-argument constructor or the sender's parcel supplies a size.
        fileSize = UNKNOWN_SIZE;
        Logger.i("FileDownloadTask", "[ll_filesDownload] " + "生成了一个新的" + "FilesDownloadTask，uniqueKey为：" + mUniqueKey);
    }

    public FilesDownloadTask(String url, String savePath, int priority, int fileType, long fileSize) {
        // Runs the no-argument constructor first, so the key, start time and UNKNOWN_SIZE default
        // are set before the caller's values overwrite fileSize and the rest.
        this();
        this.mUrl = url;
        this.savePath = savePath;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.mPriority = priority;
    }

    public boolean isSpecialFileType() {
        // True only when fileType is exactly 2.
        return this.fileType == 2;
    }

    /**
     * Does not run the no-argument constructor: no new key is generated here, and mStartTime keeps
     * the value the sender wrote.
     */
    public FilesDownloadTask(Parcel source) {
        super(source);
        savePath = source.readString();
        fileType = source.readInt();
        mStartTime = source.readLong();
        fileSize = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(savePath);
        dest.writeInt(fileType);
        dest.writeLong(mStartTime);
        dest.writeLong(fileSize);
    }

    public static final Parcelable.Creator<FilesDownloadTask> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return readTask(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createTaskArray(size);
        }

        public FilesDownloadTask readTask(Parcel source) {
            return new FilesDownloadTask(source);
        }

        public FilesDownloadTask[] createTaskArray(int size) {
            return new FilesDownloadTask[size];
        }
    };

    @Override
    public String toString() {
        return String.format("FilesDownloadTask: unique key = %s, url = %s",
                mUniqueKey, mUrl);
    }

}
