/*
 * Implements MultiCastDNS on top of the system NsdManager, which is fetched in onCreate, so
 * onCreate must run before any other method. Each register, resolve or discover call wraps the
 * caller's listener in the matching logging proxy, records the caller's listener as a key mapped
 * to that proxy in a synchronized map, and hands the proxy to NsdManager. unregisterService and
 * stopServiceDiscovery remove the entry and pass the stored proxy back, because NsdManager knows
 * only the proxy object. onDestroy walks a copy of the keys, stops each registration and discovery
 * still recorded, then empties the map.
 */
package com.alibaba.ariver.commonability.mdns.impl;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public final class MultiCastDNSManager implements MultiCastDNS {

    /**
     * Null until onCreate runs.
     */
    public NsdManager nsdManager;
    /**
     * Keys are caller listeners and values the proxies given to NsdManager; single put and remove
     * calls are atomic, but iterating a view needs the map's own lock.
     */
    public Map<Object, Object> listenerMap;
    public final String TAG = "CommonAbility#MultiCastDNSManager";

    @Override
    public final void onCreate(Context context) {
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        listenerMap = Collections.synchronizedMap(new HashMap<Object, Object>());
    }

    @Override
    public final void onDestroy() {
        // copy the keys, unregisterListener removes entries from the map
        Set<Object> keySet;
        synchronized (listenerMap) {
            // The snapshot is taken under the map's lock, as synchronizedMap requires when
            // iterating its views.
            keySet = new HashSet<>(listenerMap.keySet());
        }
        for (Object key : keySet) {
            try {
                unregisterListener(key);
            } catch (IllegalArgumentException e) {
                // a discovery that failed to start is no longer registered with NsdManager
                RVLogger.e(TAG, "onDestroy, unregisterListener...e=" + e);
            }
        }
        // Empties the map even of keys added after the snapshot was taken.
        listenerMap.clear();
    }

    private void unregisterListener(Object key) {
        Object listener = removeMappedListener(key);
        // Resolve proxies are removed here without any NsdManager call, since only registration
        // and discovery listeners are acted on.
        if (listener instanceof NsdManager.RegistrationListener) {
            nsdManager.unregisterService((NsdManager.RegistrationListener) listener);
        } else if (listener instanceof NsdManager.DiscoveryListener) {
            nsdManager.stopServiceDiscovery((NsdManager.DiscoveryListener) listener);
        }
    }

    private void putListener(Object originListener, Object proxy) {
        listenerMap.put(originListener, proxy);
    }

    /**
     * The cast is unchecked, so the type is fixed by the caller's assignment; a missing key yields
     * null.
     */
    private <T> T removeMappedListener(Object key) {
        Object proxyListener = listenerMap.remove(key);
        return (T) proxyListener;
    }

    @Override
    public final void registerService(NsdServiceInfo serviceInfo, int protocolType, NsdManager.RegistrationListener listener) {
        RVLogger.d(TAG, "registerService#serviceInfo" + serviceInfo.toString() + ",protocolType：" + protocolType + ",listener:" + listener);
        // A new proxy is made on every call, so registering twice with one listener replaces the
        // map value and only the latest proxy can be unregistered through it.
        RegistrationListenerProxy proxyListener = new MultiCastDNS.RegistrationListenerProxy(listener);
        // Stored before NsdManager receives the proxy, so an unregister call arriving right after
        // still finds the entry.
        putListener(listener, proxyListener);
        nsdManager.registerService(serviceInfo, protocolType, proxyListener);
    }

    @Override
    public final void unregisterService(NsdManager.RegistrationListener listener) {
        RVLogger.d(TAG, "unregisterService#listener" + listener);
        // The stored proxy is passed rather than the caller's listener, because the proxy is the
        // object NsdManager was given.
        NsdManager.RegistrationListener proxyListener = removeMappedListener(listener);
        nsdManager.unregisterService(proxyListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void resolveService(NsdServiceInfo serviceInfo, NsdManager.ResolveListener listener) {
        RVLogger.d(TAG, "resolveService#serviceInfo" + serviceInfo + ",listener:" + listener);
        ResolveListenerProxy proxyListener = new MultiCastDNS.ResolveListenerProxy(listener);
        // Resolve entries are not removed when resolution finishes; they remain until onDestroy
        // drops them.
        putListener(listener, proxyListener);
        nsdManager.resolveService(serviceInfo, proxyListener);
    }

    @Override
    public final void discoverServices(String serviceType, NsdManager.DiscoveryListener listener) {
        RVLogger.d(TAG, "discoverServices#serviceType" + serviceType + ",listener:" + listener);
        DiscoveryListenerProxy proxyListener = new MultiCastDNS.DiscoveryListenerProxy(listener);
        putListener(listener, proxyListener);
        // Discovery always uses DNS-SD, so serviceType must be a DNS-SD type such as _http._tcp.
        nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, proxyListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void stopServiceDiscovery(NsdManager.DiscoveryListener listener) {
        RVLogger.d(TAG, "stopServiceDiscovery#listener" + listener);
        // Despite its name, this holds the proxy that discoverServices gave to NsdManager.
        NsdManager.DiscoveryListener delegate = removeMappedListener(listener);
        nsdManager.stopServiceDiscovery(delegate);
    }
}
