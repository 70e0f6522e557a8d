/*
 * Declares the operations of a network service discovery wrapper: registering and unregistering an
 * NsdServiceInfo, discovering services of a type, resolving one service's address and port, and
 * stopping discovery, each driven by an NsdManager listener. Three nested proxy classes implement
 * NsdManager's discovery, registration and resolve listener interfaces. Each proxy holds a
 * caller's listener as its delegate, writes a debug log line tagged CommonAbility#MultiCastDNS for
 * every callback, and then forwards the same arguments to that delegate unchanged.
 */
package com.alibaba.ariver.commonability.mdns.impl;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * NsdManager and NsdServiceInfo were added in API level 16, and the annotation records this for
 * callers and lint checks.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public interface MultiCastDNS {
    /**
     * Receives the Context from which an implementation obtains system services;
     * MultiCastDNSManager needs this call before any other method.
     */
    void onCreate(Context context);

    /**
     * Releases whatever an implementation still tracks; MultiCastDNSManager stops each recorded
     * registration and discovery here.
     */
    void onDestroy();

    /**
     * 注册NsdServiceInfo对象
     */
    void registerService(NsdServiceInfo serviceInfo, int protocolType, NsdManager.RegistrationListener listener);

    /**
     * 取消注册NsdServiceInfo对象
     */
    void unregisterService(NsdManager.RegistrationListener listener);

    /**
     * 开始发现局域网上指定类型的NsdServiceInfo
     */
    void discoverServices(String serviceType, NsdManager.DiscoveryListener listener);

    /**
     * 解析NsdServiceInfo的地址、端口信息
     * @param listener 结果监听器
     */
    void resolveService(NsdServiceInfo serviceInfo, NsdManager.ResolveListener listener);

    /**
     * 停止discoverServices
     */
    void stopServiceDiscovery(NsdManager.DiscoveryListener listener);

    /**
     * As members of an interface, the nested classes are implicitly public and static, so they are
     * created without any MultiCastDNS instance.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    final class DiscoveryListenerProxy implements NsdManager.DiscoveryListener {

        /**
         * Read at each callback, so it must be non-null by then, and replacing it redirects only
         * later callbacks.
         */
        public NsdManager.DiscoveryListener delegate;
        public DiscoveryListenerProxy(NsdManager.DiscoveryListener delegate) {
            this.delegate = delegate;
        }

        /**
         * Each callback logs before forwarding, so the log line is written even if the delegate
         * then throws.
         */
        @Override
        public final void onDiscoveryStarted(String serviceType) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onDiscoveryStarted#serviceType: " + serviceType);
            delegate.onDiscoveryStarted(serviceType);
        }

        @Override
        public final void onServiceFound(NsdServiceInfo serviceInfo) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onServiceFound#serviceInfo: " +serviceInfo.toString());
            delegate.onServiceFound(serviceInfo);
        }

        @Override
        public final void onServiceLost(NsdServiceInfo serviceInfo) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onServiceLost#serviceInfo: " + serviceInfo.toString());
            delegate.onServiceLost(serviceInfo);
        }

        @Override
        public final void onDiscoveryStopped(String serviceType) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onDiscoveryStopped#serviceType: " + serviceType);
            delegate.onDiscoveryStopped(serviceType);
        }

        @Override
        public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
            // The code is appended directly after the word, so a failure with code 3 logs as
            // errorCode3.
            RVLogger.d("CommonAbility#MultiCastDNS", "onStartDiscoveryFailed#serviceType: " + serviceType + "，errorCode" + errorCode);
            delegate.onStartDiscoveryFailed(serviceType, errorCode);
        }

        @Override
        public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onStopDiscoveryFailed#serviceType: " + serviceType + "，errorCode" + errorCode);
            delegate.onStopDiscoveryFailed(serviceType, errorCode);
        }
    }


    /**
     * Handed to NsdManager in place of the caller's listener, so NsdManager's registration and
     * unregistration results pass through the log before reaching the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
     final class RegistrationListenerProxy implements NsdManager.RegistrationListener {

        public NsdManager.RegistrationListener delegate;
        public RegistrationListenerProxy(NsdManager.RegistrationListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onServiceRegistered(NsdServiceInfo serviceInfo) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onServiceRegistered#serviceInfo: " +serviceInfo.toString());
            delegate.onServiceRegistered(serviceInfo);
        }

        @Override
        public final void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            // The log includes both the service description and NsdManager's error code, so
            // registration failures can be told apart in logs.
            RVLogger.d("CommonAbility#MultiCastDNS", "onRegistrationFailed#serviceInfo: " + serviceInfo.toString() + "，errorCode：" + errorCode);
            delegate.onRegistrationFailed(serviceInfo, errorCode);
        }

        @Override
        public final void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onServiceUnregistered#serviceInfo: " + serviceInfo.toString());
            delegate.onServiceUnregistered(serviceInfo);
        }

        @Override
        public final void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onUnregistrationFailed#serviceInfo: " + serviceInfo.toString() + "，errorCode：" + errorCode);
            delegate.onUnregistrationFailed(serviceInfo, errorCode);
        }
    }

    /**
     * The manager creates one of these for each resolve call, keyed by the caller's
     * ResolveListener.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    final class ResolveListenerProxy implements NsdManager.ResolveListener {

        public NsdManager.ResolveListener delegate;
        public ResolveListenerProxy(NsdManager.ResolveListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onResolveFailed#serviceInfo: " +serviceInfo.toString() + ",errorCode:" + errorCode);
            delegate.onResolveFailed(serviceInfo, errorCode);
        }

        @Override
        public final void onServiceResolved(NsdServiceInfo serviceInfo) {
            RVLogger.d("CommonAbility#MultiCastDNS", "onServiceResolved#serviceInfo: " +serviceInfo.toString());
            delegate.onServiceResolved(serviceInfo);
        }
    }


}
