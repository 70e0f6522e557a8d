package cn.zenbedex.android.core.device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.core.config.Settings2;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过扫描文件和应用包名检测运行环境
 */
public class EnvironmentProbe {

    final public static String PREFIX_1 = decodeStr("",116);
    final public static String PREFIX_2 = decodeStr("",5);
    final public static String TARGET_PACKAGE = decodeStr("",13);

    public static final EnvironmentProbe INSTANCE = new EnvironmentProbe();
    public String[] paths;

    public Context appContext;

    public EnvironmentProbe() {
        paths = new String[5];
        paths[0] = decodeStr("",62);
        paths[1] = decodeStr("",6);
        paths[2] = decodeStr("",28);
        paths[3] = decodeStr("",64);
        paths[4] = decodeStr("",40);
    }

    /**
     * 从 shell 命令输出中解析版本号
     */
    public static String getVersionString() {
        String output = runShellCommand(decodeStr("",33));
        if (output == null || output.length() == 0) {
            return null;
        }
        int sIndex = output.lastIndexOf(decodeStr("",85));
        int eIndex = output.lastIndexOf(decodeStr("",98));
        if (sIndex < 0) {
            return null;
        }
        if (eIndex <= 0) {
            eIndex = output.length();
        }

        String versionString = output.substring(sIndex + 4, eIndex);
        try {
            versionString = versionString.replaceAll(decodeStr("",99), "");
            if (isAllDigits(versionString)) {
                int versionCode = Integer.valueOf(versionString);
                versionCode = versionCode - 10000;

                return String.format(decodeStr("",89), versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private JSONObject collectPackageInfo(Context context) {
        if (context == null) {
            return null;
        }

        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            boolean isFound = false;
            boolean containsSelf = false;
            String flagApp = null;
            for (PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(TARGET_PACKAGE)) {
                    containsSelf = true;
                }
                if (packageInfo.packageName.startsWith(PREFIX_1) || packageInfo.packageName.startsWith(PREFIX_2)) {
                    isFound = true;
                    flagApp = packageInfo.packageName;
                }

            }
            if (isFound && !containsSelf) {
                JSONObject flagAppJson = new JSONObject();
                if (flagApp != null) {
                    flagAppJson.put(decodeStr("",75), flagApp);
                } else {
                    flagAppJson.put(decodeStr("",11), decodeStr("",55));
                }
                return flagAppJson;
            }
        } catch (Exception e) {
        }

        return null;
    }

    public static EnvironmentProbe getInstance() {
        return INSTANCE;
    }

    public String collect(Context context) {
        this.appContext = context.getApplicationContext();
        try {
            JSONObject fileInfoJson = collectFileInfo();
            JSONObject flagAppJson = null;

            if (Settings2.enabled) {
                flagAppJson = collectPackageInfo(this.appContext);
            }

            String isPhysical = HelperJNI.shooted();
            JSONObject phyDevJson = new JSONObject();
            phyDevJson.put(decodeStr("",29), isPhysical);

            if (fileInfoJson == null && flagAppJson == null && isPhysical == null && isPhysical == null) {
                return null;
            }

            JSONArray result = new JSONArray();
            if (fileInfoJson != null) {
                result.put(fileInfoJson);
            }

            if (flagAppJson != null) {
                result.put(flagAppJson);
            }

            if (isPhysical != null) {
                result.put(phyDevJson);
            }

            return result.toString();

        } catch (Exception e) {
        }

        return null;
    }


    /**
     * 收集设备上的文件信息
     */
    public static JSONObject collectFileInfo() {
        JSONObject result = new JSONObject();
        String version = getVersionString();

        if (version == null || version.length() == 0) {
            return null;
        }

        String commandOutput = runShellCommand(decodeStr("",84));

        if (commandOutput == null || commandOutput.isEmpty()) {
            return null;
        }

        String[] entries = commandOutput.split(decodeStr("",55));
        if (entries == null || entries.length <= 0) {
            return null;
        }

        int nPath = 0;
        String remoteFile;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].contains(version)) {
                int split = entries[i].lastIndexOf(decodeStr("",103));
                remoteFile = entries[i].substring(split > 0 ? split + 1 : 0, entries[i].length());
                File file = new File(String.format(decodeStr("",48), remoteFile, Locale.CHINA));
                if (file.exists()) {
                    try {
                        result.put(decodeStr("",71), version);
                        result.put(decodeStr("",84) + i, file.getAbsolutePath());
                        result.put(decodeStr("",40) + i + decodeStr("",37), entries[i]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    nPath++;
                }
            }
        }

        return nPath > 1 ? result : null;
    }


    public static String runShellCommand(String command) {
        Process process = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            process = Runtime.getRuntime().exec(decodeStr("",87));
            bos = new BufferedOutputStream(
                    process.getOutputStream());
            bis = new BufferedInputStream(
                    process.getInputStream());
            bos.write(command.getBytes());
            bos.write('\n');
            bos.flush();
            bos.close();
            process.waitFor();
            return readStream(bis);
        } catch (Exception e) {
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }

        }

        return null;
    }

    /**
     * Check whether the specified string is numeric.
     *
     * @return true if input is numeric, otherwise false.
     */
    public static boolean isAllDigits(final String input) {
        if (input == null || input.length() == 0) {
            return false;
        }

        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static String readStream(final BufferedInputStream bis) {
        if (bis == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        int count = 0;
        StringBuilder result = new StringBuilder();
        try {
            do {
                count = bis.read(buffer);
                if (count > 0) {
                    result.append(new String(buffer, 0, count));
                }
            } while (count >= buffer.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static String decodeStr(String codeString,int seed) {
        try {
            int len = codeString.length() / 2;
            char[] chars = codeString.toCharArray();
            byte[] encByte = new byte[len];
            // 每两个字符合成一个字节
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                encByte[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            int keyBStart = seed ^ 112;
            int e = encByte.length;
            encByte[0] = (byte) (encByte[0] ^ 26);
            byte leader = encByte[0], follower;
            for (int i = 1; i < e; i++) {
                follower = encByte[i];
                encByte[i] = (byte) (leader ^ encByte[i] ^ keyBStart);
                leader = follower;
            }
            return new String(encByte,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
