/*
 * Holds the downloader's tunable settings as static state and turns them into per-request values.
 * The timeout and section-size getters read the current network type from
 * DownloaderApn.getNetType(), so they reflect whatever DownloaderApn.updateApn last recorded.
 * Setters for progress interval, buffer size and task counts clamp the input into fixed ranges;
 * the string setters turn empty or null input into "", or ignore it. Path helpers build the save
 * directory and the temp and config file names from a target file name.
 */
package com.tencent.halley.common.downloader_detector;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.halley.common.FileLog;
import com.tencent.halley.common.SDKBaseInfo;
import com.tencent.halley.common.Utils;

/**
 * 下载相关的一些配置管理。
 */
public class ConfigManager {

    public static final String TAG = "ConfigManager";
    /**
     * Progress callback interval in milliseconds; volatile so a value set on one thread is seen by
     * download threads. The 500 default lies inside [MinProgressInterval, MaxProgressInterval],
     * but only setProgressInterval clamps, so writing this public field directly skips the range
     * check.
     */
    public static volatile int ProgressInterval = 500;
    public static boolean reportDetail = true;
    /**
     * Starts at 10 MB, which equals MaxDataBufferSize; setDataBufferSize keeps later values within
     * 4 MB to 10 MB.
     */
    public static int DataBufferSize = 10 * 1024 * 1024;
    public static int sDownloadThreadPriority = 5;
    /**
     * The defaults 3 and 2 lie within the ranges that setEaseTaskNum (1 to 6) and setMassTaskNum
     * (1 to 4) enforce.
     */
    public static int sEaseTaskNum = 3;
    public static int sMassTaskNum = 2;
    public static String sPhoneGuid = "";        ///由外层设置进来
    public static String sQua2 = "";
    public static String sQua1 = "";
    public static boolean sEnableUserAction = true;
    public static int sSaveServiceInterval = 50;

    /**
     * Suffix added by getTempFileName; setTempFileSubfix only replaces it with a non-empty value.
     */
    public static String sSubFix = ".temp";
    /**
     * 524288 bytes; isTinyTask is true only for lengths strictly below this.
     */
    public static final int Tiny_File_Length = 512 * 1024;
    public static final String DefaultDownloadDir = "HalleyDownload";


    public static final int Connect_Timeout_2g = 20 * 1000;
    public static final int Read_Timeout_2g = 20 * 1000;

    public static final int Connect_Timeout_3g = 20 * 1000;
    public static final int Read_Timeout_3g = 20 * 1000;

    public static final int Connect_Timeout_Wifi = 20 * 1000;
    public static final int Read_Timeout_Wifi = 20 * 1000;

    public static final int Connect_Timeout_Default = 20 * 1000;
    public static final int Read_Timeout_Default = 20 * 1000;

    public static final int Socket_Buffer_Size = 16384;//16K

    public static final int MinProgressInterval = 200; //最小回调间隔时间
    public static final int MaxProgressInterval = 1000; //最大回调间隔时间

    public static final int MinDataBufferSize = 4 * 1024 * 1024;
    public static final int MaxDataBufferSize = 10 * 1024 * 1024;

    public static final int Range_Length_Wap_Limit = 512 * 1024;                 ////wap接口下，要求请求的数据范围不超过这个值
    /**
     * 3G uses the smaller 512 KB lower bound, while 2G, Wifi and the default all use 1 MB.
     */
    public static final int Section_Length_Lower_3g = Range_Length_Wap_Limit;     //3G 下的最小值，与 wap 请求范围上限相同
    public static final int Section_Length_Lower_2g = 1024 * 1024;               //2G 标准最小值
    public static final int Section_Length_Lower_Wifi = 1024 * 1024;              // Wifi 下的标准最小值
    public static final int Section_Length_Lower_Default = Section_Length_Lower_Wifi;


    public static final int MAX_BAK_URLS_NUM = 3;
    public static final int MassTaskNum_Lower = 1;
    public static final int MassTaskNum_upper = 4;

    public static final int EaseTaskNum_Lower = 1;
    public static final int EaseTaskNum_upper = 6;


    public static String getCfgFileName(String saveFileName) {
        return String.format("%s%s", saveFileName, CfgFileSubFix);
    }

    public static String getCfgFilePath(String saveDir, String saveFileName) {
        // Joins directory, name and the config suffix with "/", for example ("/data/dl", "a.apk")
        // gives "/data/dl/a.apk.bdcfg"; a trailing slash on saveDir is not removed.
        return String.format("%s/%s%s", saveDir, saveFileName, CfgFileSubFix);
    }

    public static final String CfgFileSubFix = ".bdcfg";

    //等待HTTP连接超时
    public static int getConnectTimeout() {
        // Every network type maps to the same 20-second value, but the per-type constants let each
        // be tuned separately; 4G has no case and takes the default.
        int netType = DownloaderApn.getNetType();
        switch (netType) {
            case DownloaderApn.DL_NetType_2G:
                return Connect_Timeout_2g;
            case DownloaderApn.DL_NetType_3G:
                return Connect_Timeout_3g;
            case DownloaderApn.DL_NetType_Wifi:
                return Connect_Timeout_Wifi;
            case DownloaderApn.DL_NetType_Unknow:
                return Connect_Timeout_2g;
        }
        return Connect_Timeout_Default;
    }

    //等待接收数据超时
    public static int getReadTimeout() {
        int netType = DownloaderApn.getNetType();
        switch (netType) {
            case DownloaderApn.DL_NetType_2G:
                return Read_Timeout_2g;
            case DownloaderApn.DL_NetType_3G:
                return Read_Timeout_3g;
            case DownloaderApn.DL_NetType_Wifi:
                return Read_Timeout_Wifi;
            case DownloaderApn.DL_NetType_Unknow:
                return Read_Timeout_2g;
        }
        return Read_Timeout_Default;
    }

