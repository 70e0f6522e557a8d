/*
 * Adapts hybrid callbacks to a single React Native promise: success results are converted into
 * bridge types and resolved, and failures reject with the integer code turned into a string. Two
 * private jsonToReact overloads call each other to walk nested JSON objects and arrays, mapping
 * each value by its runtime type. Every callback first checks mPromise, so after clear() later
 * callbacks do nothing.
 */
package com.telsalia.android.rn.internal.nativemodule;

import com.telsalia.ilife.common.hybrid.IHybridBridge;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RN混合交互统一回执类
 */
public class RNHybridCallback implements IHybridBridge.HybridCallback {
    /**
     * Promise settled by the callbacks; null after clear().
     */
    public Promise mPromise;

    public RNHybridCallback (Promise promise) {
        this.mPromise = promise;
    }

    /**
     * Float and Double become doubles, Long becomes a double, other Number types go through
     * getInt, and Boolean, String, nested objects, nested arrays and JSONObject.NULL keep their
     * kind. For {"a":1,"b":3000000000,"c":1.5}, org.json parses a as Integer, b as Long and c as
     * Double, giving putInt 1, putDouble 3.0E9 and putDouble 1.5. Long values beyond 2^53 lose
     * precision as doubles, and a value of any other type is left out.
     */
    private WritableMap jsonToReact(JSONObject json) throws JSONException {
        if(json == null){
            return null;
        }
        WritableMap writableMap = Arguments.createMap();
        Iterator i = json.keys();
        while (i.hasNext()) {
            String key = (String)i.next();
            Object value = json.get(key);
            if (value instanceof Float || value instanceof Double) {
                writableMap.putDouble(key, json.getDouble(key));
            } else if (value instanceof Long) {
                writableMap.putDouble(key, (double)json.getLong(key));
            } else if (value instanceof Number) {
                writableMap.putInt(key, json.getInt(key));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, json.getBoolean(key));
            } else if (value instanceof String) {
                writableMap.putString(key, json.getString(key));
            } else if (value instanceof JSONObject) {
                writableMap.putMap(key, jsonToReact(json.getJSONObject(key)));
            } else if (value instanceof JSONArray) {
                writableMap.putArray(key, jsonToReact(json.getJSONArray(key)));
            } else if (value == JSONObject.NULL) {
                writableMap.putNull(key);
            }
        }

        return writableMap;
    }

    /**
     * Applies the same type mapping as the object overload by index, so nested arrays and objects
     * recurse through both overloads.
     */
    private WritableArray jsonToReact(JSONArray array) throws JSONException {
        if(array == null){
            return null;
        }
        WritableArray writableArray = Arguments.createArray();

        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof Float || value instanceof Double) {
                writableArray.pushDouble(array.getDouble(i));
            } else if (value instanceof Long) {
                writableArray.pushDouble((double)array.getLong(i));
            } else if (value instanceof Number) {
                writableArray.pushInt(array.getInt(i));
            } else if (value instanceof Boolean) {
                writableArray.pushBoolean(array.getBoolean(i));
            } else if (value instanceof String) {
                writableArray.pushString(array.getString(i));
            } else if (value instanceof JSONObject) {
                writableArray.pushMap(jsonToReact(array.getJSONObject(i)));
            } else if (value instanceof JSONArray) {
                writableArray.pushArray(jsonToReact(array.getJSONArray(i)));
            } else if (value == JSONObject.NULL) {
                writableArray.pushNull();
            }
        }

        return writableArray;
    }

    public void clear(){
        if(mPromise != null){
            mPromise = null;
        }
    }

    @Override
    public void onError(int i, String s) {
        if(mPromise != null){
            mPromise.reject(String.valueOf(i), s);
        }
    }

    @Override
    public void onFailed(int i, String s) {
        if(mPromise != null){
            mPromise.reject(String.valueOf(i), s);
        }
    }

    @Override
    public void onSuccess(int i, JSONObject jsonObject) {
        if(mPromise != null){
            try {
                mPromise.resolve(jsonToReact(jsonObject));
            } catch (JSONException e) {
                mPromise.reject(e);
            }
        }
    }

    @Override
    public void onFailed(int i, String s, JSONObject jsonObject) {
        if(mPromise != null){
            mPromise.reject(String.valueOf(i), s);
        }
    }

    @Override
    public void onSuccess(int i, JSONArray jsonArray) {
        if(mPromise != null){
            try {
                mPromise.resolve(jsonToReact(jsonArray));
            } catch (JSONException e) {
                mPromise.reject(e);
            }
        }
    }

    @Override
    public void onSuccess(int i, String s) {
        if(mPromise != null){
            mPromise.resolve(s);
        }
    }

}
