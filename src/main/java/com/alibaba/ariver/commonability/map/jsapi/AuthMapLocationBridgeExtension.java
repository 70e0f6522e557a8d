/*
 * Bridge action "authMapLocation" that runs on the urgent executor and reports success to the
 * calling page.
 */
package com.alibaba.ariver.commonability.map.jsapi;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class AuthMapLocationBridgeExtension extends SimpleBridgeExtension {
    public static final String TAG = "AuthMapLocationBridgeExtension";
    public static final String AUTH_MAP_LOCATION = "authMapLocation";

    /**
     * Makes no permission check and no location request. It always returns SUCCESS, and its only
     * side effect is a debug log line.
     */
    @AutoCallback
    @ActionFilter(AUTH_MAP_LOCATION)
    @ThreadType(ExecutorType.URGENT)
    public BridgeResponse authMapLocation() {
        RVLogger.d(TAG, "authMapLocation");
        return BridgeResponse.SUCCESS;
    }
}
