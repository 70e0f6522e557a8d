/*
 * Stores and reads typed SharedPreferences values, either in a named file or in the default file
 * named by prefsName. putValue and getValue choose the typed editor call or getter from the
 * runtime class of the value or default, and the put helpers commit synchronously.
 */
package cn.zenbedex.android.core.device2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences转换
 */
public class PrefsHelper {
    /**
     * Default preferences file used by putDefaultString, putLong and getDefaultValue; every file
     * here is opened with MODE_PRIVATE.
     */
    public static final String prefsName = decode("", 66);

    /**
     * Values of any other type, including null and Double, are skipped without writing anything.
     */
    public static void putValue(SharedPreferences.Editor editor, String key, Object val) {
        if (val instanceof Boolean) {
            editor.putBoolean(key, (Boolean) val);
        } else if (val instanceof Integer) {
            editor.putInt(key, (Integer) val);
        } else if (val instanceof Float) {
            editor.putFloat(key, (Float) val);
        } else if (val instanceof Long) {
            editor.putLong(key, (Long) val);
        } else if (val instanceof String) {
            editor.putString(key, (String) val);
        }
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        SharedPreferences.Editor edt = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        putValue(edt, key, value);
        // commit writes to disk before returning; its success flag is ignored.
        edt.commit();
    }

    public static void putDefaultString(Context context, String key, String value) {
        putString(context, prefsName, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static Object getValue(SharedPreferences sp, String key, Object defVal) {
        // The default's type picks the getter, e.g. an Integer default 0 calls getInt and returns
        // 0 when the key is absent; a null default or an unsupported type returns null without
        // reading. A stored value of a different type makes the platform getter throw
        // ClassCastException.
        return defVal instanceof Boolean ? Boolean.valueOf(sp.getBoolean(key, ((Boolean) defVal).booleanValue())) : defVal instanceof Integer ? Integer.valueOf(sp.getInt(key, ((Integer) defVal).intValue())) : defVal instanceof Float ? Float.valueOf(sp.getFloat(key, ((Float) defVal).floatValue())) : defVal instanceof Long ? Long.valueOf(sp.getLong(key, ((Long) defVal).longValue())) : defVal instanceof String ? sp.getString(key, (String) defVal) : null;
    }

    public static Object getValueFrom(Context context, String prefsName, String key, Object defVal) {
        return getValue(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE), key, defVal);
    }

    public static Object getDefaultValue(Context context, String key, Object defVal) {
        return getValueFrom(context, prefsName, key, defVal);
    }

    // 解码混淆字符串
    public static String decode(String v, int mask) {
        try {
            int len = v.length() / 2;
            char[] temp = v.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(temp[(i * 2) + 1]) | ("".indexOf(temp[i * 2]) << 4));
            }
            // Same scheme as FileUtil2.decode, differing only in the mask constant 0x78 and the
            // first-byte key 0x11.
            byte m = (byte) (mask ^ 0x78);
            int len2 = bytes.length;
            bytes[0] = (byte) (bytes[0] ^ 0x11);
            byte p = bytes[0];
            for (int i = 1; i < len2; i++) {
                byte c = bytes[i];
                bytes[i] = (byte) (p ^ bytes[i] ^ m);
                p = c;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
