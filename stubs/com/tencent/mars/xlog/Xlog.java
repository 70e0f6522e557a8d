// Stand-in for Tencent Mars xlog (not served here): the members this app calls. There is no native
// file appender; the options are recorded and messages at or above the level go to android.util.Log.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static volatile int sLevel = LEVEL_NONE;
    private static volatile boolean sConsoleLogOpen;
    private static volatile long sMaxFileSize;
    private static volatile String sLogDir;
    private static volatile String sNamePrefix;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays, String pubkey) {
        sLevel = level;
        sLogDir = logDir;
        sNamePrefix = nameprefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        sConsoleLogOpen = isOpen;
    }

    public static boolean isConsoleLogOpen() {
        return sConsoleLogOpen;
    }

    public static void setMaxFileSize(long size) {
        sMaxFileSize = size;
    }

    public static long getMaxFileSize() {
        return sMaxFileSize;
    }

    public static String getLogDir() {
        return sLogDir;
    }

    public static String getNamePrefix() {
        return sNamePrefix;
    }

    private static void write(int level, int priority, String tag, String msg) {
        if (level >= sLevel) {
            android.util.Log.println(priority, tag == null ? "" : tag, String.valueOf(msg));
        }
    }

    @Override
    public void logV(String tag, String msg) {
        write(LEVEL_VERBOSE, android.util.Log.VERBOSE, tag, msg);
    }

    @Override
    public void logD(String tag, String msg) {
        write(LEVEL_DEBUG, android.util.Log.DEBUG, tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        write(LEVEL_INFO, android.util.Log.INFO, tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        write(LEVEL_WARNING, android.util.Log.WARN, tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        write(LEVEL_ERROR, android.util.Log.ERROR, tag, msg);
    }

    @Override
    public void appenderClose() {
        sLevel = LEVEL_NONE;
    }

    @Override
    public void appenderFlush(boolean isSync) {
    }
}
