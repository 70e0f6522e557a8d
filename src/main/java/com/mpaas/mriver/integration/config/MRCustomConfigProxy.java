package com.mpaas.mriver.integration.config;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Custom configs of the host, asked after MRConfigServiceProxy and before the built-in ones.
 * Null or an empty string means "not set here".
 */
public interface MRCustomConfigProxy extends Proxiable {
    @Nullable
    String getConfig(String key);
}
