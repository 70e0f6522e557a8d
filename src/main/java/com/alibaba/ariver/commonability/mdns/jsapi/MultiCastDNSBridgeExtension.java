/*
 * Exposes local network service discovery to the JavaScript side of an App. onInitialized builds a
 * MultiCastDNSManager from the application context, onFinalized destroys it, and setNode records
 * the App whose active page receives events. startLocalServiceDiscovery allows one discovery at a
 * time, tracked by the discoveryListener field. Each found service is resolved at once and turns
 * into either a localServiceFound event with type, name, host and port, or a
 * localServiceResolveFail event. Lost services and stopped discovery become localServiceLost and
 * localServiceDiscoveryStop events, all sent to the render of the current active page.
 */
package com.alibaba.ariver.commonability.mdns.jsapi;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.mdns.impl.MultiCastDNS;
import com.alibaba.ariver.commonability.mdns.impl.MultiCastDNSManager;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class MultiCastDNSBridgeExtension implements BridgeExtension, NodeAware<App> {
    /**
     * Created in onInitialized and null before then.
     */
    public MultiCastDNS multiCastDNS;
    /**
     * Set by setNode; sendEvent reads its active page for each event.
     */
    public App app;
    /**
     * Non-null from a start until a stop or a failed start; it is also the key the manager maps to
     * its proxy.
     */
    public NsdManager.DiscoveryListener discoveryListener;

    private NsdManager.DiscoveryListener createDiscoveryListener() {
        return new NsdManager.DiscoveryListener() {

            // Sends no event, and clears discoveryListener so a later start is allowed.
            @Override
            public void onStartDiscoveryFailed(String s, int i) {
                // Compared by identity, so a failure arriving after a stop and a new start does
                // not clear the newer listener.
                if (discoveryListener == this) {
                    discoveryListener = null;
                }
            }

            @Override
            public void onStopDiscoveryFailed(String s, int i) {
                // A failed stop is reported to the page the same way as a completed stop.
                sendEvent("localServiceDiscoveryStop", null);
            }

            @Override
            public void onDiscoveryStarted(String s) {}

            @Override
            public void onDiscoveryStopped(String s) {
                sendEvent("localServiceDiscoveryStop", null);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                // Each found service gets a new ResolveListener, so every resolve becomes its own
                // manager entry until onDestroy.
                multiCastDNS.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                    @Override
                    public void onResolveFailed(NsdServiceInfo nsdServiceInfo, int i) {
                        JSONObject data = new JSONObject();
                        data.put("serviceType", nsdServiceInfo.getServiceType());
                        data.put("serviceName", nsdServiceInfo.getServiceName());
                        sendEvent("localServiceResolveFail", data);
                    }

                    @Override
                    public void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
                        JSONObject data = new JSONObject();
                        data.put("serviceType", nsdServiceInfo.getServiceType());
                        data.put("serviceName", nsdServiceInfo.getServiceName());
                        // ip receives the InetAddress object returned by getHost, as is.
                        data.put("ip", nsdServiceInfo.getHost());
                        data.put("port", nsdServiceInfo.getPort());
                        sendEvent("localServiceFound", data);
                    }

                });
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                JSONObject data = new JSONObject();
                data.put("serviceType", serviceInfo.getServiceType());
                data.put("serviceName", serviceInfo.getServiceName());
                sendEvent("localServiceLost", data);
            }
        };
    }

    @Override
    public Class<App> getNodeType() {
        return App.class;
    }

    @Override
    public void onFinalized() {
        // Stops any registration or discovery the manager still tracks, including a discovery the
        // page never stopped.
        multiCastDNS.onDestroy();
    }

    @Override
    public void onInitialized() {
        multiCastDNS = new MultiCastDNSManager();
        // The manager gets the application context from RVEnvironmentService rather than a page's
        // context.
        RVEnvironmentService rvEnvironmentService = RVProxy.get(RVEnvironmentService.class);
        multiCastDNS.onCreate(rvEnvironmentService.getApplicationContext());
    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void setNode(WeakReference<App> nodeRef) {
        // A cleared reference leaves app as it was.
        if (nodeRef.get() == null) {
            return;
        }
        app = nodeRef.get();
    }

    @AutoCallback
    @ActionFilter
    public BridgeResponse startLocalServiceDiscovery(@BindingParam(name = "serviceType") String serviceType) {
        if (TextUtils.isEmpty(serviceType)) {
            return BridgeResponse.INVALID_PARAM;
        }
        // A second start before a stop returns DISCOVERY_ALREADY_STARTED without reaching
        // NsdManager.
        if (discoveryListener != null) {
            return MultiCastDNSBridgeResponse.DISCOVERY_ALREADY_STARTED;
        }
        // Assigned before discoverServices, so an onStartDiscoveryFailed callback can match this
        // listener and clear it.
        discoveryListener = createDiscoveryListener();
        multiCastDNS.discoverServices(serviceType, discoveryListener);
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse stopLocalServiceDiscovery() {
        if (discoveryListener == null) {
            return MultiCastDNSBridgeResponse.DISCOVERY_NOT_STARTED;
        }
        multiCastDNS.stopServiceDiscovery(discoveryListener);
        // Cleared at once, without waiting for onDiscoveryStopped, so a new start is accepted
        // immediately.
        discoveryListener = null;
        return BridgeResponse.SUCCESS;
    }

    private void sendEvent(String eventName, @Nullable JSONObject data) {
        JSONObject event = new JSONObject();
        // The event always wraps its payload under the key data, even when data is null, as it is
        // for stop events.
        event.put("data", data);
        Page activePage = app.getActivePage();
        // Events raised while no page is active are dropped, not queued.
        if (activePage == null) {
            return;
        }
        EngineUtils.sendToRender(activePage.getRender(), eventName, event, null);
    }

}
