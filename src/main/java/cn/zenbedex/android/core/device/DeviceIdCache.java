/*
 * Keeps one device id in memory inside a shared instance, backed by a value in PrefsHelper's
 * default store. Reads load the stored value lazily through getId. Writes through updateCachedId
 * change memory at once and start a background thread to persist. The keys and the thread name
 * come from decodeText when the class loads.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.device2.PrefsHelper;

public class DeviceIdCache {
    public static final String UUID_KEY = decodeText("", 15);
    public static final String TIME_KEY = decodeText("", 15);
    public static final DeviceIdCache INSTANCE = new DeviceIdCache();
    public String cachedId = null;

    public static DeviceIdCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null context returns null and leaves the cache untouched. An empty store keeps cachedId
     * null, so the store is read again on the next call.
     */
    public String getId(Context context) {
        if (context == null) {
            return null;
        }
        if (cachedId == null) {
            cachedId = loadFromStore(context);
        }
        return cachedId;
    }

    public static String loadFromStore(Context context) {
        final String uuid = (String) PrefsHelper.getDefaultValue(context, UUID_KEY, "");
        // An empty stored value is reported as null, so callers see the same result for never
        // stored and stored empty.
        return uuid.equals("") ?  null : uuid;
    }

    public static void storeToPrefs(Context context, String id) {
        PrefsHelper.putDefaultString(context, UUID_KEY, id);
    }

    /**
     * Null or empty ids are ignored, so a valid cached id is never replaced by a blank one. Memory
     * is updated before the background save starts.
     */
    public void updateCachedId(String id, Context context) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        cachedId = id;
        saveAsync(id, context);
    }

    private void saveAsync(String id, Context context) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The task receives this cache and the context, not the id itself.
        Thread saveTask = new Thread(new CacheSaveTask(this, context));
        saveTask.setName(decodeText("", 91));
        saveTask.start();
    }

    public static String getCachedId(DeviceIdCache cache) {
        return cache.cachedId;
    }

    public static void save(Context context, String id) {
        storeToPrefs(context, id);
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeText(String encodedStr, int offset) {
        // Any failure prints a stack trace and returns null, for example input too short to hold
        // one byte.
        try {
            char[] chars = encodedStr.toCharArray();
            int length = encodedStr.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
            }
            // With offset 15 the key is 15 ^ 33 = 46.
            byte key = (byte) (offset ^ 33);
            int index = 0;
            bytes[0] = (byte) (bytes[0] ^ 102);
            byte dist = bytes[0];
            // Byte i+1 is XORed with the key and with the previous byte. dist2 saves the undecoded
            // byte before it is overwritten, so later steps chain on encoded values. The first
            // step uses bytes[0] after its own XOR with 102.
            while (index < bytes.length - 1) {
                byte dist2 = bytes[index + 1];
                bytes[index + 1] = (byte) (((key ^ bytes[index + 1]) ^ dist));
                index++;
                dist = dist2;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
