/*
 * Collects device facts for the app: build fields, screen metrics, network IP, MAC, IMEI,
 * ANDROID_ID and a root check. Three identifiers are persisted so they stay stable across calls.
 * getIdentifier falls back from IMEI to ANDROID_ID to a random UUID kept in the deviceId.dat
 * store, getDeviceDid keeps the Base64 form of an 18-byte value from generateUtdid, and
 * getDeviceUUID keeps a UUID derived from ANDROID_ID, the last two in the ConfigInfo store.
 * generateUtdid relies on getBytesDid, hashCodeDid and calcHmac to lay out and sign its bytes.
 */
package com.telsalia.android.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.sp.OldKv;
import com.telsalia.ilife.xlog.CRGTLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 设备
 */
public class DeviceUtils {

    /**
     * Name of the preference store that holds the cached DID and UUID under the two keys below.
     */
    public static final String SETTING_INFOS = "ConfigInfo";
    public static final String DEVICE_DID = "device_did";
    public static final String DEVICE_UUID = "device_uuid";

    /**
     * Opened by getIdentifier only when neither IMEI nor ANDROID_ID is available; it stays null
     * until that branch runs.
     */
    public static IPreferenceService mStorage;
    /**
     * Store name for the random identifier that getIdentifier keeps under the key "DeviceId".
     */
    public final static String prefFileName = "deviceId.dat";

    public static int getAndroidApi() {
        return Build.VERSION.SDK_INT;
    }

    public static String getMac() {
        return MacUtil.getMac();
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        // Build fields can be null; these getters return an empty string instead, so callers never
        // receive null.
        if (brand == null)
            return "";
        return brand;
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (model == null)
            return "";
        return model;
    }

    /**
     * 获取设备厂商，如Xiaomi
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null)
            return "";
        return manufacturer;
    }

    public static String getSystemVersion() {
        // Unlike the other Build getters, RELEASE is passed through with no null check.
        return Build.VERSION.RELEASE;
    }

    /* 获取屏幕宽度 */
    public static int getScreenWidth(Context context) {
        // Reads the default display's metrics in pixels; the height and density getters repeat the
        // same lookup for their own field.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /* 获取屏幕高度 */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }

    /* 获取屏幕像素密度 */
    public static float getScreenDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // density is the scale factor against a 160 dpi baseline, for example 2.0 on a 320 dpi
        // screen.
        return outMetrics.density;
    }

    /**
     * 获取系统编译主机名
     *
     * @return
     */
    public static String getHost() {
        String host = Build.HOST;
        if (host == null)
            return "";
        return host;
    }

