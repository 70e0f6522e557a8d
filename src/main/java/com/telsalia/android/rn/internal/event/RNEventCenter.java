package com.telsalia.android.rn.internal.event;

import android.os.Bundle;

import com.telsalia.ilife.common.hybrid.event.AbstractEventCenter;
import com.telsalia.ilife.common.hybrid.event.EventModel;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

/**
 * Event center of one RN context: hybrid events the JS side listens to are sent to JS through the
 * device event emitter, under the event's own name.
 */
public class RNEventCenter extends AbstractEventCenter {
    public ReactContext mReactContext;

    public void setReactContext(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    @Override
    public boolean dispatch(EventModel event) {
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return false;
        }
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event.getEvent(), toWritableMap(event.getParam()));
        return true;
    }

    private static WritableMap toWritableMap(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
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
                map.putMap(key, toWritableMap((Bundle) value));
            } else if (value instanceof List) {
                WritableArray array = Arguments.createArray();
                for (Object o : (List<?>) value) {
                    if (o == null) array.pushNull();
                    else if (o instanceof Boolean) array.pushBoolean((Boolean) o);
                    else if (o instanceof Number) array.pushDouble(((Number) o).doubleValue());
                    else if (o instanceof Bundle) array.pushMap(toWritableMap((Bundle) o));
                    else array.pushString(o.toString());
                }
                map.putArray(key, array);
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }
}
