package cn.zenbedex.android.core.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import cn.zenbedex.android.core.BuildConstants;
import cn.zenbedex.android.core.config.Settings2;
import cn.zenbedex.android.core.device2.ConsistencyChecker;
import cn.zenbedex.android.core.device.ContextProviderD;
import cn.zenbedex.android.core.device2.EmulatorDetector;
import cn.zenbedex.android.core.device2.FileUtil2;
import cn.zenbedex.android.core.device2.KeywordMatcher;
import cn.zenbedex.android.core.device2.PackageCatalog;
import cn.zenbedex.android.core.device2.PackageSsidMatcher;
import cn.zenbedex.android.core.device2.PermissionUtil2;
import cn.zenbedex.android.core.device2.PrefsHelper;
import cn.zenbedex.android.core.device2.RootAppDetector;
import cn.zenbedex.android.core.device2.RuntimeChecker;
import cn.zenbedex.android.core.device2.SystemInfoUtils;
import cn.zenbedex.android.core.payload.ApiEntry;
import cn.zenbedex.android.core.payload.RecordList;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.utils.BoxUtil;
import cn.zenbedex.android.shell.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class DeviceInfo2 {
    private static class LocationFlagListener implements LocationListener {
        private LocationFlagListener() {
        }

        public void onLocationChanged(Location paramLocation) {
        }

        public void onProviderDisabled(String paramString) {
        }

        public void onProviderEnabled(String paramString) {
        }

        public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {
        }
    }

    public static final String SEPARATOR = decodeString("",101);
    public static final String KEY_PRIMARY =decodeString("",118);
    public static final String KEY_OPERATOR = decodeString("",122);
    public static final String KEY_ID = decodeString("",126);
    public static final String KEY_MOBILE = decodeString("",88);
    public static final String KEY_PART_A = decodeString("",68);
    public static final String KEY_PART_B = decodeString("",36);
    public static final String KEY_SUFFIX_A = decodeString("",121);
    public static final String KEY_SUFFIX_B = decodeString("",36);
    public static final String KEY_X = decodeString("",26);
    public static final String KEY_Y = decodeString("",95);
    public static final String KEY_Z = decodeString("",30);
    public static final String KEY_W = decodeString("",31);
    public static final String KEY_MISC_A = decodeString("",102);
    public static final String KEY_MISC_B = decodeString("",86);
    public static final String KEY_MISC_C = decodeString("",17);
    public static String cachedValue = null;
    public static int stateFlags = 0;
    public static final String BROADCAST_ACTION =  decodeString("",39);
    public static final String[] SYSTEM_PATHS = {
            decodeString("",46),
            decodeString("",95),
            decodeString("",17),
            decodeString("",11),
            decodeString("",123),
            decodeString("",46),
            decodeString("",41),
            decodeString("",6)
    };

    // Decodes a hex-encoded string whose bytes are XOR-chained with a seed-derived key
    public static String decodeString(String encrypted, int seed) {
        try {
            int len = encrypted.length() / 2;
            final char[] encryptedChars = encrypted.toCharArray();
            final byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] = (byte) ("".indexOf(encryptedChars[i * 2]) << 4 | "".indexOf(encryptedChars[i * 2 + 1]));
            }
            final byte key = (byte) (seed ^ 0x5f);
            final int length = result.length;
            result[0] ^= 0x27;
            byte previous = result[0];
            for (int i = 1; i < length; i++) {
                byte old = result[i];
                result[i] = (byte) (previous ^ result[i] ^ key);
                previous = old;
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getBuildProps() {
        String[] keys = {
                decodeString("",108),
                decodeString("",2)
        };
        List<String> buildKeys = new ArrayList<String>();
        Collections.addAll(buildKeys, keys);
        Map<String, String> buildProps = FileUtil2.readKeyValues(decodeString("",3),
                buildKeys, decodeString("",21));
        String fileText = FileUtil2.readFileText(decodeString("",0));
        if (buildProps.isEmpty() || (buildProps.size() != 2)) {
            return joinValues(fileText, null, null);
        } else {
            return joinValues(fileText, buildProps.get(keys[0]), buildProps.get(keys[1]));
        }
    }

    public static String getAdvertisingId(Context context) {
        Map<String, String> values = DeviceHelper.networkInfoMap(context, KEY_ID);
        if (values != null && !values.isEmpty()) {
            return values.get(KEY_ID);
        }
        return "";
    }

    public static String getAppKeyValue() {
        return BuildConstants.appKeyValue;
    }

    public static String getAppSecret() {
        return BuildConstants.appSecret;
    }

    public static String getNativeInfo() {
        return HelperJNI.bigtitanx(1);
    }

    public static String getDebugFlagInfo() {
        return BuildConstants.debugFlagInfo;
    }

    public static Integer getDebugFlag() {
        HelperJNI.exprot(8, 0);
        int retV = 0;
        String debugConfigValue = BuildConstants.debugFlagValue;
        if (debugConfigValue != null) {
            retV = Integer.parseInt(debugConfigValue);
        }
        if (Debug.isDebuggerConnected()) {
            retV |= 0x020;
        }
        if (Settings2.killOnDebug && retV != 0) {
            HelperJNI.exprot(9, 0);
            int pid = android.os.Process.myPid();
            LogUtil.err(decodeString("",127) + pid + decodeString("",70));
            android.os.Process.killProcess(pid);
            System.exit(0);
        }
        return retV;
    }

    public static String getVersionName() {
        HelperJNI.exprot(5, 1);
        return BuildConstants.versionName;
    }

    public static String getSdkChannel() {
        HelperJNI.exprot(6, 1);
        return BuildConstants.sdkChannel;
    }


    public static String getBoxValue() {
        String appKey = BoxUtil.box7();
        return (appKey != null && appKey.length() > 0) ? appKey.substring(0, (appKey.length() - 1)) : "";
    }

    public static String getSensorAndScreenInfo(Context context, SensorManager sensorManager, WindowManager wm) {
        List<Sensor> sensors;
        StringBuilder sensorInfo = new StringBuilder();
        String moduleInfo = "";
        String screenInfo = null;
        new Date().getTime();
        if (!Settings2.collectSensors || sensorManager == null) {
            moduleInfo = "";
        } else {
            sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                if (sensorInfo.length() > 0) {
                    sensorInfo.append(SEPARATOR);
                }
                sensorInfo.append(String.valueOf(sensor.getType()));
            }
            moduleInfo = sensorInfo.toString();
        }


        Display display = wm.getDefaultDisplay();
        Resources resources = context.getResources();
        if (hasNavigationBar(context, display)) {
            int navicationBarId = resources.getIdentifier(decodeString("",91),
                    decodeString("",35),decodeString("",95));
            int navigationBarHeight = resources.getDimensionPixelSize(navicationBarId);
            if (navigationBarHeight > 0) {
                screenInfo = display.getWidth() + decodeString("",107) + (display.getHeight() + navigationBarHeight);
            }
        } else {
            screenInfo = display.getWidth() + decodeString("",121) + display.getHeight();
        }
        String filesMd5 = DeviceHelper.listedFilesMd5();
        String appFilesMd5 = DeviceHelper.appFilesMd5(context);
        String secureValue = Settings.Secure.getString(context.getContentResolver(), "");
        String buildInfo = DeviceHelper.baseBandVersion();
        String fileText = FileUtil2.readFileText(
                decodeString("",95));

        return joinValues(moduleInfo, screenInfo, filesMd5, appFilesMd5, secureValue, buildInfo, fileText);
    }

    public static boolean hasNavigationBar(Context context, Display display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point usableSize = new Point();
            Point realSize = new Point();
            display.getSize(usableSize);
            display.getRealSize(realSize);
            return realSize.y != usableSize.y;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    public static String getExtraInfo(Context context) {
        return DeviceIdCache.getInstance().getId(context);
    }

    public static String getEmptyInfo() {
        return joinValues();
    }

    public static String getEmptyContextInfo(Context context) {
        return joinValues();
    }

    public static String getPlaceholderInfo() {
        return joinValues();
    }

    public static String getSerialInfo(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), "");
        return androidID == null ? "" : androidID;
    }

    public static String getMetaDataValue(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;

            return bundle.getString(decodeString("",120));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getTimeZoneInfo(Context context) {
        String timeZone = "";
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            int rawOffset = tz.getRawOffset() / 60000;
            int dstSavings = tz.getDSTSavings() / 60000;
            timeZone = decodeString("",1) + dstSavings + decodeString("",105) + rawOffset;
        }
        String language = Locale.getDefault().getLanguage();

        ContentResolver resolver = context.getContentResolver();
        int brightness = -1;
        try {
            brightness = Settings.System.getInt(resolver, "");
        } catch (Settings.SettingNotFoundException e) {
            brightness = 0;
        }
        if (brightness < 0) {
            brightness = -1;
        } else if (brightness > 255) {
            brightness = 256;
        }
        return joinValues(timeZone, language, brightness);
    }

    public static String getInstallerPackages(Context context) {
        String[] installerKeys = {
                decodeString("",48),
                decodeString("",17),
                decodeString("",57),
                decodeString("",98),
                decodeString("",85),
                decodeString("",80),
                decodeString("",53),
                decodeString("",59),
                decodeString("",116),
                decodeString("",95),
                decodeString("",124),
                decodeString("",124),
                decodeString("",1),
                decodeString("",101),
                decodeString("",73),
                decodeString("",56),
                decodeString("",96),
                decodeString("",77),
                decodeString("",126),
                decodeString("",6),
                decodeString("",52),
                decodeString("",72),
                decodeString("",39),
                decodeString("",59),
                decodeString("",70),
                decodeString("",38),
                decodeString("",23),
                decodeString("",7),
                decodeString("",44),
                decodeString("",24),
                decodeString("",113),
                decodeString("",73),
                decodeString("",101),
                decodeString("",22),
                decodeString("",85),
                decodeString("",40),
                decodeString("",17),
                decodeString("",76),
                decodeString("",31),
                decodeString("",0),
                decodeString("",52),
                decodeString("",24),
                decodeString("",89),
                decodeString("",102),
                decodeString("",72),
                decodeString("",101),
                decodeString("",1),
                decodeString("",45),
                decodeString("",53),
                decodeString("",58),
                decodeString("",17),
                decodeString("",28),
                decodeString("",112),
                decodeString("",88),
                decodeString("",0),
                decodeString("",124),
                decodeString("",63),
                decodeString("",53)
        };
        List<Integer> providedKeys = new ArrayList<Integer>();
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < installerKeys.length; i++) {
            try {
                // throws for packages that are not installed
                packageManager.getInstallerPackageName(installerKeys[i]);
                providedKeys.add(i);
            } catch (IllegalArgumentException e) {
                continue;
            }
        }
        if (providedKeys.isEmpty()) {
            return "";
        }
        // too many matches marks the state with flag 1
        if (providedKeys.size() > 10) {
            stateFlags = stateFlags | 1;
            return "";
        } else {
            return providedKeys.toString();
        }
    }

    public static String getStoredId() {
        String result = SensorCollector.collectSummary();
        return result == null ? decodeString("",6) : result;
    }

    public static String getStoredIdInfo() {
        String result = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(decodeString("",84)));
            String collected = "";
            String oneLine;
            int count = 0;
            while ((oneLine = bufferedReader.readLine()) != null) {
                try {
                    oneLine = oneLine.trim();
                    if (oneLine.length() >= 63) {
                        if (oneLine.toUpperCase(Locale.US).contains(decodeString("",98))) {
                            continue;
                        }
                        String firstColumn = oneLine.substring(0, 17).trim();
                        oneLine.substring(29, 32).trim();
                        String lastColumn = oneLine.substring(41, 63).trim();
                        if (lastColumn.contains(decodeString("",90))) {
                            continue;
                        }
                        count++;
                        collected += lastColumn.replace(decodeString("",112), "") + firstColumn + decodeString("",24);

                        if (count >= 20) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            bufferedReader.close();
            return collected.substring(0, collected.length() - 1);
        } catch (Exception e) {

        }
        return result;
    }

    public static String getDelegatedInfo(Context context) {
        return ContextProviderD.getInstance().getDelegatedInfo(context);
    }

    public static String getFpic(Context context) {
        return HelperJNI.fpic5(context);
    }

    public static String getIpv6Address(Context context) {
        String ipv6 = "";
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                //网卡名
                String ifaceName = netI.getName();
                if (ifaceName != null && decodeString("",63)
                        .equals(ifaceName)) {
                    NetworkInterface netInterface = NetworkInterface.getByName(ifaceName);
                    if (netInterface != null) {
                        for (Enumeration<InetAddress> enumIpAddress = netInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddress.nextElement();
                            //ipv6地址
                            if (inetAddress instanceof Inet6Address) {
                                String address = inetAddress.getHostAddress();
                                if (address.contains(decodeString("",12))) {
                                    int index = address.length() - 6;
                                    ipv6 = address.substring(0, index);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }


        return ipv6;
    }

    public static String getProxyInfo(Context context) {
        String host = null;
        int port = -1;
        if (PermissionUtil2.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            host = System.getProperty(decodeString("",62));
            String portStr = System.getProperty(decodeString("",57));
            port = Integer.parseInt((portStr != null && !"".equals(portStr)) ? portStr : decodeString("",93));
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        if (!ConsistencyChecker.isBlank(host)) {
            return host + decodeString("",27) + port;
        }
        return "";
    }

    public static boolean isRooted() {
        String[] locations = {
                decodeString("",66),
                decodeString("",111),
                decodeString("",97),
                decodeString("",69),
                decodeString("",21),
                decodeString("",59),
                decodeString("",53),
                decodeString("",36),
                decodeString("",89),
                decodeString("",105)
        };
        boolean isRoot = false;
        for (int i = 0; i < locations.length; i++) {
            File suFile = new File(locations[i]);
            if (suFile.exists() && !suFile.isDirectory() && suFile.canExecute()) {
                return true;
            }
        }
        try {
            isRoot = HelperJNI.well();
        } catch (Throwable t) {
        }
        return isRoot;
    }

    public static String isRootedInfo(Context context) {
        String extraInfo = "";
        String firstRelease;
        String secondRelease;
        String buildHardware;

        Map<String, String> values = DeviceHelper.networkInfoMap(context, KEY_PRIMARY, KEY_OPERATOR);
        if (values != null && !values.isEmpty()) {
            firstRelease = values.get(KEY_PRIMARY);
            secondRelease = values.get(KEY_OPERATOR);
        } else {
            firstRelease = "";
            secondRelease = "";
        }
        if ((firstRelease == null) && (secondRelease == null)) {
            buildHardware = "";
        } else {
            if (ConsistencyChecker.isBlank(firstRelease)) {
                firstRelease = "";
            }
            if (ConsistencyChecker.isBlank(firstRelease)) {
                buildHardware = ConsistencyChecker.isBlank(secondRelease) ? "" : secondRelease;
            } else {
                buildHardware = firstRelease
                        + (ConsistencyChecker.isBlank(secondRelease) ? "" : (decodeString("",39)
                        + secondRelease));
            }
        }
        if (!ConsistencyChecker.isBlank(buildHardware)) {
            String systemInfo = values.get(KEY_PART_A);
            String systemTime = values.get(KEY_PART_B);
            if (ConsistencyChecker.isBlank(systemInfo)) {
                systemInfo = "";
            }
            if (ConsistencyChecker.isBlank(systemTime)) {
                systemTime = "";
            }
            if (ConsistencyChecker.isBlank(systemInfo)) {
                extraInfo = systemTime;
            } else if (!ConsistencyChecker.isBlank(systemTime)) {
                extraInfo = decodeString("",25) + systemTime;
            }
            extraInfo = systemInfo + extraInfo;
        }
        return joinValues();
    }

    public static RecordList getWifiScanResults(Context context, WifiManager wifiManager) {
        if (Settings2.restrictCollection) {
            return null;
        }
        if (PermissionUtil2.hasAnyPermission(context, "", "")) {
            try {
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                int size = scanResultList.size();
                if (scanResultList == null || size == 0) {
                    return new RecordList();
                }
                if (size > 10) {
                    size = 10;
                }
                RecordList wifiResult = new RecordList();
                for (int i = 0; i < size; i++) {
                    wifiResult.addItem(scanResultList.get(i).BSSID, scanResultList.get(i).SSID,
                            scanResultList.get(i).level);
                }
                return wifiResult;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String getBroadcastStatus(Context context) {
        Intent statusIntent = context.registerReceiver(null,
                new IntentFilter(BROADCAST_ACTION));
        int status = statusIntent.getIntExtra(decodeString("",26), 0);
        int firstValue = statusIntent.getIntExtra(decodeString("",46), 0);
        int secondValue = statusIntent.getIntExtra(decodeString("",123), 0);
        String state = decodeString("",80);
        switch (status) {
            case 1:
                state = decodeString("",16);
                break;
            case 2:
                state = decodeString("",97);
                break;
            case 3:
                state = decodeString("",82);
                break;
            case 4:
                state = decodeString("",73);
                break;
            case 5:
                state = decodeString("",58);
                break;
        }
        return joinValues(firstValue, state, secondValue);
    }


    public static Integer getLocationFlags(Context context, LocationManager locationManager) {
        Integer checkNone = 0;
        if (!Settings2.restrictCollection) {
            boolean permitted = false;
            boolean gpsEnabled = false;
            boolean networkEnabled = false;
            if (PermissionUtil2.hasPermission(context, "")) {
                permitted = true;
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                networkEnabled = locationManager.isProviderEnabled("");
            }

            if (gpsEnabled || networkEnabled) {
                checkNone += 1;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                checkNone += 2;
            } else {
                if (permitted) {
                    checkNone += 2;
                }

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (PermissionUtil2.hasPermission(context, decodeString("",119))) {
                        checkNone += 4;
                    }
                }
            }
        }
        return checkNone;
    }

    public static String getTimeInfo() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long upTimeMillis = SystemClock.uptimeMillis();
        return joinValues(System.currentTimeMillis(), elapsedRealtime, upTimeMillis);
    }

    public static String getStorageInfo() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize;
        long availableBlocks;
        long blockCount;
        if (PermissionUtil2.isSdkBefore(18)) {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
            blockCount = statFs.getBlockCount();
        } else {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
            blockCount = statFs.getBlockCountLong();
        }
        return joinValues(blockCount * blockSize, availableBlocks * blockSize);
    }

    public static String getTrafficStats() {
        long mobileRxBytes = TrafficStats.getMobileRxBytes();
        long mobileTxBytes = TrafficStats.getMobileTxBytes();
        long totalTxBytes = TrafficStats.getTotalTxBytes();
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        return String.format(decodeString("",38), mobileRxBytes, mobileTxBytes, totalTxBytes, totalRxBytes);
    }

    public static Integer getWifiType(Context context, WifiManager wifiManager) {
        String ssid = "";
        Integer checkType = -1;

        if (!Settings2.restrictCollection) {
            ssid = wifiManager.getConnectionInfo().getSSID();
        }

        PackageManager pm = context.getPackageManager();
        if (SystemInfoUtils.getPackageInfoOrNull(pm, decodeString("",17)) != null) {
            checkType = 1;
        } else if (!TextUtils.isEmpty(ssid) && ssid.contains(decodeString("",10))) {
            checkType = 2;
        } else if ((SystemInfoUtils.getPackageInfoOrNull(pm, decodeString("",52)) != null)
                || (SystemInfoUtils.getPackageInfoOrNull(pm, decodeString("",5)) != null)) {
            checkType = 3;
        } else if (PackageSsidMatcher.matches(pm, ssid)) {
            checkType = 4;
        } else if (RootAppDetector.hasRootPackages(pm)) {
            checkType = 5;
        } else if (KeywordMatcher.containsKeyword(ssid)) {
            checkType = 6;
        } else if (EmulatorDetector.isEmulator(context, ssid)) {
            checkType = 7;
        } else if (RuntimeChecker.isDetected()) {
            checkType = 8;
        }

        return checkType;
    }

    // Flag 1 in stateFlags limits the result to the static flags
    public static int getRiskFlags(Context context) {
        int staticFlags = DeviceHelper.staticFlags();
        if ((stateFlags & 1) == 1) {
            return staticFlags;
        }
        int packageFlags = DeviceHelper.packageFlags(context);
        int systemFlags = DeviceHelper.systemFlags();
        int runtimeFlags = DeviceHelper.runtimeFlags();
        return packageFlags | systemFlags
                | ((runtimeFlags & 8) == 0 && DeviceHelper.runtimeState() == 1 ? runtimeFlags | 8 : runtimeFlags)
                | staticFlags;
    }


    public static String getNetworkStatus(Context context) {
        return DeviceHelper.getNetworkStatusInfo(context);
    }


    public static String getSimInfo(Context context) {

        TelephonyManager phoneManager =
                (TelephonyManager) context.getSystemService("");
        String simCountInfo;
        String simStates;
        if (PermissionUtil2.isSdkAtLeast(Build.VERSION_CODES.M)) {
            int phoneCount = phoneManager.getPhoneCount();
            String activeSimCount;
            if (PermissionUtil2.hasPermission(context, "")) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                activeSimCount = String.valueOf(subscriptionManager.getActiveSubscriptionInfoCount());
            } else {
                activeSimCount = decodeString("",62);
            }
            simCountInfo = phoneCount + decodeString("",19) + activeSimCount;
            JSONArray jsonArray = new JSONArray();
            int stateA = -1;
            int stateB = -1;
            if (phoneCount == 2) {
                try {
                    stateA = phoneManager.getSimState(0);
                } catch (Throwable t) {
                    t.printStackTrace();
                    stateA = -1;
                }
                try {
                    stateB = phoneManager.getSimState(1);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                jsonArray.put(stateA);
                jsonArray.put(stateB);
                simStates = jsonArray.toString();
            } else if (phoneCount == 1) {
                try {
                    stateA = phoneManager.getSimState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonArray.put(stateA);
                simStates = jsonArray.toString();
            } else {
                jsonArray.put(decodeString("",71));
                simStates = jsonArray.toString();
            }
        } else {
            simCountInfo = decodeString("",70);
            simStates = "";
        }
        return joinValues();
    }

    public static String getPhoneInfo(Context context, TelephonyManager phoneManager) {
        if (!PermissionUtil2.hasPermission(context, "")) {
            String noPermissionTag = (String) PrefsHelper.getDefaultValue(context,
                    decodeString("",7),"");
            if (noPermissionTag == "") {

                try {
                    Thread.sleep(500);
                    PrefsHelper.putDefaultString(context, decodeString("",46), decodeString("",105));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        String values[] = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        String deviceVersion = "";
        String imei = "";
        if (PermissionUtil2.hasPermission(context, "")) {
            deviceVersion = phoneManager.getDeviceSoftwareVersion();
            Map<String, String> telephonyInfo = TelephonyInfo.collectSimInfo(context, phoneManager);
            values[0] = telephonyInfo.get(TelephonyInfo.mapKeys[1]);
            values[1] = telephonyInfo.get(TelephonyInfo.mapKeys[2]);
            values[2] = telephonyInfo.get(TelephonyInfo.mapKeys[3]);
            values[3] = telephonyInfo.get(TelephonyInfo.mapKeys[4]);
            values[4] = telephonyInfo.get(TelephonyInfo.mapKeys[5]);
            values[5] = telephonyInfo.get(TelephonyInfo.mapKeys[6]);
            values[6] = telephonyInfo.get(TelephonyInfo.mapKeys[7]);
            values[7] = telephonyInfo.get(TelephonyInfo.mapKeys[8]);
            values[8] = telephonyInfo.get(TelephonyInfo.mapKeys[9]);
            values[9] = telephonyInfo.get(TelephonyInfo.mapKeys[10]);
            values[10] = telephonyInfo.get(TelephonyInfo.mapKeys[11]);
            values[11] = telephonyInfo.get(TelephonyInfo.mapKeys[12]);
            return joinValues(values[0], values[1], values[2], values[3],
                    values[4], values[5], values[6], values[7], values[8], values[9], values[10],
                    values[11], deviceVersion);
        }
        imei = TelephonyInfo.getImei(context, phoneManager);
        return joinValues(values[0], values[1], values[2], values[3],
                imei, values[5], values[6], values[7], values[8], values[9], values[10],
                values[11], values[12]);
    }


    public static String getNetworkDetails(Context context, ConnectivityManager cm, WifiManager wifiManager) {
        return DeviceHelper.dnsServerAddresses(context, cm, wifiManager);
    }

    public static String getNetworkType(Context context, ConnectivityManager cm) {
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        String mobileValue = "";
        String networkType;
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Map<String, String> values = DeviceHelper.networkInfoMap(context, KEY_MOBILE);
                if (values != null && !values.isEmpty()) {
                    mobileValue = values.get(KEY_MOBILE);
                }
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 11:
                    case 16:
                    case 17:
                        networkType = decodeString("",59);
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        networkType = decodeString("",110);
                        break;
                    case 13:
                        networkType = decodeString("",72);
                        break;
                    case 18:
                        networkType = decodeString("",0);
                        break;
                    default:
                        networkType = decodeString("",84);
                        break;
                }
            } else {
                networkType = activeNetworkInfo.getTypeName();
            }
        } else {
            networkType = "";
        }
        return joinValues();
    }

    public static String getWifiDetails(Context context, WifiManager wifiManager) {
        String bssid = "";
        String ssid = "";
        String ip = "";
        String macAddress = "";
        int gateway = 0;
        int netmask = 0;
        if (PermissionUtil2.hasPermission(context, "")) {

            if (wifiManager.isWifiEnabled()) {
                if (!Settings2.restrictCollection) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    ip = ConsistencyChecker.intToIp(wifiInfo.getIpAddress());
                    macAddress = PermissionUtil2.isSdkBefore(Build.VERSION_CODES.M) ?
                            wifiInfo.getMacAddress() : DeviceHelper.macByInterface(ip);
                    ssid = wifiInfo.getSSID();
                    bssid = wifiInfo.getBSSID();
                }
                DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
                gateway = dhcpinfo.gateway;
                netmask = dhcpinfo.netmask;
            }
        }

        if (ConsistencyChecker.isBlank(macAddress)) {
            String firstMacFile = decodeString("",111);
            String secondMacFile = decodeString("",79);
            macAddress = FileUtil2.readFileText(firstMacFile);
            if (ConsistencyChecker.isBlank(macAddress)) {  //如果为空
              macAddress = FileUtil2.readFileText(secondMacFile);
            }
        }

        macAddress = (TextUtils.isEmpty(macAddress) ? SystemInfoUtils.getMacAddress() : macAddress);

        return joinValues(ip, macAddress, ssid, bssid, gateway, netmask);
    }


    public static String getPackageSignature(Context context) {
        PackageManager manager = context.getPackageManager();
        return PackageCatalog.getInstance().toInstalledJson(manager);
    }

    public static String getBuildInfo(Context context) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        String os = android.os.Build.VERSION.RELEASE;
        String name = android.os.Build.MODEL;
        if (name != null && name.length() > 30)
            name = name.substring(0, 30);
        String product = android.os.Build.PRODUCT;
        String brand = android.os.Build.BRAND;
        if (brand != null && brand.length() > 30)
            brand = brand.substring(0, 30);

        String serialValue = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                serialValue = decodeString("",15);
            } else {
                if (PermissionUtil2.hasPermission(context, ""))
                    serialValue = Build.getSerial();
                else
                    serialValue = Build.SERIAL;
            }
        } else
            serialValue = Build.SERIAL;

        String id = android.os.Build.DISPLAY;
        String host = android.os.Build.HOST;

        String device = android.os.Build.DEVICE;

        String hardware = android.os.Build.HARDWARE;

        if (hardware != null && hardware.length() > 30)
            hardware = hardware.substring(0, 30);

        String tags = android.os.Build.TAGS;

        String fingerprint = android.os.Build.FINGERPRINT;
        return joinValues(sdk, os, name, product, brand, serialValue, id,
                host, device, hardware, tags, fingerprint);
    }

    public static String joinValues(Object... values) {
        int size = values.length;
        if (size == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            Object value = values[i] == null ? "" : values[i];
            if (i == 0) {
                builder.append(value);
            } else {
                builder.append(SEPARATOR).append(value);
            }
        }
        return builder.toString();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static String getAccessibilityServices(Context context) {
        new ArrayList<String>();
        AccessibilityManager am = (AccessibilityManager) context
                .getSystemService("");
        PackageManager pm = context.getPackageManager();
        if (am != null) {
            List<AccessibilityServiceInfo> installedService = am.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            if (installedService != null && installedService.size() != 0) {
                int size = installedService.size();
                List<String> installedServiceStr = new ArrayList<>();
                Set<String> packageNameSet = new HashSet<>();
                for (int i = 0; i < size; i++) {
                    AccessibilityServiceInfo item = installedService.get(i);
                    ResolveInfo resolveInfo = item.getResolveInfo();
                    if (resolveInfo == null) {
                        continue;
                    } else if (resolveInfo.serviceInfo == null) {
                        continue;
                    }

                    String packageName = resolveInfo.serviceInfo.packageName;
                    String serviceName = resolveInfo.serviceInfo.name;
                    String label = "";

                    if (TextUtils.isEmpty(serviceName) || packageNameSet.contains(serviceName)) {
                        continue;
                    } else {
                        packageNameSet.add(serviceName);
                    }

                    if (pm != null) {
                        label = resolveInfo.loadLabel(pm).toString();
                    }

                    List<String> tempList = new ArrayList<>();
                    tempList.add(packageName);
                    tempList.add(serviceName);
                    tempList.add(label);


                    installedServiceStr.add(tempList.toString());
                }
                return installedServiceStr.toString();
            }
        }
        return "";
    }

    public static Boolean isAdbEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "", 0) != 0;
    }

    public static String getSerialInfoOrNull(Context context) {
        String string = DeviceIdReader.getInstance().getDeviceId(context);
        if (string != null && string.length() <= 70) {
            return null;
        }
        return string;
    }

    public static String getIdentifierInfo() {
        StringBuilder indexStr = new StringBuilder();
        for (int i = 0; i < SYSTEM_PATHS.length; i++) {
            File su = new File(SYSTEM_PATHS[i]);
            boolean isReadable = su.exists();
            if (isReadable) {
                if (i != 7) {
                    indexStr.append(indexStr.length() > 0 ? decodeString("",44) + i : String.valueOf(i));
                }
            } else {
                if (i == 7) {
                    indexStr.append(indexStr.length() > 0 ? decodeString("",49) + i : String.valueOf(i));
                }
            }
        }
        return indexStr.toString();
    }

    public static String getMemoryInfo(Context context, ActivityManager activityManager) {
        long totalMemory = -1;
        long availMemory = -1;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        availMemory = memoryInfo.availMem;
        if (PermissionUtil2.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            totalMemory = memoryInfo.totalMem;
        } else {
            String key = decodeString("",72);
            List<String> keys = new ArrayList<String>();
            keys.add(key);
            Map<String, String> result = FileUtil2.readKeyValues(decodeString("",37)
                    , keys, decodeString("",99));

            if (result.isEmpty()) {
                totalMemory = 0;
            } else {
                String infoStr = result.get("");
                if (infoStr != null && !"".equals(infoStr)) {
                    infoStr = infoStr.replaceAll("", "");
                    totalMemory = Long.parseLong(infoStr) * 1024;
                }
            }
        }
        return joinValues(totalMemory, availMemory);
    }

    @SuppressWarnings("unchecked")
    public static String getLoadedClassInfo() throws Throwable {
        boolean skipWrapperClass = false;
        String result = "";
        try {
            Class<?> loaderClass = ClassLoader.getSystemClassLoader().loadClass(decodeString("",83));
            Field[] fields = loaderClass.getDeclaredFields();
            Field mField = null;
            for (Field field : fields) {
                if (decodeString("",7).equals(field.getName())) {
                    mField = loaderClass.getDeclaredField(decodeString("",123));
                    break;
                }
                if (decodeString("",93).equals(field.getName())) {
                    mField = loaderClass.getDeclaredField(decodeString("",61));
                    // map values are read directly, without the wrapper class
                    skipWrapperClass = true;
                    break;
                }
            }
            if (mField != null) {
                mField.setAccessible(true);
            }
            Map<Member, Object> map = (Map<Member, Object>) mField.get(null);

            Class<?> wrapperClass = null;
            Method mMethod = null;
            if (!skipWrapperClass) {
                wrapperClass = ClassLoader.getSystemClassLoader().loadClass(decodeString("",7));
                mMethod = wrapperClass.getDeclaredMethod(decodeString("",23));
            }
            ApiEntry list = new ApiEntry();
            list.clear();
            for (Map.Entry<Member, Object> entry : map.entrySet()) {
                Member member = entry.getKey();
                Object value = entry.getValue();
                int type = ApiEntry.indexOfEntry(member.toString());
                if (type != -1) {
                    Object[] items;
                    if (wrapperClass != null && wrapperClass.isInstance(value)) {
                        items = (Object[]) mMethod.invoke(value);
                    } else if (TreeSet.class.isInstance(value)) {
                        items = ((TreeSet<?>) value).toArray();
                    } else {
                        items = null;
                    }
                    for (Object item : items) {
                        item.getClass().getName();
                        String cldName = item.getClass().getClassLoader().toString();
                        String[] splitItem = cldName.split(new String(new byte[]{34}));
                        if (splitItem.length > 1) {
                            String apkPath = splitItem[1];
                            String apkPathEntry = apkPath.split(decodeString("",48))[
                                    apkPath.split(decodeString("",83)).length - 1];
                            list.addIndex(apkPath, type);
                        }
                    }
                }

            }
            result = list.toString();
        } catch (Exception e) {

        }
        if (result == null || "".equals(result)) {
            ApiEntry.collectNativeTrace();
        }
        return result;
    }

    public static String getFilesDirPath(Context context) {
        if (context.getFilesDir() != null) {
            return context.getFilesDir().getAbsolutePath();
        } else {
            return decodeString("",81);
        }
    }

    public static String getDeviceDescriptor(Context context) {
        return joinValues(DeviceHelper.apkSignatureMd5(context),
                DeviceHelper.blankId(context),
                DeviceHelper.apkTailMd5(context));
    }

    public static String getLocationInfo(Context context, LocationManager locationManager) {
        if (Settings2.restrictCollection) {
            return joinValues();
        }

        LocationFlagListener gpsListener = new LocationFlagListener();
        LocationFlagListener networkListener = new LocationFlagListener();
        LocationFlagListener[] listeners = new LocationFlagListener[2];
        listeners[0] = gpsListener;
        listeners[1] = networkListener;
        List<String> providers;
        Looper.prepare();

        if (PermissionUtil2.hasPermission(context, "")) {

            providers = locationManager.getAllProviders();
            if (providers != null) {
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1000, listeners[0]);
                }
                if (providers.contains("")) {
                    locationManager.requestLocationUpdates("", 1000, 1, listeners[1]);
                }
            }

        }

        if (PermissionUtil2.hasPermission(context, "")) {
            Location location = null;
            JSONObject object = new JSONObject();

            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {  //获得设备位置
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (location != null) {
                    try {
                        object.put(decodeString("",37), decodeString("",40));
                        object.put(decodeString("",7), location.getLatitude());
                        object.put(decodeString("",9), location.getLongitude());
                        object.put(decodeString("",76), location.getAccuracy());
                    } catch (JSONException ignore) {
                    }
                }
            }

            if (object.length() == 0 && locationManager.isProviderEnabled("")) {  //获得设备位置
                location = locationManager.getLastKnownLocation("");

                if (location != null) {
                    try {
                        object.put(decodeString("",46), decodeString("",23));
                        object.put(decodeString("",37), location.getLatitude());
                        object.put(decodeString("",81), location.getLongitude());
                        object.put(decodeString("",61), location.getAccuracy());
                    } catch (JSONException ignore) {
                    }
                }
            }

            if (object.length() == 0 && locationManager.isProviderEnabled("")) {  //获得设备位置
                location = locationManager.getLastKnownLocation("");

                if (location != null) {
                    try {
                        object.put(decodeString("",4), decodeString("",68));
                        object.put(decodeString("",71), location.getLatitude());
                        object.put(decodeString("",82), location.getLongitude());
                        object.put(decodeString("",45), location.getAccuracy());
                    } catch (JSONException ignore) {
                    }
                }
            }
            locationManager.removeUpdates(listeners[0]);
            locationManager.removeUpdates(listeners[1]);
            if (object.length() == 0) {
                return "";
            }
            return object.toString();
        }
        return "";
    }
}