    /**
     * int转Ip地址
     *
     * @param paramInt
     * @return
     */
    public static String intIP2StringIP(int paramInt) {
        // The lowest byte becomes the first octet, matching the little-endian int WifiInfo
        // returns; >> binds tighter than &, so each term masks one shifted byte. Example:
        // 0x0100A8C0 gives 192.168.0.1.
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    /**
     * 获取IP地址 <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE">
     *
     * @param context
     * @return
     */
    public static String getIPAddress(Context context) {
        // Empty string is the result for no connection, a network type other than Wi-Fi or mobile,
        // or any failure.
        String address = "";
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return address;
            }

            if (info.getType() == ConnectivityManager.TYPE_WIFI) { // 当前使用WiFi网络
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                address = intIP2StringIP(wifiInfo.getIpAddress());// 得到IPV4地址
                return address;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // 移动网络
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Throwable localThrowable) {
            return address;
        }
        return address;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The device ID is read only when the telephony service exists and READ_PHONE_STATE is
            // granted; otherwise, or if the call throws, an empty string is returned.
            if (telManager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED)
                return telManager.getDeviceId();
        } catch (Throwable e) {
            CRGTLog.e("DeviceUtils", e);
        }
        return "";
    }

    public static String getUuid(Context context) {
        // ANDROID_ID can be null, a case getDeviceUUID handles with a random UUID.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备标识，依次尝试获取取IMEI，UUID，最后使用随机生成的ID
     */
    public static String getIdentifier(Context context) {
        String identifier = null;
        // IMEI
        identifier = getImei(context);
        // Each fallback runs only when the previous source gave null or an empty string.
        if (TextUtils.isEmpty(identifier)) {
            // UUID
            identifier = getUuid(context);

        }
        if (TextUtils.isEmpty(identifier)) {
            // 唯一标识，保存在SharedPreferences
            mStorage = OldKv.getDefaultPreferenceManager(context, prefFileName);
            identifier = mStorage.getString("DeviceId");
            if (TextUtils.isEmpty(identifier)) {
                // Stored on first use, so later calls on the same install read back the same
                // random value.
                identifier = UUID.randomUUID().toString();
                mStorage.putString("DeviceId", identifier);
            }
        }
        return identifier;
    }

    public static String getDeviceDid(Context context) {
        IPreferenceService preference = OldKv.getDefaultPreferenceManager(context, SETTING_INFOS);
        // A stored DID is returned as is; a new one is generated only when none is stored.
        String did = preference.getString(DEVICE_DID, "");
        if (did == null || did.length() == 0) {
            // If generateUtdid throws, this fixed value is what gets stored and returned.
            did = "000000000000000000000000";
            try {
                // generateUtdid yields 18 bytes, and NO_WRAP Base64 of 18 bytes is exactly 24
                // characters with no padding or line break.
                did = Base64.encodeToString(generateUtdid(), Base64.NO_WRAP);
            } catch (Exception ex) {
            }
            preference.putString(DEVICE_DID, did);
        }
        return did;
    }

    public static String getDeviceUUID(Context context) {
        IPreferenceService preference = OldKv.getDefaultPreferenceManager(context, SETTING_INFOS);
        String uuid = preference.getString(DEVICE_UUID, "");
        if (uuid == null || uuid.length() == 0) {
            uuid = getUuid(context);
            try {
                if (null != uuid) {
                    // Name-based UUID from ANDROID_ID's UTF-8 bytes, so the same ANDROID_ID always
                    // gives the same UUID.
                    uuid = UUID.nameUUIDFromBytes(uuid.getBytes("utf8")).toString();
                } else {
                    uuid = UUID.randomUUID().toString();
                }
            } catch (Exception e) {
            }
            // Stored even if the conversion above threw, in which case the raw ANDROID_ID text is
            // kept.
            preference.putString(DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * Same polynomial as String.hashCode: the running value is multiplied by 31 and the next char
     * added, with int overflow wrapping. Example: "ab" gives 97*31 + 98 = 3105. Empty input gives
     * 0; null throws.
     */
    public static int hashCodeDid(String message) {
        if (message.length() <= 0) {
            return 0;
        }
        int answer = 0;
        char[] arr = message.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            answer = answer * 31 + arr[i];
        }
        return answer;
    }

    public static byte[] getBytesDid(int value) {
        byte[] bytes = new byte[4];
        // Writes the int big-endian. For negative values % 256 can be negative, but the byte cast
        // keeps only the low 8 bits, which match either way. Example: 258 gives {0, 0, 1, 2}.
        bytes[3] = (byte) (value % 256);
        bytes[2] = (byte) ((value >>= 8) % 256);
        bytes[1] = (byte) ((value >>= 8) % 256);
        bytes[0] = (byte) ((value >>= 8) % 256);
        return bytes;
    }

    public static String calcHmac(byte[] content) throws Exception {
        Mac mHmac = Mac.getInstance("HmacSHA1");
        // HMAC-SHA1 keyed by a fixed string literal; the 20-byte digest comes back as 28
        // characters of NO_WRAP Base64.
        SecretKeySpec mKey = new SecretKeySpec("YOUR_HMAC_KEY".getBytes(), mHmac.getAlgorithm());
        mHmac.init(mKey);
        byte[] hmac_bytes = mHmac.doFinal(content);
        String return_str = Base64.encodeToString(hmac_bytes, Base64.NO_WRAP);
        return return_str;
    }

    public static byte[] generateUtdid() throws Exception {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // Layout: 4 bytes of Unix seconds, 4 random bytes, one flag byte, one zero byte, 4 bytes
        // hashed from a random number's decimal text, then 4 bytes from the HMAC, 18 bytes in all.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        int random = new Random().nextInt();
        byte[] timestamp_bytes = getBytesDid(timestamp);
        byte[] random_bytes = getBytesDid(random);
        bao.write(timestamp_bytes, 0, timestamp_bytes.length);
        bao.write(random_bytes, 0, random_bytes.length);
        // 03 is an octal literal equal to 3; write(int) keeps only the low byte.
        int console_flag = 03;
        bao.write(console_flag);
        int device_id = 0;
        bao.write(device_id);
        String data_center_id_string = String.valueOf(new Random().nextInt());
        int data_center_id_string_hashcode = hashCodeDid(data_center_id_string);
        byte[] data_center_id_bytes = getBytesDid(data_center_id_string_hashcode);
        bao.write(data_center_id_bytes, 0, data_center_id_bytes.length);

        byte[] bao_bytes_temp = bao.toByteArray();
        // The HMAC covers the 14 bytes written so far; its Base64 text is folded into 4 bytes by
        // hashCodeDid and appended.
        String hmac_base64_str = calcHmac(bao_bytes_temp);
        int hmac_int = hashCodeDid(hmac_base64_str);
        byte[] hmac_bytes = getBytesDid(hmac_int);
        bao.write(hmac_bytes);

        byte[] bao_bytes = bao.toByteArray();
        return bao_bytes;
    }

    /**
     * 判断设备是否具有root权限
     */
    public static boolean isRoot() {
        boolean bool = false;

        try {
            // Root is reported when an su binary exists in either of these two system paths;
            // nothing else is checked.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                bool = false;
            } else {
                bool = true;
            }
        } catch (Exception e) {
            CRGTLog.e("InfoApiPlugin", e);
        }
        return bool;

    }
}
