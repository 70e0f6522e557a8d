package com.mpaas.mriver.integration.config;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Proxiable source of raw config strings, looked up by config id.
 */
public interface MRBaseConfigProxy extends Proxiable {

    /**
     * Get the value of a configId, or null if there is none.
     */
    @Nullable
    String getConfig(String configId);
}
