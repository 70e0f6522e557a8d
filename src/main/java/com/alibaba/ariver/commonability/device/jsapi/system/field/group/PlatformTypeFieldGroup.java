/*
 * Supplies the instance type value of the running app under platformType, cached by the base
 * class.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.CachedFieldGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Platform Type 信息
 *
 */
public final class PlatformTypeFieldGroup extends CachedFieldGroup {

    @Override
    public final List<String> getFieldNames() {
        List<String> names = new ArrayList<>();
        names.add("platformType");
        return names;
    }

    @Override
    public final void fillFieldValues(App app, Map<String, Object> outFieldValues) {
        // Without an app nothing is written, which leaves the cache empty, so the next request
        // tries again.
        if (app == null) {
            return;
        }
        outFieldValues.put(
                "platformType",
                app.getInstanceType().getValue()
        );
    }
}
