/*
 * Process-wide mutable settings held only in static fields, with no methods. Values start from the
 * Constants defaults or the literals here, and any code may reassign them at runtime.
 */
package cn.zenbedex.android.core.config;

import cn.zenbedex.android.shell.settings.Constants;

public class Settings2 {

    /**
     * Starts at 3000 until some other code assigns a new value.
     */
    public static int timeoutMillis = 3000;

    public static String envType = Constants.DEFAULT_ENV_TYPE;

    public static String doubleUrl = Constants.DEFAULT_DOUBLE_URL;

    public static String proxyUrl = Constants.DEFAULT_PROXY_URL;

    public static String customUrl = Constants.DEFAULT_CUSTOM_URL;

    public static String partnerCode = Constants.DEFAULT_PARTNER_CODE;

    public static boolean debugEnabled = false;

    public static boolean locationDebugEnabled = false;

    public static boolean networkDebugEnabled = false;

    /**
     * Starts at the largest int value, so adding any positive amount to it overflows to a negative
     * number.
     */
    public static int maxIntervalMillis = Integer.MAX_VALUE;

    public static String domain = Constants.DEFAULT_DOMAIN;

    public static String appName = Constants.DEFAULT_APPNAME;

    public static boolean forceSandbox = false;

    public static boolean enableSensors = true;

    public static boolean enableLocation = true;

    public static boolean enabled = true;

    public static String settingName = "";

    public static boolean sensorsEnabled = false;

    public static boolean collectSensors = true;

    /**
     * This field and the others with no initialiser, through debugLog, start as null, false or 0
     * until some other code assigns them.
     */
    public static String env;

    public static boolean forceRequest;

    public static String testUrl;

    public static String prodUrl;

    public static String secondaryUrl;

    public static String sandbox;

    public static boolean enableCache;

    public static boolean forceDegrade;

    public static int outputFlags;

    public static boolean enableAES;

    public static String sdkTag;

    public static boolean debugLog;

    public static boolean restrictCollection = false;

    public static boolean disableCellInfo = false;

    public static boolean killOnDebug = false;

}
