// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.config, host runtime, not rebuilt): the resource layer's settings, read from the container's config service.
package com.mpaas.mriver.resource.api.config;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;

public class ResourceConfigs {
    public static String get(String key, String defaultValue) {
        RVConfigService config = RVProxy.get(RVConfigService.class);
        return config == null ? defaultValue : config.getConfig(key, defaultValue);
    }
}
