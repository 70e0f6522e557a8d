package unnamed;

import android.content.Context;

/**
 * Settings of the scene SDK: switches (1 = on), limits and intervals (ms). They start at their
 * defaults; the server config is saved with the put methods (in the preferences {@link DeviceUtils2}
 * reads) and read back by the SDK.
 */
public final class ConfigStore {

    private static Context context;

    public static final String NEARBY_POI_PATH = "/api/poi/nearby";
    public static final boolean DEFAULT_FILTER = false;
    /** Extra distance (m) within which a point counts as inside a fence. */
    public static final float FENCE_BUFFER = 20f;
    /** Distance (m) taken off the distance to a fence edge. */
    public static final float FENCE_OFFSET = 5f;

    public static float locationMinDistance = 10f;
    public static double ratio = 0.995;
    public static boolean heartBeatStarted;
    public static int checkMode = 0;
    public static long checkIntervalMs = 86400000L;
    public static String cachedDeviceId;
    public static String cachedUuid;
    public static String cityUrl;
    public static String sessionId;

    public static int bleSwitch = 0;
    public static int cacheFlag = 0;
    public static int cellCacheSwitch = 0;
    public static int cellCollectSwitch = 0;
    public static int cellSignalThreshold = -110;
    public static int cellSwitch = 1;
    public static int checkStartedSwitch = 0;
    public static int configNotifySwitch = 0;
    public static int delayWifiCallbackSwitch = 0;
    public static int deviceTimeSwitch = 0;
    public static int duplicateFilterSwitch = 0;
    public static int enterShopReportCode = 0;
    public static int fastEnterShopMode = 0;
    public static int fastModeSwitch = 0;
    public static int fingerprintCollectSwitch = 0;
    public static int forceScan = 0;
    /*
     * The enter-shop thresholds of the foreground and background scan profiles, by the role
     * CellShopScanner.ScanProfile gives them: signal levels (dBm) and check counts.
     */
    /** Level the connected Wi-Fi must beat to count as the shop's. */
    public static int foregroundWifiCountThreshold = -75;
    public static int backgroundWifiCountThreshold = -70;
    /** Level a Wi-Fi must reach to be watched for entering. */
    public static int foregroundScanRetryLimit = -80;
    public static int backgroundScanRetryLimit = -75;
    /** Level a Wi-Fi of a shop being entered must beat on each check. */
    public static int foregroundScanIntervalMs = -75;
    public static int backgroundScanIntervalMs = -70;
    /** Level counted as "always strong". */
    public static int foregroundSceneTimeoutMs = -65;
    public static int backgroundSceneTimeoutMs = -60;
    /** Checks (and strong hits) a Wi-Fi needs once at the shop. */
    public static int foregroundRetryLimit = 2;
    public static int backgroundRetryLimit = 3;
    /** Checks after which a Wi-Fi at the shop that did not settle is dropped. */
    public static int foregroundSignalMin = 6;
    public static int backgroundSignalMin = 8;
    /** Checks before a watched Wi-Fi is judged. */
    public static int foregroundBatchLimit = 3;
    public static int backgroundBatchLimit = 5;
    /** Checks after which a watched Wi-Fi that did not enter is dropped. */
    public static int foregroundSignalMax = 6;
    public static int backgroundSignalMax = 8;
    public static int gpsSwitch = 1;
    public static int hasCellSwitch = 0;
    public static int inShopSwitch = 0;
    public static int includeSsidSwitch = 0;
    public static int includeUploadedFiles = 0;
    public static int intervalLimitSwitch = 0;
    public static int keepDays = 7;
    public static int maxFailCount = 3;
    public static int mode = 1;
    public static int motionSwitch = 1;
    public static int networkCheckMode = 0;
    public static int newScanPercentLimit = 30;
    public static int pushSwitch = 0;
    public static int randomApSwitch = 0;
    public static int reportingSwitch = 0;
    public static int scanSwitch = 1;
    public static int sceneCollectSwitch = 0;
    public static int sceneSwitch = 1;
    public static int sceneWifiSwitch = 0;
    public static int screenOnScanSwitch = 0;
    public static int sensorRestartSwitch = 0;
    public static int sensorSwitch = 1;
    public static int stepCountMode = 0;
    public static int stepLeaveThreshold = 30;
    public static int stepMode = 0;
    public static int stepThreshold = 20;
    public static int stopScanThreadSwitch = 0;
    public static int uploadMode = 1;
    public static int wifiFlagSwitch = 1;
    public static int wifiSwitch = 1;
    public static int fenceGapMultiplier = 3;

