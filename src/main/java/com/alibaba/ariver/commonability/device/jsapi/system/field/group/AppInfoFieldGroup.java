/*
 * Supplies the host app's alias, current language, font size setting and product version. The
 * values are read once from the common ability proxy and the environment service, and the base
 * class then caches them.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.CachedFieldGroup;
import com.alibaba.ariver.commonability.device.proxy.RVCommonAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AppInfo 信息
 *
 */
public final class AppInfoFieldGroup extends CachedFieldGroup {

    @Override
    public final void fillFieldValues(App app, Map<String, Object> outFieldValues) {
        RVCommonAbilityProxy abilityProxy = RVProxy.get(RVCommonAbilityProxy.class);

        outFieldValues.put(
                "app",
                abilityProxy.getAppAlias()
        );

        outFieldValues.put(
                "language",
                abilityProxy.getLocalLanguage()
        );

        // A font size setting of exactly 0 is replaced with 16, so a stored 0 is reported as 16
        // while a stored 18 stays 18.
        outFieldValues.put(
                "fontSizeSetting",
                (abilityProxy.getFontSizeSetting() == 0.0F) ? 16.0F : abilityProxy.getFontSizeSetting()
        );

        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        outFieldValues.put(
                "version",
                environmentService.getProductVersion()
        );
    }

    @Override
    public final List<String> getFieldNames() {
        // The names listed here must match the keys written by fillFieldValues.
        List<String> names = new ArrayList<>();
        names.add("app");
        /**
         * 当前系统语言
         */
        names.add("language");
        /**
         * 产品版本号
         */
        names.add("version");
        names.add("fontSizeSetting");

        return names;
    }
}
