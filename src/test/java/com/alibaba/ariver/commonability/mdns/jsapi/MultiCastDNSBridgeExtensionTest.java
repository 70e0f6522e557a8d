package com.alibaba.ariver.commonability.mdns.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.alibaba.ariver.AriverHost;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.List;

/** The mini program's startLocalServiceDiscovery / stopLocalServiceDiscovery over the device's NsdManager. */
@RunWith(RobolectricTestRunner.class)
public class MultiCastDNSBridgeExtensionTest {

    private static boolean stopped(ShadowNsdManager nsd, String type) {
        List<NsdManager.DiscoveryListener> listeners = nsd.getDiscoveryListeners(type);
        return listeners == null || listeners.isEmpty();
    }

    @Test
    public void discoveryFindsResolvesAndStops() throws Exception {
        AriverHost.environment(RuntimeEnvironment.getApplication(), null);
        AriverHost host = new AriverHost(null);
        MultiCastDNSBridgeExtension extension = new MultiCastDNSBridgeExtension();
        extension.onInitialized();
        extension.setNode(new WeakReference<App>(host.app));
        ShadowNsdManager nsd = shadowOf((NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));

        assertEquals(BridgeResponse.INVALID_PARAM, extension.startLocalServiceDiscovery(""));
        assertEquals(BridgeResponse.SUCCESS, extension.startLocalServiceDiscovery("_printer._tcp"));
        assertEquals(MultiCastDNSBridgeResponse.DISCOVERY_ALREADY_STARTED, extension.startLocalServiceDiscovery("_http._tcp"));
        List<NsdManager.DiscoveryListener> discovering = nsd.getDiscoveryListeners("_printer._tcp");
        assertEquals(1, discovering.size());

        // the network answers: a printer is found, then resolved to its address
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("office-printer");
        found.setServiceType("_printer._tcp");
        discovering.get(0).onServiceFound(found);
        List<NsdManager.ResolveListener> resolving = nsd.getResolveListeners(found);
        assertEquals(1, resolving.size());
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName("office-printer");
        resolved.setServiceType("_printer._tcp");
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(631);
        resolving.get(0).onServiceResolved(resolved);
        discovering.get(0).onServiceLost(found);

        assertEquals(2, host.events.size());
        assertEquals("localServiceFound", host.events.get(0).name);
        assertEquals("office-printer", host.events.get(0).data.getJSONObject("data").getString("serviceName"));
        assertEquals(631, host.events.get(0).data.getJSONObject("data").getIntValue("port"));
        assertEquals("localServiceLost", host.events.get(1).name);

        assertEquals(BridgeResponse.SUCCESS, extension.stopLocalServiceDiscovery());
        assertTrue(stopped(nsd, "_printer._tcp"));
        assertEquals(MultiCastDNSBridgeResponse.DISCOVERY_NOT_STARTED, extension.stopLocalServiceDiscovery());
        // a new discovery may start again once stopped
        assertEquals(BridgeResponse.SUCCESS, extension.startLocalServiceDiscovery("_http._tcp"));
        extension.onFinalized();
        assertTrue(stopped(nsd, "_http._tcp"));
    }
}
