package com.mpaas.mriver.integration.config;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The host's config service, the first source MRConfigService asks. Null or an empty string
 * means "not set here".
 */
public interface MRConfigServiceProxy extends Proxiable {
    @Nullable
    String getConfig(String key);
}
