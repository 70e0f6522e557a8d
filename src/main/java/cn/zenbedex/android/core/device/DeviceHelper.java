package cn.zenbedex.android.core.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import cn.zenbedex.android.core.device2.ConsistencyChecker;
import cn.zenbedex.android.core.device2.PermissionUtil2;
import cn.zenbedex.android.core.device2.SystemInfoUtils;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.utils.BoxUtil;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceHelper {
    public static String baseBandVersion() {
        try {
            StringBuilder v = new StringBuilder();
            String baseband = HelperJNI.getBaseBand();
            String[] versions = baseband.split(decodeString("", 125));

            if (versions.length == 1) {
                v.append(versions[0]);
            } else if (versions.length >= 2) {
                if (versions[0].equals(versions[1])) {
                    v.append(versions[0]);
                } else {
                    v.append(versions[0])
                            .append(decodeString("", 56))
                            .append(versions[1]);
                }
            }

            return v.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    // Collects flags from the file names listed in a per-process file.
    public static int processFileFlags() {
        int result = 0;
        try {
            String line;
            Set<String> set = new HashSet<>();
            String fileName = decodeString("", 113) + android.os.Process.myPid() + decodeString("", 62);
            FileInputStream fis = new FileInputStream(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis, decodeString("", 69)));
            while ((line = br.readLine()) != null) {
                if (line.endsWith(decodeString("", 12)) || line.endsWith(decodeString("", 102))) {
                    int loc = line.lastIndexOf(decodeString("", 52));
                    set.add(line.substring(loc + 1));
                }
            }
            for (String obj : set) {
                String path = obj.toLowerCase();
                if (path.contains(decodeString("", 79)) || path.contains(decodeString("", 115))) {
                    result |= 8;
                }
                if (obj.contains(decodeString("", 2))) {
                    result |= 0x800;
                }
            }
            br.close();
        } catch (Exception ignored) {
        }
        return result;
    }

    public static int packageFlags(Context context) {
        int result = 0;
        String firstPackageName = decodeString("", 6);
        String secondPackageName = decodeString("", 119);
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo pkg = packageManager.getPackageInfo(firstPackageName, 0);
            if (firstPackageName.equals(pkg.packageName)) {
                result |= 1;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        try {
            PackageInfo pkg = packageManager.getPackageInfo(secondPackageName, 0);

            if (secondPackageName.equals(pkg.packageName)) {
                result |= 0x100;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }

    public static int classLoaderPathFlag() {
        int result = 0;
        final String pathPart = decodeString("", 126);
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        int classFlag = dexPathFlag(loader, pathPart);
        if (classFlag == 1) {
            result = 1;
        } else {
            loader = loader.getParent();
            classFlag = dexPathFlag(loader, pathPart);
            if (classFlag == 1) {
                result = 1;
            }
        }
        return result;
    }

    // Collects flags from the frames of the current call stack.
    public static int stackTraceFlags() {
        int result = 0;
        try {
            throw new Exception(decodeString("", 77));
        } catch (Exception e) {
            int find = 0;
            StackTraceElement[] elements = e.getStackTrace();
            for (StackTraceElement stackTraceElement : elements) {
                if (decodeString("", 46).equals(stackTraceElement.getClassName())
                        && decodeString("", 13).equals(stackTraceElement.getMethodName())) {
                    result |= 2;
                }
                if (decodeString("", 111).equals(stackTraceElement.getClassName())
                        && decodeString("", 107).equals(stackTraceElement.getMethodName())) {
                    result |= 4;
                }
                if (decodeString("", 125).equals(stackTraceElement.getClassName())) {
                    find++;
                    if (find == 2) {
                        result |= 0x200;
                    }
                }
                if (decodeString("", 103).equals(stackTraceElement.getClassName())
                        && decodeString("", 43).equals(stackTraceElement.getMethodName())) {
                    result |= 0x400;
                }
            }
        }
        return result;
    }

    public static String apkTailMd5(Context context) {
        String str = "";
        String path = context.getPackageResourcePath();
        FileInputStream in = null;
        try {
            byte[] buffer = new byte[256];
            in = new FileInputStream(new File(path));
            int avaliable = in.available();

            int need = (avaliable < buffer.length) ? avaliable : buffer.length;

            in.skip(avaliable - need);

            int realRead = in.read(buffer, 0, need);
            if (realRead == need) {
                String md5 = HelperJNI.simplemd5(buffer);
                in.close();
                str = md5;
            }
        } catch (Throwable ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return str;
    }

    public static String apkSignatureMd5(Context context) {
        String str = "";
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            str = HelperJNI.simplemd5(signatures[0].toByteArray());
        } catch (Throwable ignored) {
        }
        return str;
    }

    public static String packageVersion(Context context) {
        try {
            String pkgName = context.getPackageName();
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            return pkgName + decodeString("", 56) + pi.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String listedFilesMd5() {
        StringBuilder builder = new StringBuilder();

        final String FOLDER_PATH = decodeString("", 49);
        final String suffix = decodeString("", 36);

        File folder = new File(FOLDER_PATH);
        String[] fileNames = folder.list();
        if (fileNames == null) {
            return builder.toString();
        }
        for (String fileName : fileNames) {
            if (null == fileName || !fileName.endsWith(suffix)) continue;
            String name = new String(fileName);
            if (builder.length() > 0) {
                builder.append(decodeString("", 25));
            }
            int p = name.length() - 4;
            builder.append(name.substring(0, p));
        }

        return HelperJNI.simplemd5(builder.toString().getBytes());
    }

    @TargetApi(9)
    public static String macByInterface(final String interfaceName) {
        String mac = "";
        try {
            NetworkInterface networkInterface =
                    NetworkInterface.getByInetAddress(InetAddress.getByName(interfaceName));
            if (null != networkInterface) {
                byte[] hw = networkInterface.getHardwareAddress();
                mac = ConsistencyChecker.toHex(hw);
            }
        } catch (Exception ignored) {
        }
        return mac;
    }

    public static String dnsServerAddresses(Context context,
                                            ConnectivityManager connMgr,
                                            WifiManager wifiManager) {
        String dnsAddresses = "";
        if (PermissionUtil2.isSdkAtLeast(21)
                && PermissionUtil2.hasPermission(context, "")) {
            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            if (null == activeNetworkInfo) {
                return "";
            }
            Network[] networks = connMgr.getAllNetworks();
            for (Network nk : networks) {
                NetworkInfo ni = connMgr.getNetworkInfo(nk);
                if (null == ni) {
                    continue;
                }
                if (ni.getType() != activeNetworkInfo.getType()) {
                    continue;
                }
                LinkProperties linkProperties = connMgr.getLinkProperties(nk);
                List<InetAddress> dnss = linkProperties.getDnsServers();
                for (InetAddress dns : dnss) {
                    if (dnsAddresses.length() > 0) {
                        dnsAddresses += decodeString("", 110);
                    }
                    dnsAddresses += dns.getHostAddress();
                }
            }
        } else if (PermissionUtil2.hasPermission(context, "") && wifiManager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            dnsAddresses += ConsistencyChecker.intToIp(dhcpInfo.dns1);
            dnsAddresses += decodeString("", 63) + ConsistencyChecker.intToIp(dhcpInfo.dns2);
        } else {
            dnsAddresses += SystemInfoUtils.runShellCommand(decodeString("", 59));
            dnsAddresses += decodeString("", 106) + SystemInfoUtils.runShellCommand(decodeString("", 54));
        }
        return dnsAddresses;
    }

    public static int getBoxFlag() {
        return BoxUtil.box3(2333);
    }

    @TargetApi(9)
    public static String addressPrefixes(NetworkInterface networkInterface) {
        String addressPrefixes = "";
        List<InterfaceAddress> addresses = networkInterface.getInterfaceAddresses();
        for (InterfaceAddress address : addresses) {
            String ip = address.getAddress().getHostAddress();
            if (ConsistencyChecker.matchesPattern(ip)) {
                addressPrefixes += ConsistencyChecker.prefixToMask(address.getNetworkPrefixLength())
                        + decodeString("", 14);
            }
        }
        if (addressPrefixes.length() > 1) {
            addressPrefixes = addressPrefixes.substring(0, addressPrefixes.length() - 1);
        }
        return addressPrefixes;
    }

    public static Map networkInfoMap(Context context, String... infoTypes) {
        Map infoMap = new HashMap();
        if (PermissionUtil2.hasPermission(context, "")) {
            List interfaceNames = new ArrayList<>();
            try {
                String headers = "";
                String ids = "";
                Enumeration<NetworkInterface> interfEnum = NetworkInterface.getNetworkInterfaces();
                for (NetworkInterface intf : Collections.list(interfEnum)) {
                    String interfaceName = intf.getName();
                    interfaceNames.add(interfaceName);
                    List<InetAddress> addresses = Collections.list(intf.getInetAddresses());
                    for (InetAddress ip : addresses) {
                        if (!ip.isLoopbackAddress()) {
                            ids = ip.getHostAddress();
                            if (ConsistencyChecker.matchesPattern(ids)) {
                                headers += ids + decodeString("", 43);
                            }
                        }
                    }
                    if (NetworkKeys.KEY_WLAN.equals(interfaceName)) {
                        infoMap.put(NetworkKeys.KEY_PART_A, addressPrefixes(intf));
                        infoMap.put(NetworkKeys.KEY_WLAN, ids);
                    } else if (NetworkKeys.KEY_ETH.equals(interfaceName)) {
                        infoMap.put(NetworkKeys.KEY_PART_B, addressPrefixes(intf));
                        infoMap.put(NetworkKeys.KEY_ETH, ids);
                    }
                }
                if (NetworkKeys.KEY_MOBILE.equals(infoTypes[0])) {
                    if (!ConsistencyChecker.isBlank(headers)) {
                        headers = headers.substring(0, headers.length() - 1);
                    } else {
                        headers = "";
                    }
                    infoMap.put(NetworkKeys.KEY_MOBILE, headers);
                    return infoMap;
                }
                if (NetworkKeys.KEY_ID.equals(infoTypes[0])) {
                    ids = interfaceNames.toString();
                    ids = ids.substring(1, ids.length() - 1);
                    infoMap.put(NetworkKeys.KEY_ID, ids);
                }
            } catch (SocketException ignored) {
            }
        }
        return infoMap;
    }

    public static String secureSettingOrBluetoothAddress(Context context) {
        String advertisingId = "";
        advertisingId = Settings.Secure.getString(context.getContentResolver(), decodeString("", 26));
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        if (!PermissionUtil2.hasPermission(context, "")) {
            return "";
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return advertisingId;
        }
        return bluetoothAdapter.getAddress();
    }

    // Returns 1 when the value read from the loader's first dex entry contains pathPart.
    public static int dexPathFlag(ClassLoader loader, String pathPart) {
        if (loader == null) {
            return 0;
        }
        if (!(loader instanceof BaseDexClassLoader)) {
            return 0;
        }

        try {
            Class listClass = Class.forName(decodeString("", 67));
            Class entryClass = Class.forName(decodeString("", 56));
            Method entryMethod = entryClass.getMethod(decodeString("", 106));

            Field arrayField = listClass.getDeclaredField(decodeString("", 71));
            arrayField.setAccessible(true);

            Field loaderField = BaseDexClassLoader.class.getDeclaredField(decodeString("", 68));
            loaderField.setAccessible(true);

            Object elements = arrayField.get(loaderField.get(loader));
            int eleLen = Array.getLength(elements);
            if (eleLen > 0) {
                Object element = Array.get(elements, 0);
                String entryValue = (String) entryMethod.invoke(element);
                if (entryValue != null && entryValue.contains(pathPart)) {
                    return 1;
                }
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static String decodeString(final String encryptedStr, final int keyk) {
        String decodedStr = null;
        try {
            final char[] hexCodes = encryptedStr.toCharArray();
            final int ecrypedLength = hexCodes.length / 2;
            byte[] ecrypedTmp = new byte[ecrypedLength];              //用于保存加密串的字节数组

            for (int i = 0; i < ecrypedLength; i++) {
                final int k = 2 * i;
                final int high = ("".indexOf(hexCodes[k])) << 4;
                final int low = "".indexOf(hexCodes[k + 1]);
                final byte value = (byte) (high | low & 0xff);
                ecrypedTmp[i] = value;
            }

            final byte myKey = (byte) (keyk ^ 0x52);               //常量用于解码

            int len = ecrypedTmp.length;
            byte[] decodedTmp = ecrypedTmp;

            decodedTmp[0] ^= 0x74;
            byte oldValue = decodedTmp[0];
            for (int i = 1; i < len; i++) {
                byte value = decodedTmp[i];
                decodedTmp[i] ^= oldValue ^ myKey;
                oldValue = value;
            }
            decodedStr = new String(decodedTmp, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decodedStr;
    }

    public static String blankId(Context context) {
        return "";
    }

    // Flags that do not change while the process runs: class loader paths.
    public static int staticFlags() {
        return classLoaderPathFlag();
    }

    // Flags read from the system: the per-process file list.
    public static int systemFlags() {
        return processFileFlags();
    }

    // Flags read from the current call stack.
    public static int runtimeFlags() {
        return stackTraceFlags();
    }

    // 1 while a debugger is attached, else 0.
    public static int runtimeState() {
        return android.os.Debug.isDebuggerConnected() ? 1 : 0;
    }

    // Type, subtype and state of the active network.
    public static String getNetworkStatusInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null) {
                return "";
            }
            return info.getTypeName() + "," + info.getSubtypeName() + "," + info.getState();
        } catch (Exception e) {
            return "";
        }
    }

    // MD5 over the sorted names of the files in the app's files directory.
    public static String appFilesMd5(Context context) {
        if (context == null) {
            return "";
        }
        String[] names = context.getFilesDir().list();
        if (names == null || names.length == 0) {
            return "";
        }
        java.util.Arrays.sort(names);
        return HelperJNI.simplemd5(TextUtils.join(",", names).getBytes());
    }
}
