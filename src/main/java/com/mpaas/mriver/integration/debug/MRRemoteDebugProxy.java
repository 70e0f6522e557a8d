/*
 * Supplies the remote debugging settings from RVConfigService: the WebSocket server address, used
 * for both URL lookups, and whether remote debugging is on; the two tyro checks answer true for
 * any argument.
 */
package com.mpaas.mriver.integration.debug;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.remotedebug.core.RVRemoteDebugProxy;

public class MRRemoteDebugProxy implements RVRemoteDebugProxy {

    public static final String TAG = ":RVRemoteDebugProxyImpl";

    @Override
    public String getRemoteDebugWebSocketUrl(String appId, String startParams) {
        // Ignores appId and startParams; returns null when remote_debug_server is not configured.
        return RVProxy.get(RVConfigService.class).getConfig("remote_debug_server", null);
    }

    @Override
    public String getRemoteDebugWebSocketUrlForDebug(String appId, String startParams) {
        return getRemoteDebugWebSocketUrl(appId, startParams);
    }

    @Override
    public boolean supportRemoteDebug(String appId) {
        // 远程调试默认开启，由配置 remote_debug_mode 控制
        String supportRemoteDebugMode =
                RVProxy.get(RVConfigService.class).getConfig("remote_debug_mode", "1");
        RVLogger.d(TAG, "supportRemoteDebugMode: " + supportRemoteDebugMode);
        // An unset key falls back to "1", so debugging is on by default; any other value, such as
        // "0", turns it off.
        return "1".equals(supportRemoteDebugMode);
    }

    @Override
    public boolean tyroRequestHasPermission(String appId, String path) {
        return true;
    }

    @Override
    public boolean enableTyroBlock(String appId) {
        return true;
    }
}
