/*
 * Describes one app download on top of NetworkLoadTask: the URL, sizes, a nested AppInfo with
 * package, version and checksum data, and a file name keyed on either package plus version code or
 * the URL. The mAppType value drives both the unique key and the file suffix, so setPatchInfo,
 * resetToUrl and restoreOriginalUrl set the type first and then rebuild mName. A patch download
 * keeps the full package size in fullSize, so a later switch back to the full URL can restore
 * mSize. The whole state, including the AppInfo fields, is written by writeToParcel and read back
 * by CREATOR in the same order.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.module.networkload.NetworkLoadTask;

public class AppDownloadTask extends NetworkLoadTask implements Parcelable {
    /**
     * Key names as string literals; the int constants mixed in among them are negative error codes
     * and small type codes.
     */
    public static final String APP_ID = "app_id";
    public static final String APPTYPE = "apptype";
    public static final String BUSINESS_DATA = "business_data";
    public static final String BUSINESS_TYPE = "business_type";
    public static final String CATEGORY_ID = "categoryid";
    public static final String CHANNEL_ID = "channel_id";
    public static final Creator<AppDownloadTask> CREATOR;
    public static final String COME_FROM = "come_from";
    public static final String COMPLETE_APK_URL = "complete_apk_url";
    public static final String CURRENT_SIZE = "current_size";
    public static final String CUSTOM_ID = "custom_id";
    public static final String DOWNLOAD_SPEED_AVRG = "download_speed_avrg";
    public static final String DOWNLOAD_TIME = "download_time";
    public static final String DOWNLOAD_TYPE = "download_type";
    public static final int ERROR_CANCELLED = -3;
    public static final int ERROR_FILE_WRITE = -5;
    public static final String ERROR_MSG = "error_msg";
    public static final int ERROR_NETWORK = -6;
    public static final int ERROR_NO_SPACE = -4;
    public static final String ERROR_CODE = "error_code";
    public static final int ERROR_TIMEOUT = -7;
    public static final int ERROR_UNKNOWN = -9;
    public static final int ERROR_VERIFY = -8;
    public static final String EXT_STR = "ext_str";
    public static final String EXTRA_INFO = "extra_info";
    public static final String FILE_ID = "file_id";
    public static final String ID = "_id";
    public static final String LEN = "len";
    public static final String LOGO_URL = "logo_url";
    public static final String MD5 = "md5";
    public static final String MERGED_COMPLETE_PKG_SIZE = "merged_complete_pkg_size";
    public static final String NAME = "name";
    public static final String NEW_APK_MD5 = "new_apk_md5";
    public static final String PARENT_PATH = "parent_path";
    public static final String PAUSE_STATE = "pause_state";
    public static final String PKG = "pkg";
    public static final String POS = "pos";
    public static final String PRIORITY = "priority";
    public static final String PRODUCT_ID = "product_id";
    public static final String RANGE_SUPPORT = "range_support";
    public static final String REPORT_STATE = "report_state";
    public static final String SOFT_ID = "softId";
    public static final String SOURCE = "source";
    public static final String STATE = "state";
    public static final String START_TIME = "start_time";
    public static final String STR_EXTEND = "str_extend";
    public static final String TRANS_DATA = "trans_data";
    public static final int TYPE_APK = 1;
    public static final int TYPE_JAR = 2;
    public static final int TYPE_PATCH = 1;
    public static final int TYPE_SILENT = 3;
    public static final String URL = "url";
    public static final String VER = "ver";
    public static final String VERCODE = "vercode";
    public int businessType = 0;
    public String channelTag;
    public int errorType = 0;
    /**
     * Both payloads start as empty arrays, and writeToParcel writes a zero-length array for null,
     * so a parceled copy never holds null here.
     */
    public byte[] extraDataA = new byte[0];
    public byte[] extraDataB = new byte[0];
    public int categoryId;
    public String filePath;
    public int fileId = 0;
    public long fullSize = 0;
    public boolean isSilentType = true;
    public boolean isUpdateFlag = false;
    public String mChannelId = "";
    public int mPos;
    public byte pauseFlag = 0;
    public int productId = 0;
    public int retryCount = 0;
    public int sourceId = 0;
    public int sourceType = 0;
    public String strExtend = "";
    public int softId = 0;
    public String transData = "";
    public AppInfo appInfo;
    /**
     * extraValue is reachable only through its accessors and is not written to the Parcel, so a
     * copy made through CREATOR comes back with it empty.
     */
    private String extraValue = "";
    /**
     * One field backs both accessor pairs, getMd5/setMd5 and getMd5Value/setMd5Value.
     */
    private String md5 = "";
    /**
     * Holds the URL from construction or resetToUrl, which lets restoreOriginalUrl return to it
     * after setPatchInfo has replaced mUrl.
     */
    private String originalUrl = "";
    private String patchUrl = "";
    /**
     * Selects naming: 0 or 4 give .apk and 2 gives .patch in getAppName, with any other value
     * giving .jar; 4 also switches getUniqueKey to the URL-based key, and 3 makes
     * isDownloadSilenceType true.
     */
    private int mAppType = 0;
    /**
     * Stays -1 until setStartTime or a Parcel read supplies a value.
     */
    private long mStartTime = -1;

    static {
        // A raw Creator whose createFromParcel and newArray delegate to the typed helpers below.
        CREATOR = new Creator() {
            // Read order must match writeToParcel.
            public AppDownloadTask readTask(Parcel parcel) {
                // Each boolean travels as an int, and only the value 1 reads back as true.
                boolean flag;
                AppDownloadTask task = new AppDownloadTask();
                task.mId = parcel.readInt();
                task.mSize = parcel.readLong();
                task.mState = parcel.readInt();
                task.mUrl = parcel.readString();
                task.mParentPath = parcel.readString();
                task.mCurrentSize = parcel.readLong();
                if(parcel.readInt() != 1) {
                    flag = false;
                }
                else {
                    flag = true;
                }

                task.isSupportRange = flag;
                task.mName = parcel.readString();
                task.categoryId = parcel.readInt();
                task.mPos = parcel.readInt();
                if(parcel.readInt() != 1) {
                    flag = false;
                }
                else {
                    flag = true;
                }

                task.isSilentType = flag;
                task.mAppType = parcel.readInt();
                task.md5 = parcel.readString();
                task.patchUrl = parcel.readString();
                task.originalUrl = parcel.readString();
                if(parcel.readInt() != 1) {
                    flag = false;
                }
                else {
                    flag = true;
                }

                task.isUpdateFlag = flag;
                task.mDownLoadType = parcel.readInt();
                task.fullSize = parcel.readLong();
                task.sourceId = parcel.readInt();
                task.mChannelId = parcel.readString();
                task.productId = parcel.readInt();
                task.fileId = parcel.readInt();
                task.softId = parcel.readInt();
                task.sourceType = parcel.readInt();
                task.channelTag = parcel.readString();
                task.filePath = parcel.readString();
                task.errorType = parcel.readInt();
                // appInfo is already non-null here because the no-argument constructor created it.
                task.appInfo.setSoftId(parcel.readInt());
                task.appInfo.setPackageName(parcel.readString());
                task.appInfo.setAppName(parcel.readString());
                task.appInfo.setCertMD5(parcel.readString());
                task.appInfo.setApkMd5(parcel.readString());
                task.appInfo.setVersionCode(parcel.readInt());
                task.appInfo.setLogoUrl(parcel.readString());
                task.mPauseState = parcel.readInt();
                task.businessType = parcel.readInt();
                task.strExtend = parcel.readString();
                task.mStartTime = parcel.readLong();
                task.transData = parcel.readString();
                // The length written before each array sizes the buffer; Parcel.readByteArray then
                // fills it and fails if the stored array length differs.
                int length = parcel.readInt();
                task.extraDataA = new byte[length];
                parcel.readByteArray(task.extraDataA);
                length = parcel.readInt();
                task.extraDataB = new byte[length];
                parcel.readByteArray(task.extraDataB);
                task.mErrorCode = parcel.readInt();
                task.mErrorMsg = parcel.readString();
                task.mProgress = parcel.readFloat();
                task.mPriority = parcel.readInt();
                return task;
            }

            public AppDownloadTask[] createTaskArray(int size) {
                return new AppDownloadTask[size];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                return this.readTask(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return this.createTaskArray(size);
            }
        };
    }

    /**
     * Creates an empty AppInfo so the setters in the other constructors and in readTask can fill
     * it directly.
     */
    public AppDownloadTask() {
        super();
        this.appInfo = new AppInfo();
    }

    @Override
    public boolean isDownloadSilenceType() {
        // Silent if the base class marks it so or if the app type is 3.
        return super.isDownloadSilenceType() || this.mAppType == 3;
    }

    /**
     * Uses the caller's AppInfo object itself instead of allocating one, and both mUrl and
     * originalUrl start as url.
     */
    public AppDownloadTask(AppInfo info, String url) {
        super();
        this.mUrl = url;
        this.originalUrl = url;
        this.appInfo = info;
        // Runs after appInfo is assigned because getAppName reads its package name; with mAppType
        // still 0 the name ends in .apk.
        this.mName = this.getAppName();
    }

    public AppDownloadTask(String packageName, String url, String appName, String apkMd5, int versionCode, String logoUrl) {
        this();
        System.nanoTime();
        UUID.randomUUID().toString();
        this.mUrl = url;
        this.originalUrl = url;
        this.appInfo.setAppName(appName);
        this.appInfo.setPackageName(packageName);
        this.appInfo.setApkMd5(apkMd5);
        this.appInfo.setVersionCode(versionCode);
        this.appInfo.setLogoUrl(logoUrl);
        // The name is derived only after the package and version are set; package "com.a", version
        // 7 and type 0 give "com.a7.apk".
        this.mName = this.getAppName();
    }

    public AppDownloadTask(String packageName, String url, String appName, String apkMd5, int versionCode, String logoUrl, String certMd5) {
        this(packageName, url, appName, apkMd5, versionCode, logoUrl);
        this.appInfo.setCertMD5(certMd5);
        this.categoryId = 0;
    }

    public AppDownloadTask(String packageName, String url, String appName, String apkMd5, int versionCode, String logoUrl, int appType) {
        this();
        this.mUrl = url;
        this.originalUrl = url;
        this.appInfo.setAppName(appName);
        this.appInfo.setPackageName(packageName);
        this.appInfo.setApkMd5(apkMd5);
        this.appInfo.setVersionCode(versionCode);
        this.appInfo.setLogoUrl(logoUrl);
        // The type is set before getAppName so the suffix follows it: appType 2 gives .patch,
        // while 1 or 3 give .jar.
        this.mAppType = appType;
        this.mName = this.getAppName();
    }

    public AppDownloadTask(int softId, String packageName, String url, String appName, String apkMd5, int versionCode, String logoUrl, int appType) {
        this();
        this.mUrl = url;
        this.originalUrl = url;
        this.appInfo.setSoftId(softId);
        this.appInfo.setAppName(appName);
        this.appInfo.setPackageName(packageName);
        this.appInfo.setApkMd5(apkMd5);
        this.appInfo.setVersionCode(versionCode);
        this.appInfo.setLogoUrl(logoUrl);
        this.mAppType = appType;
        this.mName = this.getAppName();
    }

    /**
     * Adds the certificate checksum and the priority on top of the eight-argument constructor.
     */
    public AppDownloadTask(int softId, String packageName, String url, String appName, String apkMd5, int versionCode, String logoUrl, int appType, String certMd5, int priority) {
        this(softId, packageName, url, appName, apkMd5, versionCode, logoUrl, appType);
        this.appInfo.setCertMD5(certMd5);
        this.mPriority = priority;
    }

    /**
     * Builds mName lazily, only while it is null and the package name is known; once it is set,
     * later type changes leave it alone, so the update methods rebuild it explicitly.
     */
    public String getAppName() {
        if(this.mName == null && this.appInfo.getPackageName() != null) {
            // Types 0 and 4 give .apk, type 2 gives .patch, and every other type gives .jar.
            if(this.mAppType != 0 && this.mAppType != 4) {
                if(this.mAppType == 2) {
                    this.mName = this.getUniqueKey() + ".patch";
                }
                else {
                    this.mName = this.getUniqueKey() + ".jar";
                }
            }
            else {
                this.mName = this.getUniqueKey() + ".apk";
            }
        }

        return this.mName;
    }

    /**
     * These ids sit on the task itself; this softId is separate from appInfo's softId, and both
     * are parceled.
     */
    public void setIds(int productId, int fileId, int softId, int sourceId) {
        this.productId = productId;
        this.fileId = fileId;
        this.softId = softId;
        this.sourceId = sourceId;
    }

    @Override
    public String getUniqueKey() {
        // Type 4 keys on the MD5Util result for mUrl, so tasks with the same URL share a key;
        // other types join package name and version code, so "com.a" and 7 give "com.a7", and a
        // null package gives "null7".
        return this.mAppType == 4 ? MD5Util.encyptToSubHexString(this.mUrl) : this.appInfo.getPackageName() + this.appInfo.getVersionCode();
    }

    public void updatePatchName() {
        this.mName = this.getUniqueKey() + ".patch";
    }

    public void updateApkName() {
        this.mName = this.getUniqueKey() + ".apk";
    }

    /**
     * File names follow the current unique key, so they change if mAppType moves to or from 4.
     */
    public String getApkFileName() {
        return this.getUniqueKey() + ".apk";
    }

    public String getPatchFileName() {
        return this.getUniqueKey() + ".patch";
    }

    /**
     * Switches to a full download from a new URL: fullSize becomes the size, the type returns to
     * 0, originalUrl is replaced too, and the name is rebuilt as .apk.
     */
    public void resetToUrl(String url) {
        this.isUpdateFlag = false;
        this.mSize = this.fullSize;
        this.fullSize = 0;
        // The type must be reset before updateApkName, because getUniqueKey reads mAppType.
        this.setAppType(0);
        this.mUrl = url;
        this.originalUrl = url;
        this.updateApkName();
        // mChangeUrl is copied after mUrl is updated, so the base-class change-URL fields start
        // from the new address.
        this.mChangeUrl = this.mUrl;
        this.isOnChangeRetry = false;
    }

    /**
     * Like resetToUrl, but returns to originalUrl; after setPatchInfo(u, p, 300, 5000) it leaves
     * mSize at 5000, fullSize at 0, mAppType at 0 and an .apk name.
     */
    public void restoreOriginalUrl() {
        this.isUpdateFlag = false;
        this.mSize = this.fullSize;
        this.fullSize = 0;
        this.setAppType(0);
        this.mUrl = this.originalUrl;
        this.updateApkName();
        this.mChangeUrl = this.mUrl;
        this.isOnChangeRetry = false;
    }

    /**
     * Turns the task into a patch download: type 2, mUrl set to url, a .patch name, mSize set to
     * the patch size and fullSize kept for a later restore; originalUrl is left untouched, so
     * restoreOriginalUrl can go back to the full file.
     */
    public void setPatchInfo(String url, String patchUrl, long size, long fullSize) {
        this.isUpdateFlag = false;
        this.setAppType(2);
        this.mUrl = url;
        this.patchUrl = patchUrl;
        this.updatePatchName();
        this.mChangeUrl = this.mUrl;
        this.isOnChangeRetry = false;
        this.mSize = size;
        this.fullSize = fullSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAppType() {
        return this.mAppType;
    }

    public void setAppType(int appType) {
        this.mAppType = appType;
    }

    /**
     * The field order here is the format readTask mirrors, so adding or moving a field needs the
     * same change on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int updateFlag = 1;
        int length = 0;
        parcel.writeInt(this.mId);
        parcel.writeLong(this.mSize);
        parcel.writeInt(this.mState);
        parcel.writeString(this.mUrl);
        parcel.writeString(this.mParentPath);
        parcel.writeLong(this.mCurrentSize);
        // Booleans are written as 1 or 0.
        int flag = this.isSupportRange ? 1 : 0;
        parcel.writeInt(flag);
        parcel.writeString(this.mName);
        parcel.writeInt(this.categoryId);
        parcel.writeInt(this.mPos);
        flag = this.isSilentType ? 1 : 0;
        parcel.writeInt(flag);
        parcel.writeInt(this.mAppType);
        parcel.writeString(this.md5);
        parcel.writeString(this.patchUrl);
        parcel.writeString(this.originalUrl);
        if(!this.isUpdateFlag) {
            updateFlag = 0;
        }

        parcel.writeInt(updateFlag);
        parcel.writeInt(this.mDownLoadType);
        parcel.writeLong(this.fullSize);
        parcel.writeInt(this.sourceId);
        parcel.writeString(this.mChannelId);
        parcel.writeInt(this.productId);
        parcel.writeInt(this.fileId);
        parcel.writeInt(this.softId);
        parcel.writeInt(this.sourceType);
        parcel.writeString(this.channelTag);
        parcel.writeString(this.filePath);
        parcel.writeInt(this.errorType);
        parcel.writeInt(this.appInfo.getSoftId());
        parcel.writeString(this.appInfo.getPackageName());
        parcel.writeString(this.appInfo.getAppName());
        parcel.writeString(this.appInfo.getCertMD5());
        parcel.writeString(this.appInfo.getApkMd5());
        parcel.writeInt(this.appInfo.getVersionCode());
        parcel.writeString(this.appInfo.getLogoUrl());
        parcel.writeInt(this.mPauseState);
        parcel.writeInt(this.businessType);
        parcel.writeString(this.strExtend);
        parcel.writeLong(this.mStartTime);
        parcel.writeString(this.transData);
        // A null array is written as length 0 plus an empty array, so readTask always finds a
        // length followed by a byte array of that size.
        byte[] bytes = this.extraDataA == null ? new byte[0] : this.extraDataA;
        if(this.extraDataA != null) {
            length = this.extraDataA.length;
        }

        parcel.writeInt(length);
        parcel.writeByteArray(bytes);
        if(this.extraDataB == null) {
            bytes = new byte[0];
        }
        else {
            bytes = this.extraDataB;
        }

        length = this.extraDataB == null ? 0 : this.extraDataB.length;

        parcel.writeInt(length);
        parcel.writeByteArray(bytes);
        parcel.writeInt(this.mErrorCode);
        parcel.writeString(this.mErrorMsg);
        parcel.writeFloat(this.mProgress);
        parcel.writeInt(this.mPriority);
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5Value() {
        return this.md5;
    }

    public void setMd5Value(String md5) {
        this.md5 = md5;
    }

    public String getExtraValue() {
        return this.extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public String getPatchUrl() {
        return this.patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    /**
     * Returns filePath when it is set; otherwise it joins mParentPath with the .apk name, even for
     * patch tasks, so "/d" and key "com.a7" give "/d/com.a7.apk".
     */
    public String getDownloadPath() {
        return TextUtils.isEmpty(this.filePath) ? this.mParentPath + File.separator + this.getApkFileName() : this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // mUniqueKey and mCustomUniqueKey are base-class fields printed as they stand, not the
        // result of getUniqueKey.
        return String.format("mUniqueKey=%s, mCustomUniqueKey=%s, mId=%d, mParentPath=%s, mName=%s, mAppType=%d, mCategoryID=%d, mCurrentSize=%d, mSize=%d, mProgress=%f, mErrorCode=%d, mErrorMsg=%s, mState=%d, mStatePause=%d, mPriority=%d", this.mUniqueKey, this.mCustomUniqueKey, Integer.valueOf(this.mId), this.mParentPath, this.mName, Integer.valueOf(this.mAppType), Integer.valueOf(this.categoryId), Long.valueOf(this.mCurrentSize), Long.valueOf(this.mSize), Float.valueOf(this.mProgress), Integer.valueOf(this.mErrorCode), this.mErrorMsg, Integer.valueOf(this.mState), Integer.valueOf(this.mPauseState), Integer.valueOf(this.mPriority));
    }

    /**
     * A non-static inner holder for package name, app name, checksums, version code, logo URL and
     * softId; readTask and writeToParcel each copy every one of these fields, so a new field here
     * must be added to both.
     */
    public class AppInfo {
        private String apkMd5;
        private String certMd5;
        private String logoUrl;
        private String mAppName;
        private String packageName;
        private int softId;
        private int versionCode;

        public int getSoftId() {
            return this.softId;
        }

        public void setSoftId(int softId) {
            this.softId = softId;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppName() {
            return this.mAppName;
        }

        public void setAppName(String appName) {
            this.mAppName = appName;
        }

        public String getCertMD5() {
            return this.certMd5;
        }

        public void setCertMD5(String certMd5) {
            this.certMd5 = certMd5;
        }

        public String getApkMd5() {
            return this.apkMd5;
        }

        public void setApkMd5(String apkMd5) {
            this.apkMd5 = apkMd5;
        }

        public int getVersionCode() {
            return this.versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getLogoUrl() {
            return this.logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }
}
