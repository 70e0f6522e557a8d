package cn.zenbedex.android.core.device;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import cn.zenbedex.android.core.codec.StringDecoder;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DeviceInfoUtils {
    public static final String SETTINGS_ID_KEY = decodeString("", 95);
    public static final String PREFIX_NAME = decodeString("", 98);
    public static final String CACHE_KEY = decodeString("", 70);
    public static final String ROOT_DIR = decodeString("", 32);
    public static final String PREFIX_SLOT0 = decodeString("", 79);
    public static final String PREFIX_SLOT1 = decodeString("", 62);
    public static final String PREFIX_SLOT2 = decodeString("", 41);
    public static final String PREFIX_SLOT3 = decodeString("", 107);

    public static String selectSource(String raw, int slot) {
        if (cn.zenbedex.android.core.device2.ConsistencyChecker.isBlank(raw)) return "";
        switch (slot) {
            case 0:
                return StringDecoder.decode(raw, PREFIX_SLOT0);
            case 1:
                return StringDecoder.decode(raw, PREFIX_SLOT1);
            case 2:
                return StringDecoder.decode(raw, PREFIX_SLOT2);
            case 3:
                return StringDecoder.decode(raw, PREFIX_SLOT3);
            default:
                return "";
        }
    }

    // Returns the value after its 8-character slot prefix, or "" if the prefix does not match.
    public static String stripPrefix(String value, int slot) {
        if (value == null) return null;
        String prefix;
        switch (slot) {
            case 0:
                prefix = PREFIX_SLOT0;
                break;
            case 1:
                prefix = PREFIX_SLOT1;
                break;
            case 2:
                prefix = PREFIX_SLOT2;
                break;
            case 3:
                prefix = PREFIX_SLOT3;
                break;
            default:
                return "";
        }
        if (value.startsWith(prefix)) {
            return value.substring(8);
        }
        return "";
    }

    // Returns the first non-empty id from the four sources, falling back to the stored preference.
    public static String getDeviceId(Context ctx) {
        String raw0 = readSettingsAndroidId(ctx);
        String slot0 = stripPrefix(selectSource(raw0, 0), 0);
        String raw1 = readSettingsValue(ctx);
        String slot1 = stripPrefix(selectSource(raw1, 1), 1);
        String raw2 = findWritableFile(ROOT_DIR);
        String slot2 = stripPrefix(selectSource(raw2, 2), 2);
        String raw3 = readExternalFile(ROOT_DIR);
        String slot3 = stripPrefix(selectSource(raw3, 3), 3);

        String id = "";
        for (String s : new String[]{slot0, slot1, slot2, slot3}) {
            if (!cn.zenbedex.android.core.device2.ConsistencyChecker.isBlank(s)) {
                id = s;
                break;
            }
        }
        if (cn.zenbedex.android.core.device2.ConsistencyChecker.isBlank(id)) {
            id = (String) cn.zenbedex.android.core.device2.PrefsHelper.getValueFrom(ctx, CACHE_KEY, PREFIX_NAME, "");
        }
        return id;
    }

    public static String readSettingsValue(Context ctx) {
        return (String) cn.zenbedex.android.core.device2.PrefsHelper.getDefaultValue(ctx, SETTINGS_ID_KEY, "");
    }

    public static String readSettingsAndroidId(Context ctx) {
        String value = "";
        if (cn.zenbedex.android.core.device2.PermissionUtil2.hasPermission(ctx, "")) {
            value = Settings.System.getString(ctx.getContentResolver(), SETTINGS_ID_KEY);
        }
        return value == null ? "" : value;
    }


    public static String findWritableFile(String fileName) {
        String content = "";
        File root = new File(decodeString("", 34));
        if (root.canWrite()) {
            content = readFileText(new File(root, fileName));
            if (!cn.zenbedex.android.core.device2.ConsistencyChecker.isBlank(content)) {
                return content;
            }
        }
        String[] dirs = HelperJNI.td_listfiles(decodeString("", 48), 10);
        if (dirs == null) return "";
        for (String path : dirs) {
            if (path == null) break;
            File dir = new File(path);
            if (decodeString("", 83).equals(dir.getAbsolutePath())) continue;
            if (dir.canWrite()) {
                content = readFileText(new File(dir, fileName));
                if (!cn.zenbedex.android.core.device2.ConsistencyChecker.isBlank(content)) {
                    return content;
                }
            }
            String[] subDirs = HelperJNI.td_listfiles(dir.getAbsolutePath(), 10);
            if (subDirs == null) continue;
            for (String subPath : subDirs) {
                if (subPath == null) break;
                File subDir = new File(subPath);
                if (!subDir.canWrite()) continue;
                content = readFileText(new File(subDir, fileName));
                if (!cn.zenbedex.android.core.device2.ConsistencyChecker.isBlank(content)) {
                    return content;
                }
            }
        }
        return content == null ? "" : content;
    }

    public static String readExternalFile(String fileName) {
        if (!"".equals(Environment.getExternalStorageState())) return "";
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        return readFileText(file);
    }

    public static String readFileText(File file) {
        String content = "";
        try {
            if (file.exists() && file.canRead()) {
                FileInputStream fis = new FileInputStream(file);
                byte[] buf = new byte[1024];
                int len = fis.read(buf);
                fis.close();
                if (len > 0) {
                    content = new String(buf, 0, len, decodeString("", 110));
                }
            }
        } catch (IOException ignored) {
        }
        return content;
    }

    // Decodes a hex string and undoes a chained XOR keyed by the seed.
    public static String decodeString(String encoded, int seed) {
        try {
            int byteLen = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] raw = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int idx = i * 2;
                int high = "".indexOf(chars[idx]) << 4;
                int low = "".indexOf(chars[idx + 1]);
                raw[i] = (byte) (high | low);
            }
            byte key = (byte) (seed ^ 0x47);
            int len = raw.length;
            byte carry = (byte) (raw[0] ^ ((byte) 4));
            raw[0] = carry;
            for (int i = 1; i < len; i++) {
                byte curBefore = raw[i];
                raw[i] = (byte) (curBefore ^ carry ^ key);
                carry = curBefore;
            }
            return new String(raw, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
