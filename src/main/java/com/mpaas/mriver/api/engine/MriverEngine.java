/*
 * Static helpers over the engine: they register bridge extensions with the extension registry,
 * post events to a page's render, and switch on the debug menu, a denied-resource error page or a
 * fixed user agent through Mriver config, point and proxy registration.
 */
package com.mpaas.mriver.api.engine;

import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.node.Scope;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.api.integration.Mriver;
import com.mpaas.mriver.base.proxy.ExtEnvironmentProxy;
import com.mpaas.mriver.integration.resource.MriverDefaultResourceInterceptorPoint;

import java.util.ArrayList;
import java.util.List;

public final class MriverEngine {
    /**
     * 指定范围的 Bridge 注册
     *
     * @param scope       API生效范围
     */
    public static void registerBridge(Class<? extends BridgeExtension> bridgeClass, Class<? extends Scope> scope) {
        // The scope class limits where the bridge's APIs are available; the overload below fixes
        // the scope to App.
        RVProxy.get(RVExtensionService.class).getExtensionManager().getExtensionRegistry().register(bridgeClass, scope);
    }

    /**
     * 应用级别的 Bridge 注册
     */
    public static void registerBridge(Class<? extends BridgeExtension> bridgeClass) {
        RVProxy.get(RVExtensionService.class).getExtensionManager().getExtensionRegistry().register(bridgeClass, App.class);
    }

    public static void sendToRender(Page page, String event, @Nullable JSONObject param, @Nullable SendToRenderCallback callback) {
        // Without a page or a render, nothing is sent and the callback, if there is one, receives
        // {"result":"error"}.
        if (page == null || page.getRender() == null) {
            if (callback != null) {
                JSONObject result = new JSONObject();
                result.put("result", "error");
                callback.onCallBack(result);
            }
            return;
        }
        // param is wrapped under a data key, so {"x":1} is sent as {"data":{"x":1}}; a null param
        // sends null.
        JSONObject appParams = null;
        if (param != null) {
            appParams = new JSONObject();
            appParams.put("data", param);
        }
        EngineUtils.sendToRender(page.getRender(), event, appParams, callback);
    }

    /**
     * 开启调试菜单
     */
    public static void enableDebugConsole() {
        Mriver.setConfig("mriver_show_debug_menu", "YES");
        // Each call sets the debug-menu flag and adds this fixed id to the global package pool.
        GlobalPackagePool.getInstance().add("68687029");
    }

    public static void enableWebDeniedErrPage() {
        // The interceptor point is registered for the single ResourceLoadPoint extension point,
        // hence the list capacity of 1.
        List<String> points = new ArrayList<>(1);
        points.add(ResourceLoadPoint.class.getName());
        Mriver.registerPoint(MriverDefaultResourceInterceptorPoint.class.getName(), points);
    }

    public static void setUserAgent(final String ua) {
        // The anonymous proxy captures ua, so the user agent it returns is fixed at the time of
        // the call.
        Mriver.setProxy(ExtEnvironmentProxy.class, new ExtEnvironmentProxy() {
            @Override
            public String getUserAgent() {
                return ua;
            }
        });
    }

}
