/*
 * Static helpers used across the SDK. They convert coordinates between WGS-84, GCJ-02 and BD-09,
 * keep a lazily created shared OkHttp builder, and post request tasks onto a pooled Handler. They
 * also handle encoded cache files under a subdirectory of the app cache dir, a merged event-record
 * file, the config asset, and int/long/string values in the "effect" SharedPreferences. Most file
 * helpers resolve paths through getCacheDirPath, which reads the context from the GeekSdkCore
 * singleton, so that context must be set before they are used. Writes pass text through
 * Codec.encode with a key built from two key constants, and cache reads join the file's lines and
 * pass them through Codec.decode. Most file helpers catch failures and return false, an empty
 * string or null instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.lorleza.geek.sdk.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheUtils {

    /**
     * Holds the client most recently built by getHttpClient; it is replaced on each call and stays
     * null until the first one.
     */
    public static OkHttpClient okHttpClient;

    /**
     * Shared builder created on first use by either accessor; settings made on it through
     * getHttpClientBuilder carry into every client that getHttpClient builds afterwards.
     */
    public static OkHttpClient.Builder okHttpBuilder;


    // BD-09 -> GCJ-02, then GCJ-02 -> WGS-84
    public static double[] bd09ToWgs84(double bd09_lng, double bd09_lat) {
        // Removes the fixed BD-09 offsets first, then works in polar form so the small sin/cos
        // corrections that wgs84ToBd09 adds can be subtracted from radius and angle.
        double x = bd09_lng - 0.0065D;
        double y = bd09_lat - 0.006D;
        double z = Math.sqrt(x * x + y * y) - Math.sin(y * 52.35987755982988D) * 0.00002D;
        double theta = Math.atan2(y, x) - Math.cos(x * 52.35987755982988D) * 0.000003D;
        // Converts back to Cartesian GCJ-02 and hands off to gcj02ToWgs84, so a point outside the
        // China box still loses the BD-09 shift but skips the GCJ-02 one.
        return gcj02ToWgs84(z * Math.cos(theta), z * Math.sin(theta));
    }

    public static OkHttpClient getHttpClient() {
        if (okHttpBuilder == null) {
            okHttpBuilder = new OkHttpClient.Builder();
        }
        // Builds a new client from the shared builder on every call instead of reusing
        // okHttpClient, so each caller gets an instance that reflects the builder's current
        // settings.
        okHttpClient = okHttpBuilder.build();
        return okHttpClient;
    }

    public static OkHttpClient.Builder getHttpClientBuilder() {
        if (okHttpBuilder == null) {
            okHttpBuilder = new OkHttpClient.Builder();
        }
        return okHttpBuilder;
    }

    // WGS-84 -> GCJ-02, then GCJ-02 -> BD-09
    public static double[] wgs84ToBd09(double wgs_lng, double wgs_lat) {
        double[] gcj02;
        // Outside the bounding box the WGS-84 point is taken as GCJ-02 unchanged, and only the
        // BD-09 shift below applies.
        if (isOutOfChina(wgs_lng, wgs_lat)) {
            gcj02 = new double[]{wgs_lng, wgs_lat};
        } else {
            // This branch repeats the GCJ-02 offset of gcj02ToWgs84 but adds it instead of
            // subtracting it; the transform inputs are offsets from longitude 105 and latitude 35.
            double dLat = transformLat(wgs_lng - 105.0D, wgs_lat - 35.0D);
            double dLng = transformLng(wgs_lng - 105.0D, wgs_lat - 35.0D);
            double radLat = wgs_lat / 180.0D * 3.141592653589793D;
            double magic = Math.sin(radLat);
            // magic becomes one minus a constant times sin² of the latitude; it and its square
            // root scale the two divisors below.
            magic = 1.0D - 0.006693421622965943D * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // Each divisor is a radius at this latitude times π/180, which turns the transform
            // output into a degree offset.
            dLat = dLat * 180.0D / (6335552.717000426D / (magic * sqrtMagic) * 3.141592653589793D);
            dLng = dLng * 180.0D / (6378245.0D / sqrtMagic * Math.cos(radLat) * 3.141592653589793D);
            gcj02 = new double[]{wgs_lng + dLng, wgs_lat + dLat};
        }
        double x = gcj02[0];
        double y = gcj02[1];
        // Signs are the opposite of bd09ToWgs84: the corrections are added here and the fixed
        // offsets are added after converting back.
        double z = Math.sqrt(x * x + y * y) + Math.sin(y * 52.35987755982988D) * 0.00002D;
        double theta = Math.atan2(y, x) + Math.cos(x * 52.35987755982988D) * 0.000003D;
        return new double[]{z * Math.cos(theta) + 0.0065D, z * Math.sin(theta) + 0.006D};
    }

    /**
     * Sum of a polynomial in the offsets and four sinusoid pairs, each pair scaled by 2/3; at x =
     * 0, y = 0 every sine is zero and the result is 300.
     */
    public static double transformLng(double x, double y) {
        double tenthX = x * 0.1D;
        double ret = Math.sqrt(Math.abs(x)) * 0.1D + (tenthX * y + (tenthX * x + (y * 2.0D + (x + 300.0D))));
        ret = (Math.sin(x * 2.0D * 3.141592653589793D) * 20.0D + Math.sin(6.0D * x * 3.141592653589793D) * 20.0D) * 2.0D / 3.0D + ret;
        ret = (Math.sin(x / 3.0D * 3.141592653589793D) * 40.0D + Math.sin(x * 3.141592653589793D) * 20.0D) * 2.0D / 3.0D + ret;
        return (Math.sin(x / 30.0D * 3.141592653589793D) * 300.0D + Math.sin(x / 12.0D * 3.141592653589793D) * 150.0D) * 2.0D / 3.0D + ret;
    }

    /**
     * Same structure as transformLng with different coefficients; at x = 0, y = 0 only the
     * constant term is left, so the result is −100.
     */
    public static double transformLat(double x, double y) {
        double doubleX = x * 2.0D;
        double ret = Math.sqrt(Math.abs(x)) * 0.2D + (0.1D * x * y + (y * 0.2D * y + (y * 3.0D + (-100.0D + doubleX))));
        ret = (Math.sin(doubleX * 3.141592653589793D) * 20.0D + Math.sin(6.0D * x * 3.141592653589793D) * 20.0D) * 2.0D / 3.0D + ret;
        double yPi = y * 3.141592653589793D;
        ret = (Math.sin(y / 3.0D * 3.141592653589793D) * 40.0D + Math.sin(yPi) * 20.0D) * 2.0D / 3.0D + ret;
        return (Math.sin(yPi / 30.0D) * 320.0D + Math.sin(y / 12.0D * 3.141592653589793D) * 160.0D) * 2.0D / 3.0D + ret;
    }

    public static boolean isOutOfChina(double lng, double lat) {
        // Plain longitude/latitude rectangle with strict comparisons, so boundary values count as
        // inside; (0, 0) is outside and passes through the converters unchanged.
        return lng < 72.004D || lng > 137.8347D || lat < 0.8293D || lat > 55.8271D;
    }

    /**
     * Returns true only when the file existed and File.delete succeeded; a missing file or any
     * thrown error gives false.
     */
    public static boolean deleteCacheFile(String fileName) {
        try {
            File file = new File(getCacheDirPath() + fileName);
            if (file.exists()) {
                return file.delete();
            }
            return false;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Fills the task's request object and posts it to handler 4 of the shared pool; if the pool or
     * that handler is null, the request is dropped and the callback is never invoked.
     */
    public static void postResponseRequest(String url, String body, ResponseCallbacks.ResponseListener callback) {
        ResponseCallbacks request = new SecondaryEventTaskImpl();
        request.request.url = url;
        request.request.body = body;
        request.request.callback = callback;
        HandlerThreadPool threadPool = HandlerThreadPool.getInstance();
        if (threadPool != null) {
            Handler handler = threadPool.getHandler4();
            if (handler != null) {
                handler.post(request.request);
            }
        }
    }

    /**
     * Same flow as postResponseRequest, but with a PostEventTask and an EventTask callback, on the
     * same handler.
     */
    public static void postRequest(String url, String body, EventTask.EventCallback callback) {
        EventTask request = new PostEventTask();
        request.request.url = url;
        request.request.body = body;
        request.request.callback = callback;
        HandlerThreadPool threadPool = HandlerThreadPool.getInstance();
        if (threadPool != null) {
            Handler handler = threadPool.getHandler4();
            if (handler != null) {
                handler.post(request.request);
            }
        }
    }

    public static String getCacheDirPath() {
        Context context = GeekSdkCore.getInstance().context;
        // With no context the empty string is returned, so callers end up with a bare relative
        // path made of the file name alone.
        if (context == null) {
            return "";
        }
        // The trailing separator lets callers append a file name directly.
        return context.getCacheDir() + File.separator + LogKeys.CACHE_SUB_DIR + File.separator;
    }

    /**
     * Each slot name is a fixed prefix plus the index; the slot and diff names share a prefix and
     * differ only by the "diff_" part, so slot 3's two files don't collide.
     */
    public static String getSlotFileName(int slotIndex) {
        return "sd32472323439365404336_" + slotIndex;
    }

    public static String getBackupSlotFileName(int slotIndex) {
        return "sd37364534363034323439363037404336_" + slotIndex;
    }

    public static String getDiffSlotFileName(int slotIndex) {
        return "sd32472323439365404336_diff_" + slotIndex;
    }

    public static String getIndexSlotFileName(int slotIndex) {
        return "sd343643432323439365404336_" + slotIndex;
    }

    /**
     * Computes the GCJ-02 offset at the given point and subtracts it, since lng * 2 − (lng + dLng)
     * equals lng − dLng.
     */
    public static double[] gcj02ToWgs84(double lng, double lat) {
        if (isOutOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dLat = transformLat(lng - 105.0D, lat - 35.0D);
        double dLng = transformLng(lng - 105.0D, lat - 35.0D);
        double radLat = lat / 180.0D * 3.141592653589793D;
        double magic = Math.sin(radLat);
        magic = 1.0D - 0.006693421622965943D * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = dLat * 180.0D / (6335552.717000426D / (magic * sqrtMagic) * 3.141592653589793D);
        dLng = dLng * 180.0D / (6378245.0D / sqrtMagic * Math.cos(radLat) * 3.141592653589793D);
        return new double[]{lng * 2.0D - (lng + dLng), lat * 2.0D - (lat + dLat)};
    }

    /**
     * Forwards to GeekLogger only when logActivate is true.
     */
    public static void logMessage(String message, boolean logActivate) {
        if (logActivate) {
            GeekLogger.logMessage(message);
        }
    }

    /**
     * Logs only if a context is available, the core's wifiEnabled flag is set and logActivate is
     * true; the string is resolved before the flag is checked.
     */
    public static void logResource(@StringRes int res, boolean logActivate) {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return;
        }
        String message = context.getString(res);
        if (GeekSdkCore.getInstance().wifiEnabled) {
            logMessage(message, logActivate);
        }
    }

    /**
     * Formats the resource with formatArg through Context.getString, then applies the same gates
     * as logResource.
     */
    public static void logResourceFormat(boolean logActivate, @StringRes int res, Object... formatArg) {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return;
        }
        String message = context.getString(res, formatArg);
        if (GeekSdkCore.getInstance().wifiEnabled) {
            logMessage(message, logActivate);
        }
    }

    /**
     * Behaves the same as logResource.
     */
    public static void logResource2(@StringRes int res, boolean logActivate) {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return;
        }
        String message = context.getString(res);
        if (GeekSdkCore.getInstance().wifiEnabled) {
            logMessage(message, logActivate);
        }
    }

    /**
     * Behaves the same as logResourceFormat.
     */
    public static void logResourceFormat2(boolean logActivate, @StringRes int res, Object... formatArg) {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return;
        }
        String message = context.getString(res, formatArg);
        if (GeekSdkCore.getInstance().wifiEnabled) {
            logMessage(message, logActivate);
        }
    }

    /**
     * Returns true once the encoded text is written and flushed, and false on any thrown error; an
     * existing file of that name is overwritten, not appended to.
     */
    public static boolean writeCacheFile(String fileName, String contents) {
        FileWriter writer = null;
        try {
            // The encoding key is the hex form of Codec.key's bytes followed by
            // ConfigKeys.configKey's bytes; saveEventList builds the same key.
            String encodedCode = DeviceUtils2.toHexString(DeviceUtils2.concatBytes(DeviceUtils2.toBytes(Codec.key),
                    DeviceUtils2.toBytes(ConfigKeys.configKey)));
            contents = Codec.encode(contents, encodedCode);
            String path = getCacheDirPath();
            File cacheDir = new File(path);
            // Creates the cache subdirectory on demand; without it the FileWriter below would
            // throw.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            writer = new FileWriter(path + fileName);
            writer.write(contents);
            writer.flush();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and the error path.
            DeviceUtils2.closeAll(new Closeable[]{writer});
        }
        return true;
    }

    /**
     * Returns the decoded content, or an empty string when the file is missing (after a toast
     * naming it) or when anything throws.
     */
    public static String readCacheFile(String fileName) {
        BufferedReader reader = null;
        try {
            String path = getCacheDirPath();
            File cacheFile = new File(path + fileName);
            if (!cacheFile.exists()) {
                ToastUtil.showToast(R.string.geek_sdk_log_cache_file_not_exists, fileName);
                return "";
            }
            reader = new BufferedReader(new FileReader(cacheFile));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line terminators, so the lines are joined with no separators before
            // decoding.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String content = builder.toString();
            return new String(Codec.decode(content));

        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        } finally {
            DeviceUtils2.closeAll(new Closeable[]{reader});
        }
    }

    // Returns true when the file is missing; otherwise whether its decoded content is non-empty
    public static boolean hasCacheContent(String fileName) {
        BufferedReader reader = null;
        try {
            String path = getCacheDirPath();
            File cacheFile = new File(path + fileName);
            if (!cacheFile.exists()) {
                ToastUtil.showToast(R.string.geek_sdk_log_cache_file_not_exists, fileName);
                return true;
            }
            reader = new BufferedReader(new FileReader(cacheFile));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            String content = builder.toString();
            content = new String(Codec.decode(content));
            // Content that decodes to an empty string gives false.
            return !TextUtils.isEmpty(content);
        } catch (Throwable t) {
        } finally {
            DeviceUtils2.closeAll(new Closeable[]{reader});
        }
        // Reached only after an exception in the try, which is swallowed without being printed.
        return false;
    }

    /**
     * Fresh means the file exists and its age is strictly below maxAgeMs: with maxAgeMs 60000, a
     * file modified 30 s ago is fresh and one modified exactly 60 s ago is not.
     */
    public static boolean isCacheFresh(String fileName, long maxAgeMs) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        try {
            String path = getCacheDirPath();
            File file = new File(path + fileName);
            return file.exists() && System.currentTimeMillis() - file.lastModified() < maxAgeMs;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static boolean cacheFileExists(String fileName) {
        // An empty name returns false here rather than testing the cache directory path itself.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        try {
            String path = getCacheDirPath();
            File file = new File(path + fileName);
            return file.exists();

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Copies every entry of the cache directory into the backup directory under the same name,
     * overwriting earlier copies; a failure on one entry shows a toast and the loop goes on to the
     * next.
     */
    public static void copyCacheFiles() {
        String dirPath = getCacheDirPath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return;
        }
        String[] names = dir.list();
        for (String name : names) {
            File srcFile = new File(dir, name);
            // The backup directory is looked up again for each entry.
            File backDir = DeviceUtils2.getDirectory(LogKeys.BACKUP_DIR);
            String destPath = backDir.getPath() + File.separator + srcFile.getName();

            InputStream in = null;
            FileOutputStream output = null;
            try {
                if (srcFile.exists()) {
                    in = new FileInputStream(srcFile);
                    output = new FileOutputStream(destPath);
                    int length;
                    // Copies in 1 KB chunks until read returns −1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    while ((length = in.read(buffer)) != -1) {
                        output.write(buffer, 0, length);
                    }
                    // Streams are closed here on success and handed to closeAll again in finally,
                    // which also covers the error path.
                    in.close();
                    output.close();
                }
            } catch (Exception e) {
                ToastUtil.showToast(R.string.geek_sdk_log_copy_error);
                e.printStackTrace();
            } finally {
                DeviceUtils2.closeAll(new Closeable[]{in, output});
            }
        }
    }

    /**
     * Reads the fixed effect-record file that saveEventList writes and returns its decoded text; a
     * missing file shows a plain text message with the file name and gives an empty string, as
     * does any error.
     */
    public static String readEffectFile() {
        BufferedReader reader = null;
        try {
            String path = getCacheDirPath();
            File cacheFile = new File(path, "sd36373736345118364535532404336355404336");
            if (!cacheFile.exists()) {
                ToastUtil.showText("没有发送失败的Effect文件" + "sd36373736345118364535532404336355404336");
                return "";
            }
            reader = new BufferedReader(new FileReader(cacheFile));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String contents = builder.toString();
            return Codec.decode(contents);
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        } finally {
            DeviceUtils2.closeAll(new Closeable[]{reader});
        }
    }

    /**
     * Merges the records already stored in the effect file into eventRecords, then rewrites the
     * file with the whole list; the caller's list is mutated, with stored records appended after
     * its own entries, so it must accept add calls.
     */
    public static void saveEventList(List<EventRecord> eventRecords) {
        FileWriter writer = null;
        try {
            String records = readEffectFile();
            // A missing or empty file skips parsing, and only the caller's records are written.
            if (!TextUtils.isEmpty(records)) {
                JSONArray jsonArray = new JSONArray(records);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    // Each entry is parsed in its own try, so a malformed one, such as one without
                    // an eventData object, is skipped while the rest are kept.
                    try {
                        EventRecord recordData = new EventRecord();
                        JSONObject recordObj = jsonArray.optJSONObject(i);
                        recordData.eventType = recordObj.optInt("eventType");
                        recordData.uuid = recordObj.optString("uuid");
                        recordData.time = recordObj.optLong("time");
                        recordData.requestId = recordObj.optString("requestId");
                        JSONObject dataObj = recordObj.optJSONObject("eventData");
                        EventData data = new EventData();
                        data.poiId = dataObj.optString("poiId");
                        data.contentTitle = dataObj.optString("contentTitle");
                        data.contentText = dataObj.optString("contentText");
                        // sendToClickInterval is read only for eventType 2; other types keep
                        // whatever value EventData starts with.
                        if (recordData.eventType == 2) {
                            data.sendToClickInterval = dataObj.optLong("sendToClickInterval");
                        }
                        recordData.eventData = data;
                        eventRecords.add(recordData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The merged list is serialised and then encoded with the same key as writeCacheFile.
            String contents = WifiEventJsonBuilder.eventsToJson(eventRecords);
            String encodedCode = DeviceUtils2.toHexString(DeviceUtils2.concatBytes(DeviceUtils2.toBytes(Codec.key),
                    DeviceUtils2.toBytes(ConfigKeys.configKey)));
            contents = Codec.encode(contents, encodedCode);
            String path = getCacheDirPath();
            File cacheDir = new File(path);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Overwrites the effect file; an exception anywhere is printed and ends the method
            // before or during the write.
            writer = new FileWriter(path + "sd36373736345118364535532404336355404336");
            writer.write(contents);
            writer.flush();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            DeviceUtils2.closeAll(new Closeable[]{writer});
        }
    }

    /**
     * Returns the snapshot file only if it exists, otherwise null, so callers must handle null.
     */
    public static File getSnapshotFile() {
        File file = new File(getCacheDirPath() + "sd505040352323439365404336");
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Same as readCacheFile, but builds the cache path from the given context instead of the core
     * singleton; a null context returns an empty string.
     */
    public static String readContextCacheFile(String fileName, Context context) {
        if (context == null) {
            return "";
        }
        BufferedReader reader = null;
        try {
            String path = context.getCacheDir() + File.separator + LogKeys.CACHE_SUB_DIR + File.separator;
            File cacheFile = new File(path + fileName);
            if (!cacheFile.exists()) {
                ToastUtil.showToast(R.string.geek_sdk_log_cache_file_not_exists, fileName);
                return "";
            }
            reader = new BufferedReader(new FileReader(cacheFile));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String content = builder.toString();
            return new String(Codec.decode(content));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        } finally {
            DeviceUtils2.closeAll(new Closeable[]{reader});
        }
    }

    /**
     * Reads the whole config asset and returns its decoded text; a null context, a null or empty
     * read, or any error returns null.
     */
    public static String readAssetConfig(Context context) {
        if (context == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(LogKeys.CONFIG_ASSET_NAME);
            byte[] configByte = DeviceUtils2.readAllBytes(inputStream);
            if (configByte == null) {
                return null;
            }
            String cipher = new String(configByte);
            if (TextUtils.isEmpty(cipher)) {
                return null;
            }
            return new String(Codec.decode(cipher));
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The stream is closed here directly, and a failure to close is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * All preference helpers use the "effect" file with mode 0 (MODE_PRIVATE); apply writes to
     * disk asynchronously, but later loads already see the value. A null context stores nothing.
     */
    public static void saveInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("effect", 0).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * With a null context this returns 0, not the given default: loadInt(null, key, 5) gives 0.
     */
    public static int loadInt(Context context, String key, int value) {
        if (context == null) {
            return 0;
        }
        SharedPreferences pref = context.getSharedPreferences("effect", 0);
        return pref.getInt(key, value);
    }

    public static void saveLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("effect", 0).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * As with loadInt, a null context yields 0 whatever default is passed.
     */
    public static long loadLong(Context context, String key, long value) {
        if (context == null) {
            return 0;
        }
        SharedPreferences pref = context.getSharedPreferences("effect", 0);
        return pref.getLong(key, value);
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("effect", 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A null context returns an empty string, not the given default; a key that isn't stored
     * returns the default.
     */
    public static String loadString(Context context, String key, String value) {
        if (context == null) {
            return "";
        }
        SharedPreferences pref = context.getSharedPreferences("effect", 0);
        return pref.getString(key, value);
    }
}
