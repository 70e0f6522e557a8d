/*
 * Holds one available app update, combining data about the installed copy with the server's
 * newest-version details, and turns it into an AppDownloadTask. fillFrom copies fields from a
 * LocalAppInfo and a MySoftSimpleInfo; toAppDownloadTask then builds a full download, or a patch
 * download when hasDiffFile holds. setDiffInfo and clearDiffInfo change the patch fields that
 * hasDiffFile checks. The entity is carried through Parcels by writeToParcel and the CREATOR
 * below, which read and write fields in the same order.
 */
package com.tencent.qqpimsecure.model;

import QQPIM.MySoftSimpleInfo;
import QQPIM.SoftSimpleInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import pelmelix.common.module.software.AppEntity;

import unnamed.AppInfoService;
import unnamed.LocalAppInfo;
import unnamed.ServiceLocator;

public class AvailUpdateEntity implements Parcelable {
    public static final int STATE_IGNORE = 1;
    public static final int STATE_UPDATE = 0;
    public static final Creator<AvailUpdateEntity> CREATOR;
    public static final String ID = "_id";
    public String apkFileMd5;
    public String apkPath;
    public String diffFileMd5;
    public long diffFileSize;
    public String diffFileUrl;
    public int fileId;
    public long fileSize;
    public String fileUrl;
    public String function;
    public String logoUrl;
    public String mAppName;
    public String mChannelId;
    public String mVersion;
    public int mType;
    /**
     * Neither parceled nor set by fillFrom, so it stays null unless setExtra is called.
     */
    private Object extra;
    public String newestVersion;
    public int newestVersionCode;
    public String packageName;
    public String publishTime;
    public int productId;
    public boolean isSystemApp;
    public int softId;
    public String strSource;
    public long mSize;
    public int source;
    public int versionCode;

