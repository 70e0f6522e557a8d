package unnamed;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helpers of the scene SDK: settings (kept with {@link DeviceInfo3}'s preferences), device facts,
 * byte and text conversion, files and Wi-Fi list matching.
 */
public final class DeviceUtils2 {

    private static final String SDK_DIR = "geek_sdk";

    private DeviceUtils2() {
    }

    private static Context appContext() {
        Context c = GeekSdkCore.getInstance().context;
        return c != null ? c : AppContextHolder.getContext();
    }

    // ---- settings ----

    public static int getInt(Context context, String key, int def) {
        return context == null ? def : DeviceInfo3.getIntPref(context, key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return context == null ? def : DeviceInfo3.getLongPref(context, key, def);
    }

    public static double getDouble(Context context, String key, double def) {
        return context == null ? def : DeviceInfo3.getDoublePref(context, key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context == null ? def : DeviceInfo3.getBooleanPref(context, key, def);
    }

    public static String getString(Context context, String key, String def) {
        return context == null ? def : DeviceInfo3.getStringPref(context, key, def);
    }

    public static int loadInt(Context context, String key, int def) {
        return getInt(context, key, def);
    }

    public static long loadLong(Context context, String key, long def) {
        return getLong(context, key, def);
    }

    public static double loadDouble(Context context, String key, double def) {
        return getDouble(context, key, def);
    }

    public static boolean loadBoolean(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    public static String loadString(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) DeviceInfo3.putIntPref(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) DeviceInfo3.putLongPref(context, key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        if (context != null) DeviceInfo3.putStringPref(context, key, value);
    }

    /** A string resource of the SDK, formatted with the arguments. */
    public static String getString(@StringRes int resId, Object... args) {
        Context c = appContext();
        if (c == null) return "";
        return args == null || args.length == 0 ? c.getString(resId) : c.getString(resId, args);
    }

    // ---- device ----

    public static boolean checkPermissions(Context context) {
        if (context == null) return false;
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAppVersion() {
        Context c = appContext();
        if (c == null) return "";
        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return DeviceInfo3.getDeviceModel();
    }

    /** "wifi", "mobile", another network type name, or "none". */
    public static String getNetworkType() {
        Context c = appContext();
        if (c == null) return "none";
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "mobile";
        return info.getTypeName();
    }

    /** True when no network connection is up. */
    public static boolean isNetworkBlocked() {
        return "none".equals(getNetworkType());
    }

    /** The app's distribution channel from its manifest meta-data "CHANNEL", or "". */
    public static String getChannel() {
        Context c = appContext();
        if (c == null) return "";
        try {
            android.content.pm.ApplicationInfo ai = c.getPackageManager()
                    .getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Object v = ai.metaData == null ? null : ai.metaData.get("CHANNEL");
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPrimaryIdentifier() {
        return DeviceInfo3.getOrCreateUuid();
    }

    public static String getSecondaryIdentifier() {
        return DeviceInfo3.getDeviceId();
    }

    public static boolean isForeground(Context context) {
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // ---- text and bytes ----

    public static String getCurrentDate() {
        return DeviceInfo3.getCurrentDate();
    }

    public static long parseDateMillis(String date) {
        return DeviceInfo3.parseDateToMillis(date);
    }

    public static boolean isBlankString(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isValidString(String s) {
        return !isBlankString(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static String fromBytes(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] concatBytes(byte[] a, byte[] b) {
        byte[] x = a == null ? new byte[0] : a;
        byte[] y = b == null ? new byte[0] : b;
        byte[] out = new byte[x.length + y.length];
        System.arraycopy(x, 0, out, 0, x.length);
        System.arraycopy(y, 0, out, x.length, y.length);
        return out;
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        return sb.toString();
    }

    /** Security of an access point from its capabilities: "WPA3", "WPA2", "WPA", "WEP" or "OPEN". */
    public static String parseSecurity(String capabilities) {
        if (capabilities == null) return "OPEN";
        if (capabilities.contains("SAE")) return "WPA3";
        if (capabilities.contains("WPA2") || capabilities.contains("RSN")) return "WPA2";
        if (capabilities.contains("WPA")) return "WPA";
        if (capabilities.contains("WEP")) return "WEP";
        return "OPEN";
    }

    /** True when the latitude/longitude is missing, zero or out of range. */
    public static boolean isInvalidLocation(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) return true;
        double lat = latitude, lon = longitude;
        if (Double.isNaN(lat) || Double.isNaN(lon)) return true;
        if (lat == 0 && lon == 0) return true;
        return lat < -90 || lat > 90 || lon < -180 || lon > 180;
    }

    // ---- Wi-Fi lists ----

    public static boolean isSsidListed(String ssid, List<String> ssids) {
        if (TextUtils.isEmpty(ssid) || ssids == null) return false;
        String clean = ssid.replace("\"", "");
        for (String s : ssids) {
            if (s != null && s.replace("\"", "").equals(clean)) return true;
        }
        return false;
    }

    /** True when an access point with this ssid and bssid (mac) is in the list. */
    public static boolean isApListed(String ssid, String mac, List<WifiAccessPoint> aps) {
        if (aps == null || TextUtils.isEmpty(mac)) return false;
        String clean = ssid == null ? "" : ssid.replace("\"", "");
        for (WifiAccessPoint ap : aps) {
            if (ap == null || ap.bssid == null) continue;
            if (ap.bssid.equalsIgnoreCase(mac) && (ap.ssid == null || ap.ssid.replace("\"", "").equals(clean))) {
                return true;
            }
        }
        return false;
    }

    // ---- files ----

    /** A directory of the SDK under the app's external (or internal) files directory; created if needed. */
    public static File getDirectory(String name) {
        Context c = appContext();
        File base = null;
        if (c != null) {
            base = c.getExternalFilesDir(null);
            if (base == null) base = c.getFilesDir();
        }
        if (base == null) base = Environment.getExternalStorageDirectory();
        File dir = new File(new File(base, SDK_DIR), name == null ? "" : name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getDir(String name) {
        return getDirectory(name);
    }

    /** Appends the text to the file (a path, or a name under the SDK directory). */
    public static void writeToFile(String content, String path) {
        if (content == null || path == null) return;
        File file = path.startsWith("/") ? new File(path) : new File(getDirectory(""), path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    public static String readFileToString(File file) {
        if (file == null || !file.isFile()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = readAllBytes(in);
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readAllBytes(InputStream in) {
        if (in == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Zips the files of a directory (not its sub-directories) into the output file. */
    public static boolean compressDir(String inputPath, String outputPath) {
        File dir = new File(inputPath);
        File[] files = dir.listFiles();
        if (files == null) return false;
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(outputPath))) {
            byte[] buf = new byte[8192];
            for (File f : files) {
                if (!f.isFile() || f.getAbsolutePath().equals(new File(outputPath).getAbsolutePath())) continue;
                zip.putNextEntry(new ZipEntry(f.getName()));
                try (FileInputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) != -1) zip.write(buf, 0, n);
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void closeAll(Closeable... closeables) {
        closeQuietly(closeables);
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
