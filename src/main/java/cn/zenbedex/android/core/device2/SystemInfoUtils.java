package cn.zenbedex.android.core.device2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public class SystemInfoUtils {
    public static String runShellCommand(String command) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!ConsistencyChecker.isBlank(command)) {
            Process exec = null;
            BufferedReader bufferedReader;
            try {
                exec = Runtime.getRuntime().exec(command);
                bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream(), decode("", 1)));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    } else if (!ConsistencyChecker.isBlank(line)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(decode("", 48));
                        }
                        stringBuilder.append(line);
                    }
                }
                if (exec != null) {
                    try {
                        exec.waitFor();
                    } catch (InterruptedException e) {
                        exec.destroy();
                    }
                }
            } catch (IOException e2) {
                if (exec != null) {
                    try {
                        exec.waitFor();
                    } catch (InterruptedException e3) {
                        exec.destroy();
                    }
                }
            } catch (Throwable th) {
                if (exec != null) {
                    try {
                        exec.waitFor();
                    } catch (InterruptedException e4) {
                        exec.destroy();
                    }
                }
                throw th;
            }
        }
        return stringBuilder.toString();
    }

    public static PackageInfo getPackageInfoOrNull(PackageManager packageManager, String str) {
        try {
            return packageManager.getPackageInfo(str, 0);
        } catch (Exception e) {
            return null;
        }
    }

    @TargetApi(23)
    public static String getMacAddress() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
                while (it.hasNext()) {
                    NetworkInterface networkInterface = (NetworkInterface) it.next();
                    if (networkInterface.getName().equalsIgnoreCase(decode("", 94))) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress == null) {
                            return "";
                        }
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hardwareAddress) {
                            sb.append(String.format(decode("", 50), new Object[]{Byte.valueOf(b)}));
                        }
                        // Drop the trailing separator.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        return sb.toString().toLowerCase();
                    }
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    // Checks ApplicationInfo.FLAG_DEBUGGABLE.
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo() == null || (context.getApplicationInfo().flags & 2) == 0) ? false : true;
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a seed.
    public static String decode(String ss, int keySeed) {
        try {
            int pwdLen = ss.length() / 2;
            char[] charArr = ss.toCharArray();
            byte[] b = new byte[pwdLen];
            for (int i = 0; i < pwdLen; i++) {
                b[i] = (byte) ("".indexOf(charArr[i * 2]) << 4 | "".indexOf(charArr[(i * 2) + 1]));
            }
            byte key = (byte) (keySeed ^ 22);
            pwdLen = b.length;
            b[0] = (byte) (b[0] ^ 97);
            byte preBt = b[0];
            for (int i2 = 1; i2 < pwdLen; i2++) {
                byte curBt = b[i2];
                b[i2] = (byte) (b[i2] ^ preBt);
                b[i2] = (byte) (b[i2] ^ key);
                preBt = curBt;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
