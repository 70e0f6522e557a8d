/*
 * Process-wide singleton that caches one device ID. getDeviceId reads it once from external
 * storage through native HelperJNI.tdread and reuses it until setCachedId replaces it. A null
 * Context returns null without touching the cache.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.File;

/**
 * 设备ID获取控制者信息
 */
public class DeviceIdReader {

    public final static String STORAGE_KEY = unscramble("", 0x2d);

    public static final DeviceIdReader INSTANCE = new DeviceIdReader();
    public String cachedId = null;

    /**
     * 获取设备ID
     *
     * @param context Android上下文
     * @return 获取到的设备ID
     */
    private String readId(Context context) {
        return readDeviceId();
    }

    public static DeviceIdReader getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the external storage directory when the state matches the compared string, and a fixed
     * default path otherwise. It passes 0x0f and 0x00 to tdread, unlike DeviceIdHelper's 0x0a and
     * 0x01.
     */
    public static String readDeviceId() {
        String filePath = null;
        String state = Environment.getExternalStorageState();
        String defaultPath = unscramble("", 0x51);
        if ("".equals(state)) {
            File sdDir = Environment.getExternalStorageDirectory();
            filePath = sdDir.getAbsolutePath();
        } else {
            filePath = defaultPath;
        }
        String did = HelperJNI.tdread(filePath, 0x0f, 0x00);
        return did;
    }

    /**
     * 获取设备ID
     *
     * @param context Android上下文
     */
    public String getDeviceId(Context context) {
        if (context == null) {
            return null;
        } else {
            if (cachedId == null) {
                cachedId = readId(context);
            }
            return cachedId;
        }
    }

    /**
     * Null or empty IDs are ignored, so passing an empty result cannot clear an already cached
     * value.
     */
    public void setCachedId(String did) {
        if (TextUtils.isEmpty(did)) {
            return;
        }
        cachedId = did;
    }


    /**
     * Same nibble-pair scheme as DeviceIdHelper.unscramble, but it seeds the first byte with 122
     * and uses num ^ 0x15 as the key. The two classes therefore decode the same input to different
     * results.
     */
    public static String unscramble(String data, int num) {
        String unscrambledData = null;
        try {
            int mCnt = data.length() / 2;
            char[] mCharArr = data.toCharArray();
            byte[] bytes = new byte[mCnt];
            // 每两个字符还原为一个字节
            for (int i = 0; i < mCnt; i++) {
                bytes[i] = (byte) (("".indexOf(mCharArr[2 * i]) << 4) | ("".indexOf(mCharArr[2 * i + 1])));
            }
            byte key = (byte) (num ^ 0x15);
            int l = bytes.length;
            bytes[0] = (byte) (122 ^ bytes[0]);
            byte lastvalue = bytes[0];
            int m = 1;
            // 逐字节与前一个原始字节及密钥异或还原
            while (m < l) {
                byte k = bytes[m];
                bytes[m] = (byte) (bytes[m] ^ lastvalue ^ key);
                lastvalue = k;
                m++;
            }
            unscrambledData = new String(bytes, "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return unscrambledData;

    }
}
