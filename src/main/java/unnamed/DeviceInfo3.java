package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.lorleza.geek.sdk.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class DeviceInfo3 {
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String getMeidSlot0() {
        String str = "";
        try {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                            str = telephonyManager.getMeid(0);
                        } else {
                            return null;
                        }
                    }
                    if (!hasNonZeroDigit(str)) {
                        str = null;
                    }
                }
            }
            return str;
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
    }

    public static String getSubscriberId() {
        String str;
        String str2 = "";
        try {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                    return str2;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    str = telephonyManager.getSubscriberId();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            str = null;
        }
        return str != null ? str : str2;
    }

    public static String getImeiSlot1() {
        String str = "";
        try {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                            str = telephonyManager.getImei(1);
                        } else {
                            return null;
                        }
                    } else {
                        str = telephonyManager.getDeviceId(1);
                    }
                    if (!hasNonZeroDigit(str)) {
                        str = null;
                    }
                }
            }
            return str;
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
    }

    public static String getMacAddress() {
        String str = "";
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                str = readMacAddress();
            } catch (Throwable th) {
            }
        } else {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        str = connectionInfo.getMacAddress();
                    }
                }
            }
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    public static String getMeidSlot1() {
        String str = "";
        try {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                            str = telephonyManager.getMeid(1);
                        } else {
                            return null;
                        }
                    }
                    if (!hasNonZeroDigit(str)) {
                        str = null;
                    }
                }
            }
            return str;
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
    }

    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    // Each byte is XORed with its successor and 0x71, then rotated right by one bit.
    public static byte[] rotateXorEncode(String str) {
        byte[] bytes = str.getBytes();
        byte[] bArr = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            bArr[i] = (byte) (((i == bytes.length - 1 ? (byte) (bytes[i] ^ bArr[0]) : (byte) (bytes[i] ^ bytes[i + 1])) ^ 113) & 255);
            bArr[i] = (byte) (((bArr[i] & 255) << 7) | ((bArr[i] & 255) >>> 1));
        }
        return bArr;
    }

    public static String readMacAddress() throws Throwable {
        Class<?> cls = Class.forName(decodeToString(new byte[]{}));
        String str = (String) cls.getMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{decodeToString(new byte[]{})});
        byte[] hardwareAddress = NetworkInterface.getByName(str).getHardwareAddress();
        BufferedReader bufferedReader = null;
        String macAddress;
        if (hardwareAddress == null || hardwareAddress.length == 0) {
            macAddress = null;
        } else {
            StringBuilder sb2 = new StringBuilder();
            for (byte b : hardwareAddress) {
                sb2.append(String.format("", new Object[]{Byte.valueOf(b)}));
            }
            if (sb2.length() > 0) {
                sb2.deleteCharAt(sb2.length() - 1);
            }
            macAddress = sb2.toString();
        }

        // Fall back to reading the address from the interface's file
        if (!isNotEmpty(macAddress)) {
            StringBuilder sb = new StringBuilder();
            String path = decodeToString(new byte[]{}) + str + decodeToString(new byte[]{});
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(new File(path));
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
            macAddress = sb.toString();
        }
        return isNotEmpty(macAddress) ? macAddress.toLowerCase() : macAddress;
    }

    public static boolean isLocationEnabled() {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                if (Settings.Secure.getInt(context.getContentResolver(), "location_mode") != 0) {
                    return true;
                }
                return false;
            } catch (android.provider.Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed"));
    }

    public static boolean isScreenOff() {
        boolean z = false;
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (Build.VERSION.SDK_INT >= 20) {
            if (!powerManager.isInteractive()) {
                z = true;
            }
            return z;
        }
        if (!powerManager.isScreenOn()) {
            z = true;
        }
        return z;
    }

    public static String getCurrentTimeString() {
        return new SimpleDateFormat("", Locale.CHINA).format(new Date());
    }

    public static String getDeviceModel() {
        String str = Build.MODEL;
        if (str == null) {
            return "";
        }
        return str;
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getDeviceId() {
        String deviceId;
        String str = "";
        if (!TextUtils.isEmpty(ConfigStore.cachedDeviceId)) {
            return ConfigStore.cachedDeviceId;
        }
        try {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                    return str;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    deviceId = telephonyManager.getDeviceId();
                } else {
                    deviceId = str;
                }
                str = deviceId;
            }
            if (str != null) {
                return str;
            }
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String getStoredToken() {
        GeekSdkCore instance = GeekSdkCore.getInstance();
        return !TextUtils.isEmpty(instance.appId) ? instance.appId : null;
    }

    public static String getOrCreateUuid() {
        String androidId;
        if ("".equals(LogKeys.primaryUuidConfig) || "".equals(LogKeys.secondaryUuidConfig)) {
            return GeekSdkCore.getInstance().crgtKey;
        }
        if (!TextUtils.isEmpty(ConfigStore.cachedUuid)) {
            return ConfigStore.cachedUuid;
        }
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            GeekLogger.logResource(R.string.geek_sdk_log_context_null_when_get_uuid);
            return UUID.randomUUID().toString();
        }
        String str = "";
        String stringPref = getStringPref(context, str, str);
        if (!TextUtils.isEmpty(stringPref)) {
            return stringPref;
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            androidId = str;
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = str;
        }
        UUID uuid;
        if (androidId.equals(str)) {
            String deviceId = getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                uuid = UUID.randomUUID();
            } else {
                uuid = UUID.nameUUIDFromBytes(deviceId.getBytes());
            }
        } else {
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
        }
        str = uuid.toString();
        putStringPref(context, "", str);
        return str;
    }

    public static String getCachedAppId() {
        return !TextUtils.isEmpty(LogKeys.cachedAppId) ? LogKeys.cachedAppId : "";
    }

    public static String getImeiSlot0() {
        String str = "";
        try {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                            str = telephonyManager.getImei(0);
                        } else {
                            return null;
                        }
                    } else {
                        str = telephonyManager.getDeviceId(0);
                    }
                    if (!hasNonZeroDigit(str)) {
                        str = null;
                    }
                }
            }
            return str;
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
    }

    public static String getPhoneNumber() {
        String str = null;
        try {
            Context context = GeekSdkCore.getInstance().context;
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    if (ContextCompat.checkSelfPermission(context, "android.permission.READ_SMS") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_NUMBERS") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                        return "";
                    }
                    String line1Number = telephonyManager.getLine1Number();
                    if (!TextUtils.isEmpty(line1Number) && !"0".equals(line1Number)) {
                        if (line1Number.startsWith("+86")) {
                            str = line1Number.substring(3);
                        } else {
                            str = line1Number;
                        }
                        if (!Pattern.compile("^1[0-9]{10}$").matcher(str).matches()) {
                            return "";
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return str;
    }

    public static String encodeBase64ToString(byte[] bArr, int i) {
        return new String(Base64.encode(bArr, i)).trim();
    }

    public static boolean isNotEmpty(String str) {
        return str == null || str.equals("") ? false : true;
    }

    public static byte[] decodeBase64(byte[] bArr) {
        return Base64.decode(bArr, 0);
    }

    public static String getStringPref(Context context, String str, String str2) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(context.getPackageName(), 0).getString(str, str2);
    }

    public static String encodeBase64(byte[] bArr) {
        return encodeBase64ToString(bArr, 0);
    }

    public static int parseIntOrZero(String str) {
        int i = 0;
        if (!(isNullOrBlankOrNullLiteral(str) || !TextUtils.isDigitsOnly(str))) {
            try {
                i = Integer.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return i;
    }

    public static int getIntPref(Context context, String str, int i) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences(context.getPackageName(), 0).getInt(str, i);
    }

    public static long parseDateToMillis(String str) {
        long currentTimeMillis;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            currentTimeMillis = simpleDateFormat.parse(str).getTime();
        } catch (Throwable th) {
            th.printStackTrace();
            currentTimeMillis = System.currentTimeMillis();
        }
        return currentTimeMillis;
    }

    public static CellLocation getCellLocation() {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return null;
        }
        CellLocation cellLocation = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return null;
            }
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            if (allCellInfo == null) {
                return null;
            }
            cellLocation = new CellLocation();
            for (CellInfo cellInfo : allCellInfo) {
                if (cellInfo.isRegistered()) {
                    if (cellInfo instanceof CellInfoLte) {
                        CellIdentityLte cellIdentity = ((CellInfoLte) cellInfo).getCellIdentity();
                        cellLocation.mnc = cellIdentity.getMnc();
                        cellLocation.areaCode = cellIdentity.getTac();
                        cellLocation.cellId = cellIdentity.getCi();
                        cellLocation.radioType = 0;
                    } else if (cellInfo instanceof CellInfoWcdma) {
                        CellIdentityWcdma cellIdentity2 = ((CellInfoWcdma) cellInfo).getCellIdentity();
                        cellLocation.mnc = cellIdentity2.getMnc();
                        cellLocation.areaCode = cellIdentity2.getLac();
                        cellLocation.cellId = cellIdentity2.getCid();
                        cellLocation.radioType = 1;
                    } else if (cellInfo instanceof CellInfoGsm) {
                        CellIdentityGsm cellIdentity3 = ((CellInfoGsm) cellInfo).getCellIdentity();
                        cellLocation.mnc = cellIdentity3.getMnc();
                        cellLocation.areaCode = cellIdentity3.getLac();
                        cellLocation.cellId = cellIdentity3.getCid();
                        cellLocation.radioType = 2;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return cellLocation;
    }

    public static File getExternalDir(String str) {
        Context context = GeekSdkCore.getInstance().context;
        File externalFilesDir = null;
        if (context == null) {
            return null;
        }
        if (!isExternalStorageMounted()) {
            return null;
        }
        try {
            externalFilesDir = context.getExternalFilesDir(str);
            if (externalFilesDir != null && !externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return externalFilesDir;
    }

    public static String bytesToHex(byte[] bArr) {
        char[] cArr = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] cArr2 = new char[(bArr.length * 2)];
        int i = 0;
        for (byte b : bArr) {
            int i2 = i + 1;
            cArr2[i] = cArr[(b >>> 4) & 15];
            i = i2 + 1;
            cArr2[i2] = cArr[b & 15];
        }
        return new String(cArr2);
    }

    public static String decodeToString(byte[] bArr) {
        return new String(rotateXorDecode(bArr));
    }

    public static String rsaEncryptUrl(String str) {
        String encode;
        try {
            KeyFactory instance = KeyFactory.getInstance(LogKeys.keyFactoryAlgorithm);
            RSAPublicKey publicKey = (RSAPublicKey) instance.generatePublic(new X509EncodedKeySpec(Base64.decode(LogKeys.rsaPublicKey, 0)));
            encode = new String(Base64.encode(publicKey.getEncoded(), 0));
            encode = new String(Base64.encode(rsaEncrypt(str.getBytes(), encode, instance), 0));
            try {
                encode = URLEncoder.encode(encode, "UTF-8");
                return encode.replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("", "~");
            } catch (UnsupportedEncodingException e) {
                return encode;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            encode = "";
            return encode;
        }
    }

    public static double getDoublePref(Context context, String str, double d) {
        if (context == null) {
            return 0.0d;
        }
        return Double.longBitsToDouble(context.getSharedPreferences(context.getPackageName(), 0).getLong(str, Double.doubleToRawLongBits(d)));
    }

    // Reverses rotateXorEncode, walking from the last byte to the first.
    public static byte[] rotateXorDecode(byte[] bArr) {
        byte[] bArr2 = new byte[bArr.length];
        for (int length = bArr.length - 1; length >= 0; length--) {
            bArr2[length] = (byte) (bArr[length] & 255);
            bArr2[length] = (byte) ((bArr2[length] << 1) | ((bArr2[length] & 255) >>> 7));
            bArr2[length] = (byte) (bArr2[length] ^ (length == bArr.length - 1 ? bArr[0] : bArr2[length + 1]));
            bArr2[length] = (byte) (bArr2[length] ^ 113);
        }
        return bArr2;
    }

    public static String hashHex(String str) {
        String stringBuilder;
        MessageDigest instance;
        byte[] digest;
        try {
            instance = MessageDigest.getInstance("");
            instance.update(str.getBytes("UTF-8"));
            digest = instance.digest();
            StringBuilder stringBuilder2 = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int i = b & 255;
                if (i < 16) {
                    stringBuilder2.append("0");
                }
                stringBuilder2.append(Integer.toHexString(i));
            }
            stringBuilder = stringBuilder2.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            stringBuilder = null;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            stringBuilder = null;
        }
        return stringBuilder;
    }

    public static long getLongPref(Context context, String str, long j) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences(context.getPackageName(), 0).getLong(str, j);
    }

    public static boolean logLocationPermissions(Context context) {
        boolean z = false;
        boolean z2 = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
        boolean z3 = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("The location permissions\uff1agps:");
        stringBuilder.append(z2);
        stringBuilder.append("\uff0cnetwork:");
        stringBuilder.append(z3);
        if (Build.VERSION.SDK_INT >= 29) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                z = true;
            }
            stringBuilder.append(", background location:");
            stringBuilder.append(z);
        }
        EffectLogger.logEffect(stringBuilder.toString());
        if (!z2) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 29 && !z) {
            return false;
        }
        return true;
    }

    public static boolean getBooleanPref(Context context, String str, boolean z) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(context.getPackageName(), 0).getBoolean(str, z);
    }

    public static void putStringPref(Context context, String str, String str2) {
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), 0).edit();
            edit.putString(str, str2);
            edit.apply();
        }
    }

    public static boolean isInvalidPair(double d, double d2) {
        if (Double.isInfinite(d) || Double.isNaN(d) || Double.isInfinite(d2) || Double.isNaN(d2) || 0.0d == d || 0.0d == d2 || 1.0d > d || 1.0d > d2) {
            return true;
        }
        return false;
    }

    public static String stackTraceToString(Throwable th) {
        StackTraceElement[] stackTrace = th.getStackTrace();
        String str = "";
        if (stackTrace == null) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String obj = th.toString();
        if (obj != null) {
            stringBuilder.append(obj).append("\n");
        }
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (stackTraceElement != null) {
                stringBuilder.append(stackTraceElement.toString()).append("\n");
            }
        }
        return stringBuilder.toString();
    }

    public static boolean hasNonZeroDigit(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != '0') {
                    return true;
                }
            }
        }
        return false;
    }

    public static void putIntPref(Context context, String str, int i) {
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), 0).edit();
            edit.putInt(str, i);
            edit.apply();
        }
    }

    public static void writeLogFile(String str, String str2) {
        if (isExternalStorageMounted()) {
            FileWriter fileWriter = null;
            try {
                File externalDir = getExternalDir(LogKeys.logDirName);
                if (externalDir != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getCurrentTimeString());
                    stringBuilder.append(str2);
                    File file = new File(externalDir, stringBuilder.toString());
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fileWriter = new FileWriter(file.getAbsolutePath(), true);
                    String encoded = StringEncoder.encode(new String(Base64.encode(DeviceInfo2.encrypt(str.getBytes()), 0)));
                    if (!TextUtils.isEmpty(encoded)) {
                        fileWriter.write(encoded);
                    }
                }
                if (fileWriter == null) {
                    return;
                }
            } catch (Throwable th) {
                if (fileWriter == null) {
                    return;
                }
            }
            try {
                fileWriter.close();
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }

    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.importance == 100 && runningAppProcessInfo.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static String xorEncryptString(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        String[] strArr = new String[4];
        byte b = str2.getBytes()[str2.getBytes().length - 1];
        byte[] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ b);
        }
        str = hashHex(new String(Base64.encode(bytes, 0)).trim());
        strArr[0] = str.substring(0, 8);
        strArr[1] = str.substring(8, 16);
        strArr[2] = str.substring(16, 24);
        strArr[3] = str.substring(24, 32);
        byte[] bArr = new byte[(strArr.length * 8)];
        int i2 = 0;
        for (int i3 = 0; i3 < strArr.length; i3++) {
            byte[] bytes2;
            byte[] bytes3;
            if (i3 == 3) {
                bytes2 = strArr[i3].getBytes();
                bytes3 = strArr[0].getBytes();
            } else {
                bytes2 = strArr[i3].getBytes();
                bytes3 = strArr[i3 + 1].getBytes();
            }
            for (int i4 = 0; i4 < 8; i4++) {
                bArr[i2] = (byte) (bytes2[i4] ^ bytes3[i4]);
                i2++;
            }
        }
        return hashHex(new String(Base64.encode(bArr, 0)).trim());
    }

    public static int matchKeywordCode(String str) {
        if (str == null) {
            return 0;
        }
        if (str.toUpperCase().contains("")) {
            return 1;
        }
        if (str.toUpperCase().contains("")) {
            return 2;
        }
        return str.toUpperCase().contains("") ? 3 : 0;
    }

    public static byte[] readStreamToBytes(InputStream inputStream) {
        byte[] bArr = null;
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr2 = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr2);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, read);
            }
            bArr = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        }
        return bArr;
    }

    public static boolean isNullOrBlankOrNullLiteral(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.toLowerCase());
    }

    public static void putDoublePref(Context context, String str, double d) {
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), 0).edit();
            edit.putLong(str, Double.doubleToRawLongBits(d));
            edit.apply();
        }
    }

    // '*' matches any run of characters, '?' matches a single character.
    public static boolean wildcardMatch(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            return false;
        }
        int i = 0;
        int i2 = 0;
        int i3 = -1;
        int i4 = -1;
        while (i < str.length()) {
            if (i2 < str2.length() && str2.charAt(i2) == '*') {
                i4 = i2;
                i3 = i;
                i2++;
            } else if (i2 < str2.length() && (str2.charAt(i2) == '?' || str2.charAt(i2) == str.charAt(i))) {
                i2++;
                i++;
            } else if (i4 > -1) {
                i3++;
                i = i3;
                i2 = i4 + 1;
            } else {
                return false;
            }
        }
        while (i2 < str2.length() && str2.charAt(i2) == '*') {
            i2++;
        }
        if (i2 == str2.length()) {
            return true;
        }
        return false;
    }

    public static String getAssetValueForHash(String str) {
        if (!TextUtils.isEmpty(str)) {
            String str2 = null;
            byte[] bytes = str.getBytes();
            String algorithm = LogKeys.hashAlgorithm;
            if (!(bytes == null || TextUtils.isEmpty(algorithm))) {
                try {
                    MessageDigest instance = MessageDigest.getInstance(algorithm);
                    instance.update(bytes);
                    bytes = instance.digest();
                    if (bytes != null) {
                        str2 = bytesToHex(bytes).toLowerCase();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (str2 != null) {
                str2 = str2.substring(8, 24);
                ConfigCache instance2 = ConfigCache.getInstance();
                if (instance2.cachedConfig == null) {
                    JSONObject jSONObject = null;
                    String fileName = LogKeys.assetConfigFile;
                    Context context = GeekSdkCore.getInstance().context;
                    if (context != null) {
                        InputStream open = null;
                        try {
                            open = context.getAssets().open(fileName);
                            byte[] readStreamToBytes = readStreamToBytes(open);
                            if (readStreamToBytes != null) {
                                String content = new String(readStreamToBytes);
                                if (!TextUtils.isEmpty(content)) {
                                    jSONObject = new JSONObject(content);
                                }
                            }
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        } finally {
                            if (open != null) {
                                try {
                                    open.close();
                                } catch (Throwable th3) {
                                    th3.printStackTrace();
                                }
                            }
                        }
                    }
                    instance2.cachedConfig = jSONObject;
                }
                JSONObject cachedConfig = instance2.cachedConfig;
                if (cachedConfig != null) {
                    return cachedConfig.optString(str2);
                }
            }
        }
        return "";
    }

    public static void zipFolder(String str, String str2) throws Exception {
        if (isExternalStorageMounted()) {
            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(str2));
            File file = new File(str);
            addFileToZip(file.getParent() + File.separator, file.getName(), zipOutputStream);
            zipOutputStream.finish();
            zipOutputStream.close();
        }
    }

    public static void putLongPref(Context context, String str, long j) {
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), 0).edit();
            edit.putLong(str, j);
            edit.apply();
        }
    }

    public static void addFileToZip(String str, String str2, ZipOutputStream zipOutputStream) throws Exception {
        if (zipOutputStream != null && isExternalStorageMounted()) {
            File file = new File(str + str2);
            if (file.isFile()) {
                ZipEntry zipEntry = new ZipEntry(str2);
                FileInputStream fileInputStream = new FileInputStream(file);
                zipOutputStream.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read != -1) {
                        zipOutputStream.write(buffer, 0, read);
                    } else {
                        zipOutputStream.closeEntry();
                        fileInputStream.close();
                        return;
                    }
                }
            }
            String[] list = file.list();
            if (list.length <= 0) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(str2);
                stringBuilder2.append(File.separator);
                ZipEntry zipEntry2 = new ZipEntry(stringBuilder2.toString());
                zipOutputStream.putNextEntry(zipEntry2);
                zipOutputStream.closeEntry();
            }
            for (int i = 0; i < list.length; i++) {
                // Entries marked as uploaded are skipped unless the flag is set
                if (!list[i].startsWith("uploaded") || ConfigStore.includeUploadedFiles != 0) {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(str2);
                    stringBuilder3.append(File.separator);
                    stringBuilder3.append(list[i]);
                    addFileToZip(str, stringBuilder3.toString(), zipOutputStream);
                }
            }
        }
    }

    public static void putBooleanPref(Context context, String str, boolean z) {
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), 0).edit();
            edit.putBoolean(str, z);
            edit.apply();
        }
    }

    public static String getStringResource(@StringRes int i, Object... objArr) {
        Context context = GeekSdkCore.getInstance().context;
        if (context != null) {
            return context.getString(i, objArr);
        }
        return "context is null";
    }

    public static void closeQuietly(Closeable... closeableArr) {
        if (closeableArr != null && closeableArr.length != 0) {
            for (Closeable closeable : closeableArr) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }

    public static boolean matchesAnyWildcard(String str, List<String> list) {
        if (!(TextUtils.isEmpty(str) || list == null || list.isEmpty())) {
            str = str.toLowerCase();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (wildcardMatch(str, (String) list.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean matchesWifiEntry(String str, String str2, List<WifiAccessPoint> list) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        }
        str = str.toLowerCase();
        str2 = str2.toLowerCase().replace(":", "");
        for (WifiAccessPoint wifiAccessPoint : list) {
            if (wifiAccessPoint != null) {
                String str3 = wifiAccessPoint.ssid;
                String str4 = wifiAccessPoint.bssid;
                if (str.equalsIgnoreCase(str3) && str2.equalsIgnoreCase(str4)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String hashOfFile(File file) {
        String str = "";
        if (file == null) {
            return str;
        }
        if (!file.exists()) {
            return str;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            randomAccessFile = new RandomAccessFile(file, "");
            byte[] bArr = new byte[10485760];
            while (true) {
                int read = randomAccessFile.read(bArr);
                if (read == -1) {
                    break;
                }
                instance.update(bArr, 0, read);
            }
            str = new BigInteger(1, instance.digest()).toString(16);
            while (str.length() < 32) {
                str = "0" + str;
            }
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            } finally {
                closeQuietly(randomAccessFile);
            }
            return "";
        }
        closeQuietly(randomAccessFile);
        return str;
    }

    public static CellLocation getCellLocationForContext(Context context) {
        if (context == null) {
            return null;
        }
        CellLocation cellLocation2 = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return null;
            }
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            if (allCellInfo == null) {
                return null;
            }
            cellLocation2 = new CellLocation();
            for (CellInfo cellInfo : allCellInfo) {
                if (cellInfo.isRegistered()) {
                    if (cellInfo instanceof CellInfoLte) {
                        CellIdentityLte cellIdentity = ((CellInfoLte) cellInfo).getCellIdentity();
                        cellLocation2.mnc = cellIdentity.getMnc();
                        cellLocation2.areaCode = cellIdentity.getTac();
                        cellLocation2.cellId = cellIdentity.getCi();
                    } else if (cellInfo instanceof CellInfoWcdma) {
                        CellIdentityWcdma cellIdentity2 = ((CellInfoWcdma) cellInfo).getCellIdentity();
                        cellLocation2.mnc = cellIdentity2.getMnc();
                        cellLocation2.areaCode = cellIdentity2.getLac();
                        cellLocation2.cellId = cellIdentity2.getCid();
                    } else if (cellInfo instanceof CellInfoGsm) {
                        CellIdentityGsm cellIdentity3 = ((CellInfoGsm) cellInfo).getCellIdentity();
                        cellLocation2.mnc = cellIdentity3.getMnc();
                        cellLocation2.areaCode = cellIdentity3.getLac();
                        cellLocation2.cellId = cellIdentity3.getCid();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return cellLocation2;
    }

    // Encrypts in blocks of at most 117 bytes.
    public static byte[] rsaEncrypt(byte[] bArr, String str, KeyFactory keyFactory) throws Exception {
        PublicKey generatePublic = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(str, 0)));
        Cipher instance = Cipher.getInstance(LogKeys.cipherTransformation);
        instance.init(1, generatePublic);
        int length = bArr.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i = 0;
        int i2 = 0;
        while (length - i > 0) {
            byte[] doFinal = length - i > 117 ? instance.doFinal(bArr, i, 117) : instance.doFinal(bArr, i, length - i);
            byteArrayOutputStream.write(doFinal, 0, doFinal.length);
            i2++;
            i = i2 * 117;
        }
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return toByteArray;
    }

    public static String decode(byte[] bArr) {
        return bArr == null ? "" : decodeToString(bArr);
    }

    public static String decodeString(byte[] bArr) {
        return decode(bArr);
    }

    public static void writeFile(String content, String fileName) {
        writeLogFile(content, fileName);
    }

    public static String getDateTime() {
        return getCurrentTimeString();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String getString(Context context, String key, String defValue) {
        return getStringPref(context, key, defValue);
    }

    public static String loadString(Context context, String key, String defValue) {
        return getStringPref(context, key, defValue);
    }

    public static String readSetting(Context context, String key, String defValue) {
        return getStringPref(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        putStringPref(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putStringPref(context, key, value);
    }

    public static int loadInt(Context context, String key, int defValue) {
        return getIntPref(context, key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLongPref(context, key, defValue);
    }

    public static long loadLong(Context context, String key, long defValue) {
        return getLongPref(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLongPref(context, key, value);
    }

    public static void saveLong(Context context, String key, long value) {
        putLongPref(context, key, value);
    }

    public static void putDouble(Context context, String key, double value) {
        putDoublePref(context, key, value);
    }

    public static boolean isAppForeground(Context context) {
        return isAppInForeground(context);
    }

    public static boolean isForeground(Context context) {
        return isAppInForeground(context);
    }

    public static boolean isAppInBackground(Context context) {
        return context != null && !isAppInForeground(context);
    }

    public static boolean containsSsid(String ssid, List<String> ssids) {
        return matchesAnyWildcard(ssid, ssids);
    }

    public static boolean matchSsid(String ssid, List<String> ssids) {
        return matchesAnyWildcard(ssid, ssids);
    }

    public static boolean matchesSsid(String ssid, List<String> ssids) {
        return matchesAnyWildcard(ssid, ssids);
    }

    public static boolean matches(String text, String pattern) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) {
            return false;
        }
        return wildcardMatch(text.toLowerCase(), pattern);
    }

    /**
     * AP entries are written "ssid|bssid"; an entry without a separator is a bare BSSID.
     */
    public static boolean matchAp(String ssid, String bssid, List<String> aps) {
        if (aps == null || aps.isEmpty() || TextUtils.isEmpty(bssid)) {
            return false;
        }
        String mac = bssid.toLowerCase().replace(":", "");
        for (String entry : aps) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            int sep = entry.indexOf('|');
            String entrySsid = sep >= 0 ? entry.substring(0, sep) : null;
            String entryMac = (sep >= 0 ? entry.substring(sep + 1) : entry).toLowerCase().replace(":", "");
            if (entryMac.equals(mac) && (entrySsid == null || entrySsid.equalsIgnoreCase(ssid))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInList(String value, List<String> list) {
        return value != null && list != null && list.contains(value);
    }

    public static boolean isInvalidLatLng(double lat, double lng) {
        return isInvalidPair(lat, lng);
    }

    /** Keeps letters and digits only (CJK included), so names compare without spaces or marks. */
    public static String filterName(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return URLEncoder.encode(text.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String encodeValue(String value) {
        return value == null ? "" : encodeBase64(rotateXorEncode(value));
    }

    public static String encodePayload(String payload) {
        return payload == null ? "" : encodeBase64(rotateXorEncode(payload));
    }

    public static int parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        String digits = version.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits.length() > 9 ? digits.substring(0, 9) : digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 0 open, 1 WEP, 2 WPA/WPA2 PSK, 3 EAP, 4 SAE (WPA3), from ScanResult.capabilities. */
    public static int parseEncryption(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return 0;
        }
        String caps = capabilities.toUpperCase(Locale.ROOT);
        if (caps.contains("SAE")) {
            return 4;
        }
        if (caps.contains("EAP")) {
            return 3;
        }
        if (caps.contains("PSK") || caps.contains("WPA")) {
            return 2;
        }
        if (caps.contains("WEP")) {
            return 1;
        }
        return 0;
    }

    public static String getPackageName() {
        Context context = GeekSdkCore.getInstance().context;
        return context == null ? "" : context.getPackageName();
    }

    public static String getUuid() {
        return getOrCreateUuid();
    }

    public static String fileMd5(File file) {
        return hashOfFile(file);
    }

    public static String formatResource(@StringRes int resId, Object... args) {
        return getStringResource(resId, args);
    }

    public static String getFormattedString(@StringRes int resId, Object[] args) {
        return getStringResource(resId, args);
    }

    public static boolean isDeviceLocked() {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return false;
        }
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean isNetworkConnected() {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        android.net.NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static String getNetworkType() {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return "none";
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        return "other";
    }

    /** Reverses a single-byte XOR (the key's last byte) over Base64 text. */
    public static String decrypt(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return text;
        }
        try {
            byte k = key.getBytes()[key.getBytes().length - 1];
            byte[] bytes = Base64.decode(text, 0);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ k);
            }
            return new String(bytes);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** Registered cell plus the last known GPS fix; null without a context. */
    public static CellInfo2 getCellInfo() {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return null;
        }
        CellInfo2 info = new CellInfo2();
        CellLocation cell = getCellLocation();
        if (cell != null) {
            info.mnc = cell.mnc;
            info.lac = cell.areaCode;
            info.cid = cell.cellId;
        }
        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                android.location.Location fix = manager == null ? null : manager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
                if (fix != null) {
                    info.status = 1;
                    info.count = 1;
                    info.accuracy = fix.getAccuracy();
                    info.altitude = fix.getAltitude();
                    info.speed = fix.getSpeed();
                    info.bearing = fix.getBearing();
                    info.detail = fix.getProvider();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return info;
    }
}
