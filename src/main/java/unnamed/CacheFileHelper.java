package unnamed;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.io.File;

/**
 * Cache file access for the ssid cache, on top of CacheUtils' cache directory.
 */
public class CacheFileHelper {
    /** Stored md5 of the ssid cache file, written by SsidCacheManager.saveCacheVersion. */
    public static final String KEY_FILE_MD5 = "sd5050403523234393633251321235-12";

    public static File getCacheFile() {
        return CacheUtils.getSnapshotFile();
    }

    public static boolean cacheFileExists(String fileName) {
        return CacheUtils.cacheFileExists(fileName);
    }

    public static boolean deleteCacheFile(String fileName) {
        return CacheUtils.deleteCacheFile(fileName);
    }

    public static boolean writeCacheFile(String fileName, String contents) {
        return CacheUtils.writeCacheFile(fileName, contents);
    }

    public static String readCacheFile(String fileName) {
        return CacheUtils.readCacheFile(fileName);
    }

    /** True when the file exists and its md5 equals the one stored when it was written. */
    public static boolean verifyCacheFile(String fileName) {
        File file = new File(CacheUtils.getCacheDirPath() + fileName);
        if (!file.exists()) {
            return false;
        }
        String stored = DeviceInfo3.getString(SdkContext.getInstance().context, KEY_FILE_MD5, "");
        String actual = DeviceInfo3.fileMd5(file);
        return !TextUtils.isEmpty(stored) && TextUtils.equals(stored, actual);
    }

    public static void logResource(boolean logActivate, @StringRes int res) {
        CacheUtils.logResource(res, logActivate);
    }

    public static void logMessage(String message, boolean logActivate) {
        CacheUtils.logMessage(message, logActivate);
    }
}
