/*
 * Supplies fixed device facts from android.os.Build: API level, brand, OS release, a constant
 * Android platform label and a model string. The base class computes them once.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import android.os.Build;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.CachedFieldGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统信息
 *
 */
public final class SystemInfoFieldGroup extends CachedFieldGroup {

    @Override
    public final List<String> getFieldNames() {
        List<String> names = new ArrayList<>(5);
        /**
         * Android 原生的 API Level
         */
        names.add("apiLevel");
        /**
         * 手机品牌
         */
        names.add("brand");
        /**
         * 操作系统版本
         */
        names.add("system");
        /**
         * 客户端平台
         */
        names.add("platform");
        /**
         * 手机型号
         */
        names.add("model");
        return names;
    }

    @Override
    public final void fillFieldValues(App app, Map<String, Object> outFieldValues) {
        outFieldValues.put("apiLevel", Build.VERSION.SDK_INT);
        outFieldValues.put("brand", Build.BRAND);
        outFieldValues.put("system", Build.VERSION.RELEASE);
        // Manufacturer and model are joined with one space, so manufacturer X and model Y give "X
        // Y".
        outFieldValues.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        outFieldValues.put("platform", "Android");
    }
}
