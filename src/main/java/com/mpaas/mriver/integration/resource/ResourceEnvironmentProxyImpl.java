/*
 * Gives the resource framework its package signing public key, fetched once from
 * `PackageSignKeyProxy` and cached, plus a fixed config variable.
 */
package com.mpaas.mriver.integration.resource;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceEnviromentProxy;
import com.mpaas.mriver.base.proxy.PackageSignKeyProxy;

/**
 * 资源包环境proxy的实现。
 */
public class ResourceEnvironmentProxyImpl implements RVResourceEnviromentProxy {

    /**
     * Cache of the fetched key. If the proxy returns null, the fetch is repeated on the next call.
     */
    public String mSignKey = null;

    private String getSignKey(){
        if(mSignKey == null){
            mSignKey = RVProxy.get(PackageSignKeyProxy.class).getSignKey();
        }

        return mSignKey;
    }

    @Nullable
    @Override
    public String getLegacySignPublicKey() {
        // The legacy and new signature checks both receive the same key.
        return getSignKey();
    }

    @Nullable
    @Override
    public String getNewSignPublicKey() {
        return getSignKey();
    }

    @Override
    public String getConfigVariable() {
        // The same fixed value is returned for every call.
        return "ELMC";
    }
}
