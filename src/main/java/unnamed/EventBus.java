package unnamed;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Native-to-JavaScript events. Only names registered first are sent; the Bundle is passed to JS
 * as a map (nested Bundles become nested maps).
 */
public final class EventBus {

    private static final Set<String> REGISTERED = Collections.synchronizedSet(new HashSet<>());

    private EventBus() {
    }

    public static void register(String eventName) {
        if (eventName != null) {
            REGISTERED.add(eventName);
        }
    }

    public static boolean isRegistered(String eventName) {
        return eventName != null && REGISTERED.contains(eventName);
    }

    public static void emit(ReactContext context, String eventName, Bundle params) {
        if (context == null || !isRegistered(eventName)) {
            return;
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (emitter != null) {
            emitter.emit(eventName, params == null ? null : toMap(params));
        }
    }

    private static WritableMap toMap(Bundle bundle) {
        WritableMap map = Arguments.createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Bundle) {
                map.putMap(key, toMap((Bundle) value));
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }
}
