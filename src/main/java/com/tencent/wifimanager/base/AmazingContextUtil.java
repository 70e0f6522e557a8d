/*
 * Hides Wi-Fi details from code running in this app by giving it a WifiManager whose binder
 * service is a dynamic proxy. The proxy returns connection info with a fixed placeholder BSSID and
 * MAC address and no SSID, returns an empty scan list, and forwards every other call to the real
 * service. The static initializer captures the application, the original WifiManager and a
 * reflective handle to ContextImpl.mServiceCache. amazeContextIfNeeded swaps WifiManager entries
 * inside a context's service cache, and getAmazingApplication returns an Application whose
 * WIFI_SERVICE lookup yields the masked manager. getAmazingWifiManager builds that manager lazily
 * through a hidden constructor chosen by SDK level and falls back to the original manager when
 * building fails.
 */
package com.tencent.wifimanager.base;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import pelmelix.common.utils.SDKUtil;

import unnamed.AppContextHolder;
import unnamed.Logger;

/**
 * Context Hook Util
 */

public class AmazingContextUtil {

    private static final String TAG = "AmazingContextUtil";

    /**
     * Keys are held weakly, so recording a context here does not keep it alive after it would
     * otherwise be collected.
     */
    private static final Set<Context> contextSet;

    /**
     * If the reflection lookup in the static block fails, this stays null and amazeContextIfNeeded
     * returns at once.
     */
    private static Field serviceCacheField;
    private static Class<?> contextImplClass;
    private static Application applicationContext;
    private static WifiManager originalWifiManager;
    private static WifiManager amazingWifiManager;
    private static Application amazingApplication;

    static {
        contextSet = Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

        applicationContext = AppContextHolder.getApplication();
        applicationContext = AppContextHolder.getApplication();

        // The original manager supplies the real binder service and looper to the proxy and acts
        // as the fallback result.
        originalWifiManager = WifiManagerWrapper.getWifiManager();

        try {
            contextImplClass = Class.forName("android.app.ContextImpl");
            serviceCacheField = contextImplClass.getDeclaredField("mServiceCache");
            serviceCacheField.setAccessible(true);
        } catch (Exception e) {
            Logger.f(TAG, "init exception", e);
        }
    }

    private AmazingContextUtil() {
    }

    /**
     * amaze context if needed. note: only affect wifiManager now.
     *
     * @param context original context
     */
    public static synchronized void amazeContextIfNeeded(Context context) {
        Logger.i(TAG, "amazing context " + context + " begin");
        if (context == null || contextImplClass == null || serviceCacheField == null) {
            Logger.e(TAG, "invalid. context: " + context +
                    " sClsContextImpl: " + contextImplClass +
                    " sFieldServiceCache: " + serviceCacheField);
            return;
        } else if (contextSet.contains(context)) {
            Logger.w(TAG, "already amazed context: " + context);
            return;
        } else {
            // The context is recorded before any step below can return, so a context that fails
            // later is never retried; the recorded object is the one passed in, before any
            // unwrapping.
            contextSet.add(context);
        }

        // Only one level of ContextWrapper is unwrapped to reach the base context that owns
        // mServiceCache.
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context == null) {
            return;
        }

        // Because of the fallback inside getAmazingWifiManager, null here means the original
        // manager was null too.
        WifiManager amazingWifiManager = getAmazingWifiManager();
        if (amazingWifiManager == null) {
            return;
        }

        // amaze wifimanager.
        context.getSystemService(Context.WIFI_SERVICE);
        // The getSystemService call just above fills the cache slot so that a WifiManager entry
        // exists to replace.
        try {
            // ContextImpl -> mServiceCache -> [] serviceCache
            Object[] serviceCache = (Object[]) serviceCacheField.get(context);
            Logger.i(TAG, "mServiceCache: " + Arrays.toString(serviceCache) + " amazingWifiManager " + amazingWifiManager);
            if (serviceCache != null) {
                for (int i = 0; i < serviceCache.length; i++) {
                    Object serviceItem = serviceCache[i];
                    if (serviceItem instanceof WifiManager) {
                        serviceCache[i] = amazingWifiManager;
                    }
                }
            }
        } catch (Exception e) {
            Logger.f(TAG, "amaze exception", e);
        }

