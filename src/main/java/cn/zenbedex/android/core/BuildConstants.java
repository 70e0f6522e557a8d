package cn.zenbedex.android.core;

/** Build and session values of the agent; the session ones are filled while a report is built. */
public class BuildConstants {
    public static String versionName = "3.0.0";
    public static String sdkChannel = "default";
    public static String appKeyValue = "";
    public static String appSecret = "";
    public static String debugFlagInfo = "";
    public static String debugFlagValue = null;
    /** Key for the stored device id; set by the host, ids are kept unencrypted-off while it is null. */
    public static String secretKey = null;
    public static String generatedUuid;
    public static String uuid;
    public static String sessionId;
    public static String stampSuffix = "";
}
