package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Helper routines of the agent. The native library is not shipped, so each routine is done in Java.
 */
public class HelperJNI {

    private static Context appContext;
    private static final int[] exports = new int[16];

    public static void setContext(Context context) {
        appContext = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Records a step of the collection (slot, value); the trace goes into the report. */
    public static void exprot(int slot, int value) {
        if (slot >= 0 && slot < exports.length) {
            exports[slot] = value;
        }
    }

    public static String err0r(String code, String msg) {
        String text = (code == null ? "" : code) + ":" + (msg == null ? "" : msg);
        return base64encode(text.getBytes());
    }

    public static String base64encode(byte[] data) {
        if (data == null) return "";
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String simplemd5(byte[] data) {
        if (data == null) return "";
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** "1" when the device looks like real hardware. */
    public static String shooted() {
        String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        boolean emulator = fp.startsWith("generic") || fp.contains("emulator") || fp.contains("sdk_gphone");
        return emulator ? "0" : "1";
    }

    public static String bigtitanx(int kind) {
        StringBuilder sb = new StringBuilder();
        for (int e : exports) sb.append(e).append(',');
        return kind + ":" + sb;
    }

    /** Fingerprint of the app's install: package, first install and last update time. */
    public static String fpic5(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) return "";
        try {
            android.content.pm.PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return simplemd5((pi.packageName + pi.firstInstallTime + pi.lastUpdateTime).getBytes());
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean well() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/"};
        for (String d : dirs) {
            if (new File(d + "su").exists()) return true;
        }
        return false;
    }

    public static String[] td_listfiles(String path, int max) {
        if (path == null) return null;
        File[] files = new File(path).listFiles();
        if (files == null) return null;
        int n = Math.min(files.length, max);
        String[] out = new String[n];
        for (int i = 0; i < n; i++) out[i] = files[i].getAbsolutePath();
        return out;
    }

    /** Reads the id file kept under the directory; key and mode pick and unmask the file. */
    public static String tdread(String dir, int key, int mode) {
        File f = idFile(dir, key, mode);
        if (!f.exists()) return null;
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[(int) Math.min(f.length(), 4096)];
            int n = in.read(buf);
            if (n <= 0) return null;
            for (int i = 0; i < n; i++) buf[i] ^= (byte) key;
            return new String(buf, 0, n, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static void tdwrite(String dir, int key, int mode, String value) {
        if (value == null) return;
        File f = idFile(dir, key, mode);
        try (FileOutputStream out = new FileOutputStream(f)) {
            byte[] buf = value.getBytes("UTF-8");
            for (int i = 0; i < buf.length; i++) buf[i] ^= (byte) key;
            out.write(buf);
        } catch (IOException ignored) {
        }
    }

    public static String getBaseBand() {
        String radio = Build.getRadioVersion();
        return radio == null ? "" : radio;
    }

    private static File idFile(String dir, int key, int mode) {
        return new File(dir == null ? "." : dir, ".fm" + Integer.toHexString(key) + "_" + mode);
    }
}