    static {
        // A raw Creator whose methods delegate to the typed helpers below.
        CREATOR = new Creator() {
            // Read order must match writeToParcel.
            public AvailUpdateEntity readEntity(Parcel parcel) {
                AvailUpdateEntity entity = new AvailUpdateEntity();
                entity.mAppName = parcel.readString();
                entity.packageName = parcel.readString();
                entity.mSize = parcel.readLong();
                entity.mVersion = parcel.readString();
                entity.versionCode = parcel.readInt();
                entity.apkPath = parcel.readString();
                // Only the value 1 reads back as true.
                boolean systemApp = parcel.readInt() == 1 ? true : false;
                entity.isSystemApp = systemApp;
                entity.newestVersion = parcel.readString();
                entity.newestVersionCode = parcel.readInt();
                entity.fileUrl = parcel.readString();
                entity.logoUrl = parcel.readString();
                entity.fileSize = parcel.readLong();
                entity.strSource = parcel.readString();
                entity.function = parcel.readString();
                entity.publishTime = parcel.readString();
                entity.diffFileSize = parcel.readLong();
                entity.diffFileUrl = parcel.readString();
                entity.apkFileMd5 = parcel.readString();
                entity.diffFileMd5 = parcel.readString();
                entity.mChannelId = parcel.readString();
                entity.productId = parcel.readInt();
                entity.fileId = parcel.readInt();
                entity.softId = parcel.readInt();
                entity.source = parcel.readInt();
                entity.mType = parcel.readInt();
                return entity;
            }

            public AvailUpdateEntity[] createEntityArray(int size) {
                return new AvailUpdateEntity[size];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                return this.readEntity(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return this.createEntityArray(size);
            }
        };
    }

    /**
     * Every String field starts empty rather than null, so writeToParcel on a fresh entity writes
     * empty strings.
     */
    public AvailUpdateEntity() {
        super();
        this.productId = 0;
        this.fileId = 0;
        this.softId = 0;
        this.source = 0;
        this.mType = 0;
        this.packageName = "";
        this.mAppName = "";
        this.mSize = 0;
        this.mVersion = "";
        this.versionCode = 0;
        this.apkPath = "";
        this.isSystemApp = false;
        this.newestVersion = "";
        this.newestVersionCode = 0;
        this.logoUrl = "";
        this.fileUrl = "";
        this.fileSize = 0;
        this.function = "";
        this.strSource = "";
        this.publishTime = "";
        this.diffFileSize = 0;
        this.diffFileUrl = "";
        this.apkFileMd5 = "";
        this.diffFileMd5 = "";
        this.mChannelId = "";
        this.extra = null;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return this.extra;
    }

    /**
     * Copies installed-app fields from localApp and update fields from the SoftSimpleInfo inside
     * info; softInfo and its softkey are dereferenced directly, so either being null throws.
     */
    public void fillFrom(LocalAppInfo localApp, MySoftSimpleInfo info, String defaultFunction) {
        SoftSimpleInfo softInfo = info.getSoftSimpleInfo();
        this.mAppName = localApp.getAppName();
        this.packageName = localApp.getPackageName();
        this.mSize = localApp.getSize();
        this.mVersion = localApp.getVersion();
        this.versionCode = localApp.getVersionCode();
        this.apkPath = localApp.getApkPath();
        this.isSystemApp = localApp.isSystemApp();
        this.newestVersion = softInfo.softkey.newest_version;
        this.newestVersionCode = softInfo.softkey.versioncode;
        this.fileUrl = softInfo.fileurl;
        this.logoUrl = softInfo.logourl;
        this.fileSize = softInfo.filesize;
        // Small values are treated as a different unit and scaled up.
        if(this.fileSize < 100) {
            this.fileSize *= 1024;
        }

        this.strSource = softInfo.strSource;
        this.function = info.getFunction();
        // A null or empty function falls back to defaultFunction.
        if((this.function == null) || (this.function.length() <= 0)) {
            this.function = defaultFunction;
        }

        this.publishTime = softInfo.publishtime;
        this.diffFileSize = softInfo.diffFileSizeByte;
        this.diffFileUrl = softInfo.diffFileUrl;
        this.apkFileMd5 = softInfo.apkFileMd5;
        this.mChannelId = softInfo.channelId;
        this.productId = softInfo.iProductID;
        this.fileId = softInfo.iFileID;
        this.softId = softInfo.iSoftID;
        this.source = softInfo.softkey.source;
    }

    public boolean hasDiffFile() {
        // True only when diffFileSize is positive and diffFileUrl is non-empty; a size of 0 or an
        // empty URL means a full download.
        boolean result = this.diffFileSize <= 0 || (TextUtils.isEmpty(this.diffFileUrl)) ? false : true;
        return result;
    }

    public AppDownloadTask toAppDownloadTask(int categoryId, boolean silent) {
        // Looks up the installed app to reuse its certificate checksum; when no entry comes back,
        // certMd5 stays null.
        AppEntity appEntity = ((AppInfoService)ServiceLocator.getService(12)).getAppInfo(this.packageName, 16);
        String certMd5 = appEntity == null ? null : appEntity.getCertMD5();
        AppDownloadTask task = new AppDownloadTask(this.packageName, this.fileUrl, this.mAppName, this.newestVersion, this.newestVersionCode, this.logoUrl, certMd5);
        // fileSize is multiplied by 1024 here, so 2000 becomes 2048000.
        task.mSize = this.fileSize * 1024;
        task.mChannelId = this.mChannelId;
        task.setIds(this.productId, this.fileId, this.softId, this.source);
        task.categoryId = categoryId;
        // For a patch, setPatchInfo replaces mUrl with diffFileUrl, overwrites mSize with
        // diffFileSize and keeps fileSize * 1024 as fullSize, which restoreOriginalUrl can
        // restore.
        if(this.hasDiffFile()) {
            task.setPatchInfo(this.diffFileUrl, this.apkFileMd5, this.diffFileSize, this.fileSize * 1024);
        }

        // Silent marking runs last, after any switch to a patch.
        if(silent) {
            task.setToDownloadSilenceType();
        }

        return task;
    }

    public void setDiffInfo(long diffFileSize, String diffFileUrl, String apkFileMd5, String diffFileMd5) {
        this.diffFileSize = diffFileSize;
        this.diffFileUrl = diffFileUrl;
        this.apkFileMd5 = apkFileMd5;
        this.diffFileMd5 = diffFileMd5;
    }

    /**
     * Zeroing the size and emptying the URL make hasDiffFile false; diffFileMd5 is left as it is.
     */
    public void clearDiffInfo() {
        this.diffFileSize = 0;
        this.diffFileUrl = "";
        this.apkFileMd5 = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mAppName);
        parcel.writeString(this.packageName);
        parcel.writeLong(this.mSize);
        parcel.writeString(this.mVersion);
        parcel.writeInt(this.versionCode);
        parcel.writeString(this.apkPath);
        flags = this.isSystemApp ? 1 : 0;
        parcel.writeInt(flags);
        parcel.writeString(this.newestVersion);
        parcel.writeInt(this.newestVersionCode);
        parcel.writeString(this.fileUrl);
        parcel.writeString(this.logoUrl);
        parcel.writeLong(this.fileSize);
        parcel.writeString(this.strSource);
        parcel.writeString(this.function);
        parcel.writeString(this.publishTime);
        parcel.writeLong(this.diffFileSize);
        parcel.writeString(this.diffFileUrl);
        parcel.writeString(this.apkFileMd5);
        parcel.writeString(this.diffFileMd5);
        parcel.writeString(this.mChannelId);
        parcel.writeInt(this.productId);
        parcel.writeInt(this.fileId);
        parcel.writeInt(this.softId);
        parcel.writeInt(this.source);
        parcel.writeInt(this.mType);
    }
}
