/*
 * Base for field groups whose values are computed once and then reused. The first putFieldValues
 * fills a shared map through fillFieldValues, and every later call copies that map into the
 * caller's result.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.base;

import android.content.Context;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 缓存型信息字段组
 *
 */
public abstract class CachedFieldGroup implements FieldGroup {

    public volatile JSONObject fieldValues;

    public void onCreate(Context context) {
        fieldValues = newFieldValues();
    }

    public void onRelease(Context context) {
    }

    @Override
    public void putFieldValues(Context context, App app, Map<String, Object> root) {
        // onCreate must run first, because fieldValues is only assigned there. If a fill adds
        // nothing, the map stays empty and the fill is retried on the next call.
        if (fieldValues.isEmpty()) {
            fillFieldValues(app, fieldValues);
        }
        root.putAll(fieldValues);
    }

    public static JSONObject newFieldValues() {
        return new JSONObject();
    }

    /**
     * 填充字段值，仅在缓存为空时调用
     */
    public abstract void fillFieldValues(App app, Map<String, Object> outFieldValues);
}
