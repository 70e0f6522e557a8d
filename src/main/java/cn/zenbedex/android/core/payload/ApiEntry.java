package cn.zenbedex.android.core.payload;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class ApiEntry {

    public static String nativeCallTrace = "";

    /**
     * apiEntries的方法名为加密字符串，运行时解密。
     */
    public static final List apiEntries = new ArrayList<ApiEntry>();

    static {
        apiEntries.add(new ApiEntry(0 , Settings.System.class.getName(), decodeText("", 87), new Class[] { ContentResolver.class, String.class }));
        apiEntries.add(new ApiEntry(1, SharedPreferences.Editor.class.getName(), decodeText("", 62), new Class[] { String.class, String.class }));
        apiEntries.add(new ApiEntry(3, TelephonyManager.class.getName(), decodeText("", 27), new Class[] {}));
        apiEntries.add(new ApiEntry(4, TelephonyManager.class.getName(), decodeText("", 57), new Class[] {}));
        apiEntries.add(new ApiEntry(5, TelephonyManager.class.getName(), decodeText("", 3), new Class[] {}));
        apiEntries.add(new ApiEntry(6, TelephonyManager.class.getName(), decodeText("", 119), new Class[] {}));
        apiEntries.add(new ApiEntry(7, TelephonyManager.class.getName(), decodeText("", 47), new Class[] {}));
        apiEntries.add(new ApiEntry(8, TelephonyManager.class.getName(), decodeText("", 63), new Class[] {}));
        apiEntries.add(new ApiEntry(9, TelephonyManager.class.getName(), decodeText("", 120), new Class[] {}));
        apiEntries.add(new ApiEntry(10, TelephonyManager.class.getName(), decodeText("", 20), new Class[] {}));
        apiEntries.add(new ApiEntry(11, TelephonyManager.class.getName(), decodeText("", 93), new Class[] {}));
        apiEntries.add(new ApiEntry(12, TelephonyManager.class.getName(), decodeText("", 6), new Class[] {}));
        apiEntries.add(new ApiEntry(13, TelephonyManager.class.getName(), decodeText("", 26), new Class[] {}));
        apiEntries.add(new ApiEntry(14, TelephonyManager.class.getName(), decodeText("", 45), new Class[] {}));
        apiEntries.add(new ApiEntry(15, WifiInfo.class.getName(), decodeText("", 68), new Class[] {}));
        apiEntries.add(new ApiEntry(16, WifiInfo.class.getName(), decodeText("", 12), new Class[] {}));
        apiEntries.add(new ApiEntry(17, WifiInfo.class.getName(), decodeText("", 114), new Class[] {}));
        apiEntries.add(new ApiEntry(18, WifiInfo.class.getName(), decodeText("", 50), new Class[] {}));
        apiEntries.add(new ApiEntry(19, WifiManager.class.getName(), decodeText("", 125), new Class[] {}));
        apiEntries.add(new ApiEntry(20, WifiManager.class.getName(), decodeText("", 36), new Class[] {}));
        apiEntries.add(new ApiEntry(21, WifiManager.class.getName(), decodeText("", 121), new Class[] {}));
        apiEntries.add(new ApiEntry(22, NetworkInterface.class.getName(), decodeText("", 123), new Class[] {}));
        apiEntries.add(new ApiEntry(23, Proxy.class.getName(), decodeText("", 11), new Class[] { Context.class }));
        apiEntries.add(new ApiEntry(24, Proxy.class.getName(), decodeText("", 85), new Class[] { Context.class }));
        apiEntries.add(new ApiEntry(25, System.class.getName(), decodeText("", 8), new Class[] { String.class }));
        apiEntries.add(new ApiEntry(26, PackageManager.class.getName(), decodeText("", 5), new Class[] { String.class }));
        apiEntries.add(new ApiEntry(27, PackageManager.class.getName(), decodeText("", 103), new Class[] { String.class, int.class }));
        apiEntries.add(new ApiEntry(28, PackageManager.class.getName(), decodeText("", 114), new Class[] { int.class }));
        apiEntries.add(new ApiEntry(29, File.class.getName(), decodeText("", 107), new Class[] {}));
        apiEntries.add(new ApiEntry(30, ActivityManager.class.getName(), decodeText("", 84), new Class[] { int.class }));
        apiEntries.add(new ApiEntry(31, ComponentName.class.getName(), decodeText("", 98), new Class[] {}));
        apiEntries.add(new ApiEntry(32, Modifier.class.getName(), decodeText("", 77), new Class[] { int.class }));
        apiEntries.add(new ApiEntry(33, Debug.class.getName(), decodeText("", 91), new Class[] {}));
        apiEntries.add(new ApiEntry(34, android.os.Process.class.getName(), decodeText("", 92), new Class[] {}));
        apiEntries.add(new ApiEntry(35, TimeZone.class.getName(), decodeText("", 103), new Class[] {}));
        apiEntries.add(new ApiEntry(36, TimeZone.class.getName(), decodeText("", 42), new Class[] {}));
        apiEntries.add(new ApiEntry(37, Locale.class.getName(), decodeText("", 51), new Class[] {}));
        apiEntries.add(new ApiEntry(38, Intent.class.getName(), decodeText("", 44), new Class[] { String.class }));
        if (Build.VERSION.SDK_INT < 28) {
            apiEntries.add(new ApiEntry(39, Intent.class.getName(), decodeText("", 46), new Class[] { String.class }));
            apiEntries.add(new ApiEntry(2, decodeText("", 32), decodeText("", 41), new Class[] { String.class, String.class }));
            apiEntries.add(new ApiEntry(63, decodeText("", 108), decodeText("", 55), new Class[] { String.class }));
        }
        apiEntries.add(new ApiEntry(40, Intent.class.getName(), decodeText("", 27), new Class[] { String.class, boolean.class }));
        apiEntries.add(new ApiEntry(41, Intent.class.getName(), decodeText("", 61), new Class[] { String.class, byte.class }));
        apiEntries.add(new ApiEntry(42, Intent.class.getName(), decodeText("", 85), new Class[] { String.class, short.class }));
        apiEntries.add(new ApiEntry(43, Intent.class.getName(), decodeText("", 32), new Class[] { String.class, char.class }));
        apiEntries.add(new ApiEntry(44, Intent.class.getName(), decodeText("", 6), new Class[] { String.class, int.class }));
        apiEntries.add(new ApiEntry(45, Intent.class.getName(), decodeText("", 94), new Class[] { String.class, long.class }));
        apiEntries.add(new ApiEntry(46, Intent.class.getName(), decodeText("", 39), new Class[] { String.class, float.class }));
        apiEntries.add(new ApiEntry(47, Intent.class.getName(), decodeText("", 90), new Class[] { String.class, double.class }));
        apiEntries.add(new ApiEntry(48, Intent.class.getName(), decodeText("", 3), new Class[] { String.class }));
        apiEntries.add(new ApiEntry(49, Display.class.getName(), decodeText("", 39), new Class[] {}));
        apiEntries.add(new ApiEntry(50, Display.class.getName(), decodeText("", 79), new Class[] {}));
        apiEntries.add(new ApiEntry(51, BluetoothAdapter.class.getName(), decodeText("", 26), new Class[] {}));
        apiEntries.add(new ApiEntry(52, Settings.Secure.class.getName(), decodeText("", 29), new Class[] { ContentResolver.class, String.class }));
        apiEntries.add(new ApiEntry(53, ActivityManager.class.getName(), decodeText("", 36), new Class[] { ActivityManager.MemoryInfo.class }));
        apiEntries.add(new ApiEntry(54, StatFs.class.getName(), decodeText("", 68), new Class[] {}));
        apiEntries.add(new ApiEntry(55, StatFs.class.getName(), decodeText("", 77), new Class[] {}));
        apiEntries.add(new ApiEntry(56, StatFs.class.getName(), decodeText("", 42), new Class[] {}));
        apiEntries.add(new ApiEntry(57, StatFs.class.getName(), decodeText("", 82), new Class[] {}));
        apiEntries.add(new ApiEntry(58, StatFs.class.getName(), decodeText("", 89), new Class[] {}));
        apiEntries.add(new ApiEntry(59, StatFs.class.getName(), decodeText("", 87), new Class[] {}));
        apiEntries.add(new ApiEntry(60, Location.class.getName(), decodeText("", 23), new Class[] {}));
        apiEntries.add(new ApiEntry(61, Location.class.getName(), decodeText("", 59), new Class[] {}));
        apiEntries.add(new ApiEntry(62, InetAddress.class.getName(), decodeText("", 25), new Class[] {}));
        apiEntries.add(new ApiEntry(64, LocationManager.class.getName(), decodeText("", 49), new Class[] { String.class }));
    }

    public int index;

    public String className;

    public String methodName;

    public Class[] paramTypes;

    public Map recordedIndexes = new HashMap<String, List>();

    public ApiEntry(int index, String className, String methodName, Class[] paramTypes) {
        this.index = index;
        this.className = className;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    public ApiEntry() {
    }

    public static void collectNativeTrace() {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace == null) {
            return;
        }
        for (int i = 0; i < stackTrace.length - 1; i++) {

            String curMethod = stackTrace[i].getMethodName();
            String curClass = stackTrace[i].getClassName();

            if (curMethod == null || !curMethod.equals(stackTrace[i + 1].getMethodName()) || !curClass.equals(stackTrace[i + 1].getClassName())
                    || !stackTrace[i + 1].isNativeMethod() || curClass.contains(decodeText("", 106))) {
                continue;
            }

            nativeCallTrace += decodeText("", 105) + curClass + decodeText("", 10) + curMethod;
        }
    }

    public static void collectNativeMethodNames() {
        try {
            Iterator captureIterator = apiEntries.iterator();
            while (captureIterator.hasNext()) {
                ApiEntry capture = (ApiEntry) captureIterator.next();
                Class clazz = Class.forName(capture.className);

                if ((clazz.getDeclaredMethod(capture.methodName, capture.paramTypes).getModifiers() & Modifier.NATIVE) != 0 && !decodeText("", 120).equals(capture.methodName)) {
                    nativeCallTrace += capture.methodName + "";
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String toString() {
        return new JSONObject(recordedIndexes).toString();
    }

    public void clear() {
        recordedIndexes.clear();
    }

    public void addIndex(String methodName, int index) {
        if (recordedIndexes.containsKey(methodName)) {
            ((List<Integer>) recordedIndexes.get(methodName)).add(index);
        } else {
            List<Integer> indexes = new ArrayList<Integer>();
            indexes.add(index);
            recordedIndexes.put(methodName, indexes);
        }
    }

    /**
     * 根据堆栈信息获得匹配项的索引，未匹配时返回-1
     */
    public static int indexOfEntry(String stackTraceMsg) {
        Iterator ModeCaptureIterator = apiEntries.iterator();
        while (ModeCaptureIterator.hasNext()) {
            ApiEntry drawCall = (ApiEntry) ModeCaptureIterator.next();
            if (stackTraceMsg.contains(drawCall.className) && stackTraceMsg.contains(drawCall.methodName)
                    &&
                    stackTraceMsg.contains(joinTypeNames(drawCall.paramTypes))) {
                return drawCall.index;
            }
        }
        return -1;
    }

    public static String joinTypeNames(Class[] paramTypes) {
        StringBuilder paramTypeNames = new StringBuilder();
        for (Class x : paramTypes) {
            if (paramTypeNames.length() > 0) {
                paramTypeNames.append(decodeText("", 34));
            }
            paramTypeNames.append(x.getName());
        }
        return paramTypeNames.toString();
    }

    public static String decodeText(String msg, int key) {
        try {
            int length = msg.length() / 2;
            char[] hexChars = msg.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (("".indexOf(hexChars[pos]) << 4) | "".indexOf(hexChars[pos + 1]));
            }

            byte backKey = (byte) (key ^ 0x5F);
            int listNum = bytes.length;
            bytes[0] = (byte) (bytes[0] ^ 0x2E);
            byte temp = bytes[0];
            for (int i = 1; i < listNum; i++) {
                byte k = bytes[i];
                bytes[i] = (byte) (temp ^ bytes[i] ^ backKey);
                temp = k;
            }
            return new String(bytes, "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