    /**
     * 2G and Wifi give 1 MB, 3G gives 512 KB; unknown and 4G have no case and fall through to the
     * 1 MB default.
     */
    public static int getSectionLengthLowerLimit() {
        int netType = DownloaderApn.getNetType();
        switch (netType) {
            case DownloaderApn.DL_NetType_Wifi:
                return Section_Length_Lower_Wifi;
            case DownloaderApn.DL_NetType_2G:
                return Section_Length_Lower_2g;
            case DownloaderApn.DL_NetType_3G:
                return Section_Length_Lower_3g;
        }
        return Section_Length_Lower_Default;
    }

    public static int getRangeLengthWapLimit() {
        return Range_Length_Wap_Limit;
    }

    public static int getSocketBufferSize() {
        return Socket_Buffer_Size;
    }

    public static int getProgressInterval() {
        return ProgressInterval;
    }

    public static int getDataBufferSize() {
        return DataBufferSize;
    }

    public static int getEaseTaskNum() {
        return sEaseTaskNum;
    }

    public static int getMassTaskNum() {
        return sMassTaskNum;
    }


    public static boolean isSpecifiedSaveName(String saveName) {
        return (!Utils.isEmpty(saveName));
    }

    /**
     * Prefers the external storage directory and falls back to the app's internal files directory
     * when getSDCardDir returns an empty string because storage is not ready.
     */
    public static String getDefaultSaveDir() {
        StringBuilder dirPath = new StringBuilder();
        String sdcardDir = getSDCardDir();
        if (TextUtils.isEmpty(sdcardDir)) {
            sdcardDir = getPhoneDir();
        }
        dirPath.append(sdcardDir);
        return dirPath.toString();
    }

    /**
     * get downloader dir in private dir.
     */
    public static String getPhoneDir() {
        Context context = SDKBaseInfo.getAppContext();
        StringBuilder dirPath = new StringBuilder();
        dirPath.append(context.getFilesDir().toString());
        return dirPath.toString();
    }

    /**
     * get downloader dir in sdcard, for example: /sdcard/com.inner.packagename/HalleyDownload.
     */
    public static String getSDCardDir() {
        // An empty return tells getDefaultSaveDir to use internal storage instead.
        if (!DownloaderUtils.isExternalStorageReady()) {
            return "";
        }

        String packageName = DownloaderUtils.getPackageName();

        StringBuilder dirPath = new StringBuilder();
        dirPath.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append("/").append(packageName).append("/").append(DefaultDownloadDir);
        return dirPath.toString();
    }

    /**
     * for example: xxx.flv.temp.
     */
    public static String getTempFileName(String saveFileName) {
        // Uses the current sSubFix, so changing the suffix after a download has started gives a
        // different temp name for the same file.
        return String.format("%s%s", saveFileName, sSubFix);
    }

    public static int getReqFailTimeLower() {
        return 20 * 1000;
    }

    public static int getReqFailTimeUpper() {
        return 60 * 1000;
    }

    public static void setProgressInterval(int interval) {
        // Clamps to [200, 1000] ms, for example 50 becomes 200, 5000 becomes 1000 and 700 stays
        // 700.
        ProgressInterval = Math.min(Math.max(interval, MinProgressInterval), MaxProgressInterval);
    }

    public static void setDataBufferSize(int size) {
        // Clamps to [4 MB, 10 MB], for example a 1 MB request becomes 4194304 bytes.
        DataBufferSize = Math.min(Math.max(size, MinDataBufferSize), MaxDataBufferSize);
    }

    public static boolean isTinyTask(long totalLength) {
        return (totalLength < Tiny_File_Length);
    }

    public static void setDownloadThreadPriority(int threadPriority) {
        // Stored as given, with no range check, unlike the other setters.
        sDownloadThreadPriority = threadPriority;
    }


    public static void setEaseTaskNum(int taskNum) {
        // Clamps to [1, 6], so 0 becomes 1 and 10 becomes 6.
        sEaseTaskNum = Math.min(Math.max(taskNum, EaseTaskNum_Lower), EaseTaskNum_upper);
    }

    public static void setMassTaskNum(int taskNum) {
        // Clamps to [1, 4], so 8 becomes 4.
        sMassTaskNum = Math.min(Math.max(taskNum, MassTaskNum_Lower), MassTaskNum_upper);
    }

    public static void setPhoneGuid(String guid) {
        // Null or empty input is stored as "", so readers never see null.
        sPhoneGuid = (TextUtils.isEmpty(guid)) ? "" : guid;
    }

    public static void setClientQua2(String qua2) {
        sQua2 = (TextUtils.isEmpty(qua2)) ? "" : qua2;
    }

    public static void setClientQua1(String qua1) {
        sQua1 = (TextUtils.isEmpty(qua1)) ? "" : qua1;
    }

    public static void setTempFileSubfix(String tempFilSubfix) {
        if (!TextUtils.isEmpty(tempFilSubfix))
            sSubFix = tempFilSubfix;
    }


    public static void enableUserAction(boolean isEnable) {
        FileLog.i(TAG, "enableUserAction:" + isEnable);
        sEnableUserAction = isEnable;
    }

    /**
     * Returns true for codes -30 through -22 inclusive and for -48 and -62, and false for every
     * other code.
     */
    public static boolean isHttpException(int code) {
        if (code >= -30 && code <= -22) {
            return true;
        } else if (code == -48) {
            return true;
        } else if (code == -62) {
            return true;
        }

        return false;
    }


}