    public static long eventInterval = 300000L;
    public static long failWindow = 600000L;
    public static long fenceBaseValue = 60000L;
    public static long fenceExtraValue = 30000L;
    public static long fenceLocationGap = 10000L;
    public static long heartBeatPeriod = 1800000L;
    public static long heartBeatStart = 60000L;
    public static long leaveDelay = 300000L;
    public static long leaveWait = 120000L;
    public static long locationMinTime = 5000L;
    public static long locationRetryInterval = 60000L;
    public static long maxRecordIntervalMs = 600000L;
    public static long minInitInterval = 3600000L;
    public static long pushDelayMs = 5000L;
    public static long stepCheckInterval = 60000L;
    public static long uploadIntervalMs = 3600000L;
    public static long wifiCheckInterval = 600000L;
    public static long wifiScanInterval = 60000L;
    public static long reportStateDelay = 0L;

    private ConfigStore() {
    }

    public static synchronized void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Marks the heart beat as running from the given start delay with the given period (ms). */
    public static synchronized void startHeartBeat(long start, long period) {
        heartBeatStart = start;
        heartBeatPeriod = period;
        heartBeatStarted = true;
    }

    private static Context ctx(Context c) {
        return c != null ? c : context;
    }

    public static void putBooleanSetting(Context c, String key, boolean value) {
        if (ctx(c) != null) DeviceInfo3.putBooleanPref(ctx(c), key, value);
    }

    public static void putStr(Context c, String key, String value) {
        if (ctx(c) != null) DeviceInfo3.putStringPref(ctx(c), key, value);
    }

    public static void putStringSetting(Context c, String key, String value) {
        putStr(c, key, value);
    }

    public static void putIntSetting(Context c, String key, int value) {
        if (ctx(c) != null) DeviceInfo3.putIntPref(ctx(c), key, value);
    }

    public static void putIntValue(Context c, String key, int value) {
        putIntSetting(c, key, value);
    }

    /** Saves a value the server sent; a negative value means "not set" and is skipped. */
    public static void putIntFlagged(Context c, String key, int value) {
        if (value >= 0) putIntSetting(c, key, value);
    }

    /** Saves a signal level (dBm, never 0) when it differs from the saved one. */
    public static void putIntIfChanged(Context c, String key, int value) {
        if (ctx(c) == null || value == 0) return;
        if (DeviceInfo3.getIntPref(ctx(c), key, 0) != value) putIntSetting(c, key, value);
    }

    /** Saves a positive limit; 0 or less keeps the saved one. */
    public static void putIntLimit(Context c, String key, int value) {
        if (value > 0) putIntSetting(c, key, value);
    }

    public static void putLongValue(Context c, String key, long value) {
        if (ctx(c) != null) DeviceInfo3.putLongPref(ctx(c), key, value);
    }

    /** Saves a positive count; 0 or less keeps the saved one. */
    public static void putLongCount(Context c, String key, long value) {
        if (value > 0) putLongValue(c, key, value);
    }

    public static void putDoubleValue(Context c, String key, double value) {
        if (ctx(c) != null) DeviceInfo3.putDoublePref(ctx(c), key, value);
    }

    public static void putDoubleSetting(Context c, String key, double value) {
        putDoubleValue(c, key, value);
    }
}