        Logger.i(TAG, "amazing context " + context + " end");
    }

    /**
     * Created once and reused; synchronized on the class like the other public entry points.
     */
    public static synchronized Application getAmazingApplication() {
        if (amazingApplication == null) {
            amazingApplication = new AmazingApplication();
        }
        return amazingApplication;
    }

    /**
     * Wraps the real application's base context; getApplicationContext returns this wrapper, so
     * callers that ask it for the application context keep getting the masked Wi-Fi service.
     */
    static class AmazingApplication extends Application {

        AmazingApplication() {
            attachBaseContext(applicationContext.getBaseContext());
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public Object getSystemService(String name) {
            Logger.v(TAG, "AmazingApplication getSystemService: " + name);
            return TextUtils.equals(name, Context.WIFI_SERVICE)
                    ? getAmazingWifiManager()
                    : super.getSystemService(name);
        }
    }

    /**
     * Built only once; for example, SDK 23 uses the two-argument constructor, SDK 26 uses the
     * three-argument constructor with the original manager's looper, and SDK 16 or below builds
     * nothing. Any failure leaves the field null so the original manager is used, and because that
     * fallback is stored in the field, later calls do not try again.
     */
    public static synchronized WifiManager getAmazingWifiManager() {
        if (amazingWifiManager == null) {
            try {

                Logger.i(TAG, "creating amazing WifiManager instance");
                int sdkVersion = SDKUtil.getSDKVersion();
                if (sdkVersion <= Build.VERSION_CODES.JELLY_BEAN) {
                    Logger.e(TAG, "wferr sdkVersion " + sdkVersion);
                } else {
                    IWifiManager proxyService = createProxyWifiService();
                    if (proxyService == null) {
                        Logger.e(TAG, "wferr proxyService null");
                    } else if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN
                            && sdkVersion <= Build.VERSION_CODES.M) {
                        // 4.1<SDK<=6.0 WifiManager(Context context, IWifiManager service)
                        Constructor<WifiManager> ctor =
                                WifiManager.class.getDeclaredConstructor(Context.class, IWifiManager.class);
                        ctor.setAccessible(true);
                        amazingWifiManager = ctor.newInstance(applicationContext, proxyService);
                        Logger.i(TAG, "4.1<SDK<=6.0 proxyService: " + proxyService);
                    } else if (sdkVersion > Build.VERSION_CODES.M) {
                        // WifiManager(Context context, IWifiManager service, Looper looper)
                        Field Flooper = WifiManager.class.getDeclaredField("mLooper");
                        Flooper.setAccessible(true);
                        // The looper is read from the original instance so that the new manager
                        // uses the same one.
                        Looper looper = (Looper) Flooper.get(originalWifiManager);
                        Constructor<WifiManager> ctor = WifiManager.class.
                                getDeclaredConstructor(Context.class, IWifiManager.class, Looper.class);
                        ctor.setAccessible(true);
                        amazingWifiManager = ctor.newInstance(applicationContext, proxyService, looper);
                        Logger.i(TAG, "SDK>6.0 proxyService: " + proxyService + " looper: " + looper);
                    }
                }
            } catch (Exception e) {
                Logger.f(TAG, "wferr exception", e);
                amazingWifiManager = null;
            }
        }

        if (amazingWifiManager == null) {
            Logger.e(TAG, "wferr null fallback");
            amazingWifiManager = originalWifiManager;
        }

        Logger.d(TAG, "getAmazingWifiManager result: " + amazingWifiManager);
        return amazingWifiManager;
    }

    //  wifi mgr service proxy
    private static IWifiManager createProxyWifiService() {
        IWifiManager proxyService = null;
        try {
            Field mFiledwifiManagerService = WifiManager.class.getDeclaredField("mService");
            mFiledwifiManagerService.setAccessible(true);
            final IWifiManager wifiService = (IWifiManager) mFiledwifiManagerService.get(originalWifiManager);
            if (wifiService != null) {
                proxyService = (IWifiManager) Proxy.newProxyInstance(IWifiManager.class.getClassLoader(),
                        new Class[]{IWifiManager.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                                Logger.i(TAG, "wifimgr invoke method: " + method.getName());

                                try {
                                    // If masking throws, the error is logged and the call falls
                                    // through to the real service.
                                    if ("getConnectionInfo".equals(method.getName())) {
                                        return createAmazingWifiInfo();
                                    } else if ("getScanResults".equals(method.getName())) {
                                        Logger.i(TAG, "amazing scan result!");
                                        return Collections.EMPTY_LIST;
                                    }
                                } catch (Exception e) {
                                    Logger.f(TAG, "invoke error. method: " + method, e);
                                }
                                try {
                                    // The cause of an InvocationTargetException is rethrown so
                                    // callers see the service's own exception rather than the
                                    // reflection wrapper.
                                    return method.invoke(wifiService, objects);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause() != null ? e.getCause() : e;
                                }
                            }
                        });
            }
        } catch (Exception e) {
            Logger.f(TAG, "getProxyWifiService error", e);
        }
        return proxyService;
    }

    /**
     * Fetches real info through the original manager, not the proxy, so this does not recurse; it
     * then overwrites fields in order, so a missing field leaves the later ones unchanged, and it
     * returns the same object or null when there is no info.
     */
    private static WifiInfo createAmazingWifiInfo() {
        WifiInfo wifiInfo = originalWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            try {
                Field mFieldBSSID = WifiInfo.class.getDeclaredField("mBSSID");
                mFieldBSSID.setAccessible(true);
                mFieldBSSID.set(wifiInfo, "02:00:00:00:00:00");

                Field mFieldMacAddr = WifiInfo.class.getDeclaredField("mMacAddress");
                mFieldMacAddr.setAccessible(true);
                mFieldMacAddr.set(wifiInfo, "02:00:00:00:00:00");

                Field mFiledWifiSsid = WifiInfo.class.getDeclaredField("mWifiSsid");
                mFiledWifiSsid.setAccessible(true);
                mFiledWifiSsid.set(wifiInfo, null);
            } catch (Exception e) {
                Logger.f(TAG, "getAmazingWifiInfo error", e);
            }
            Logger.d(TAG, "amazing wifiinfo: " + wifiInfo);
            return wifiInfo;
        }
        return null;
    }
}
