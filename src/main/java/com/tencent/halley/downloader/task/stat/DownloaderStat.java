/*
 * Holds the fixed string keys and integer result codes used to label the values of one download
 * result report: one event name, one key per reported parameter, and three outcome codes. There is
 * no logic here; other code reads these constants when it builds a report. Every key string is
 * distinct, and so is the number after each prefix, so a new key should take an unused string.
 */
package com.tencent.halley.downloader.task.stat;

public class DownloaderStat {

    /**
     * Event name that groups the parameters below into one report.
     */
    public static final String Beacon_DL_Event = "B_DLSDK_Result";

    /**
     * Each constant maps a parameter name to the short key written in its place. Changing a string
     * changes the key used for that parameter everywhere it is referenced.
     */
    public static final String DLParam_clientPkgName = "B2";
    public static final String DLParam_clientVersionName = "B3";
    public static final String DLParam_clientVersionCode = "B4";
    public static final String DLParam_appId = "B7";
    public static final String DLParam_apkId = "B8";
    public static final String DLParam_id = "B19";
    public static final String DLParam_type = "B18";
    public static final String DLParam_retCode = "B21";
    public static final String DLParam_result = "B22";
    public static final String DLParam_chunk = "B23";
    public static final String DLParam_appScene = "B24";
    public static final String DLParam_isSupportRange = "B28";
    public static final String DLParam_detectSize = "B14";
    public static final String DLParam_costTimeFull = "B15";
    public static final String DLParam_downSizeThisTime = "B33";
    public static final String DLParam_costThisTime = "B38";
    public static final String DLParam_knownLength = "B34";
    public static final String DLParam_flowFull = "B44";
    public static final String DLParam_flowThisTime = "B45";
    public static final String DLParam_isEaseTask = "B32";
    public static final String DLParam_phoneGuid = "B10";
    public static final String DLParam_qua1 = "B5";
    public static final String DLParam_qua2 = "B9";
    public static final String DLParam_netType = "B25";
    public static final String DLParam_sdkVersion = "B6";
    public static final String DLParam_cfgResumed = "B46";
    public static final String DLParam_taskId = "B1";
    public static final String DLParam_receivedLength = "B41";
    public static final String DLParam_retryTimes = "B47";
    /**
     * This key carries the C prefix although it sits in the B group. Place in the file and prefix
     * don't line up, so check the strings themselves before adding a key.
     */
    public static final String DLParam_AppPreHandleTime = "C48";

    /**
     * A second run of keys, all with the C prefix.
     */
    public static final String DLParam_startTime = "C16";
    public static final String DLParam_endTime = "C17";
    public static final String DLParam_retMsg = "C20";
    public static final String DLParam_memorySize = "C11";
    public static final String DLParam_remainsdCardSize = "C12";
    public static final String DLParam_savePath = "C13";
    public static final String DLParam_urls = "C26";
    public static final String DLParam_reqDetail = "C37";
    public static final String DLParam_detectUrlIndex = "C27";
    public static final String DLParam_FinishTimeGap = "C72";
    public static final String DLParam_BufferFullFilled = "C74";
    public static final String DLParam_SaveDataCostTime = "C73";

    /**
     * Keys for task counts, set apart from the per-download keys above.
     */
    public static final String DLParam_AllTasksNum = "B60";
    public static final String DLParam_MaxRunningTasksNum = "B66";

    /**
     * Mixed-prefix keys; the prefix is part of the key string, not something derived from where
     * the constant sits.
     */
    public static final String DLParam_downloadThreadInfo = "C78";
    public static final String DLParam_fullApkSize = "B77";
    public static final String DLParam_netTypes = "C79";

    /**
     * Outcome codes: success is 0, failure 1 and pause 2. The three values are distinct, so one
     * int tells the outcomes apart.
     */
    public static final int DL_Download_Success = 0;
    public static final int DL_Download_Faild = 1;
    public static final int DL_Download_Pause = 2;

}
