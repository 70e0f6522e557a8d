/*
 * Finds the Wi-Fi MAC address by trying up to three sources in turn: WifiInfo, the
 * NetworkInterface hardware address, then the interface's address file under /sys/class/net. A
 * source is tried only when the previous one gave an empty string or 02:00:00:00:00:00, and the
 * interface name comes from the wifi.interface system property with wlan0 as the default. The
 * no-argument getMac adds a gate on CommonToolsConfig. Every step logs its result and catches its
 * own errors, so callers get a string rather than an exception.
 */
package com.telsalia.android.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.telsalia.ilife.xlog.CRGTLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.NetworkInterface;

public class MacUtil {

    public static final String TAG = "MacUtil";

    public static String getMac() {
        String mac = "";
        // A MAC is looked up only when CommonToolsConfig allows it and holds an app Context;
        // otherwise, and when the lookup yields null, the result is an empty string.
        if (CommonToolsConfig.INSTANCE.isAuthority() && CommonToolsConfig.INSTANCE.getApp() != null) {
            mac = getMac(CommonToolsConfig.INSTANCE.getApp());
            if (mac == null) {
                mac = "";
            }
        } else {
            mac = "";
        }
        return mac;
    }

    public static String getMac(Context context) {
        String mac = "";
        try {
            mac = getMacOld(context);
            CRGTLog.i(TAG, "getMacOld, mac: " + mac);
            // An empty result or this fixed address counts as no answer and moves on to the next
            // source.
            if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
                String interfaceName = getBuildPropFiel("wifi.interface");
                CRGTLog.i(TAG, "interfaceName: " + interfaceName);
                if (TextUtils.isEmpty(interfaceName)) {
                    // wlan0 is used when the property is unset or empty.
                    interfaceName = "wlan0";
                }
                mac = getMacByAPI(interfaceName);
                CRGTLog.i(TAG, "getMacByAPI, mac: " + mac);
                if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
                    mac = getMacFromFile(interfaceName);
                    CRGTLog.i(TAG, "getMacFromFile, mac: " + mac);
                }
            }
        } catch (Throwable e) {
            CRGTLog.e(TAG, e);
        }
        return mac;
    }

    public static String getMacOld(Context context) {
        String macAddr = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                // May be null when WifiInfo reports no address; getMac(Context) treats that like
                // empty.
                macAddr = info.getMacAddress();
            }
        } catch (Throwable e) {
            CRGTLog.e(TAG, e);
        }
        return macAddr;
    }

    public static String getMacByAPI(String interfaceName) {
        String mac = "";
        try {
            NetworkInterface iface = NetworkInterface.getByName(interfaceName);
            if (iface == null) {
                return "";
            }
            byte[] addr = iface.getHardwareAddress();
            if (addr == null) {
                return "";
            }

            StringBuilder buf = new StringBuilder();
            for (byte b : addr) {
                // %02x on a byte prints two lowercase hex digits, adding 256 to negatives, so 0xAB
                // prints "ab"; six bytes give 17 characters once the trailing colon is removed.
                buf.append(String.format("%02x:", b));
            }
            // 去掉最后一个':'
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }

            mac = buf.toString();
        } catch (Throwable e) {
            CRGTLog.e(TAG, e);
        }
        return mac;
    }

    public static String getMacFromFile(String interfaceName) {
        String mac = "";
        try {
            String filePath = String.format("/sys/class/net/%s/address", interfaceName);
            byte[] buff = loadFile(filePath);
            if (buff != null) {
                // Sysfs exposes the address as one text line; trim drops its trailing newline.
                mac = new String(buff).trim();
            }
        } catch (Throwable e) {
            CRGTLog.e(TAG, e);
        }
        return mac;
    }

    public static byte[] loadFile(String file) {
        ByteArrayOutputStream out = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // available() only sizes the first buffer; the loop below still reads to end of file.
            out = new ByteArrayOutputStream(in.available());
            byte[] buffer = new byte[1024];
            int data = 0;
            // read returns -1 at end of file; a count of 0 just loops again.
            while ((data = in.read(buffer)) >= 0) {
                out.write(buffer, 0, data);
            }
            return out.toByteArray();
        } catch (Throwable e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On any failure the streams are closed and an empty array is returned, so getMacFromFile
        // ends up with an empty string.
        return "".getBytes();
    }

    public static String getBuildPropFiel(String name) {
        // Reads an Android system property through the platform's SystemProperties class; null is
        // mapped to an empty string.
        String val = SystemProperties.get(name);
        if (val == null) val = "";
        return val;
    }

}
