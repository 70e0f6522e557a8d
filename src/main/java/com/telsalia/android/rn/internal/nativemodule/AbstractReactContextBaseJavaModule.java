package com.telsalia.android.rn.internal.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;

/**
 * Base of the app's native modules. The getSafe* readers return the type's default (null, 0,
 * false) when the map is null, lacks the key, holds null, or holds another type.
 */
public abstract class AbstractReactContextBaseJavaModule extends ReactContextBaseJavaModule {

    public AbstractReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private static boolean has(ReadableMap map, String key, ReadableType type) {
        return map != null && key != null && map.hasKey(key) && !map.isNull(key) && map.getType(key) == type;
    }

    public String getSafeString(ReadableMap map, String key) {
        if (map == null || key == null || !map.hasKey(key) || map.isNull(key)) {
            return null;
        }
        ReadableType type = map.getType(key);
        if (type == ReadableType.String) {
            return map.getString(key);
        } else if (type == ReadableType.Number) {
            double d = map.getDouble(key);
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        } else if (type == ReadableType.Boolean) {
            return String.valueOf(map.getBoolean(key));
        }
        return null;
    }

    public int getSafeInt(ReadableMap map, String key) {
        if (has(map, key, ReadableType.Number)) {
            return (int) map.getDouble(key);
        }
        if (has(map, key, ReadableType.String)) {
            try {
                return Integer.parseInt(map.getString(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public boolean getSafeBoolean(ReadableMap map, String key) {
        if (has(map, key, ReadableType.Boolean)) {
            return map.getBoolean(key);
        }
        if (has(map, key, ReadableType.String)) {
            return Boolean.parseBoolean(map.getString(key));
        }
        return false;
    }

    public HashMap getSafeHashMap(ReadableMap map, String key) {
        if (has(map, key, ReadableType.Map)) {
            return map.getMap(key).toHashMap();
        }
        return null;
    }
}
