/*
 * Keeps a random UUID in memory and in PrefsHelper, together with the time it was saved. A stored
 * UUID is reused only while it is younger than the limit in loadUuid; otherwise a new one is made
 * and saved. init must run before getCombinedId returns anything but null. After init, combinedId
 * is the caller's prefix, then a decoded separator, then the UUID.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.device2.PrefsHelper;

import java.util.UUID;

public class DeviceUuidCache {
    public static final String UUID_KEY = decodeText("", 63);
    /**
     * With seed 32, decodeText uses key 32 ^ 61 = 29.
     */
    public static final String TIME_KEY = decodeText("", 32);
    public static final DeviceUuidCache INSTANCE = new DeviceUuidCache();
    public String uuid = null;
    public String combinedId = null;

    public static DeviceUuidCache getInstance() {
        return INSTANCE;
    }

    public String getCombinedId() {
        return combinedId;
    }

    public static void saveTimeAndUuid(Context context, String uuid) {
        PrefsHelper.putDefaultString(context, UUID_KEY, uuid);
        PrefsHelper.putLong(context, TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Once uuid is set in memory, later calls skip loadUuid, so expiry is checked only on the
     * first load in a process. A null prefix makes the StringBuilder constructor throw
     * NullPointerException.
     */
    public void init(Context context, String prefix) {
        if (TextUtils.isEmpty(uuid)) {
            uuid = loadUuid(context);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                saveTimeAndUuid(context, uuid);
            }
        }
        // combinedId is rebuilt on every call, so a new prefix replaces the old one while the UUID
        // stays the same.
        combinedId = new StringBuilder(prefix).append(decodeText("", 30)).append(uuid).toString();
    }

    public static String loadUuid(Context context) {
        String uuid = (String) PrefsHelper.getDefaultValue(context, UUID_KEY, "");
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        // A missing save time defaults to 0, so the age comes out huge and the UUID is treated as
        // expired.
        long saveTime = (Long) PrefsHelper.getDefaultValue(context, TIME_KEY, Long.valueOf(0L));
        // A stored uuid expires after seven days.
        if (System.currentTimeMillis() - saveTime > 604800000L) {
            // Both entries are reset so the next init writes a fresh pair.
            PrefsHelper.putDefaultString(context, UUID_KEY, "");
            PrefsHelper.putLong(context, TIME_KEY, 0L);
            return null;
        }
        return uuid;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeText(String encoded, int seed) {
        try {
            char[] chars = encoded.toCharArray();
            int length = encoded.length() / 2;
            byte[] bytes = new byte[length];
            for (int n = 0; n < length; n++) {
                int pos = n * 2;
                bytes[n] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
            }
            // With seed 63 the key is 63 ^ 61 = 2; the separator in init uses seed 30, giving 35.
            byte key = (byte) (seed ^ 61);
            int index = 0;
            bytes[0] = (byte) (bytes[0] ^ 99);
            byte previous = bytes[0];
            while (index < bytes.length - 1) {
                byte current = bytes[index + 1];
                bytes[index + 1] = (byte) (((key ^ bytes[index + 1]) ^ previous));
                index++;
                previous = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
