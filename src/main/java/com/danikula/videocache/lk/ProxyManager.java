/*
 * Holds one process-wide caching proxy server in a static field, creating it lazily from the
 * application context and shutting it down on release. Each getProxy call first releases and
 * re-initialises LkVideoDecrypt, and releaseProxy releases it again after stopping the server.
 */
package com.danikula.videocache.lk;

import android.content.Context;

import com.telsalia.ilife.libraryvideo.lk.LkVideoDecrypt;
import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyManager {
    public static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) throws IllegalStateException {
        // Reinitialize the decryption library before handing out the proxy
        LkVideoDecrypt.release();
        LkVideoDecrypt.init();

        HttpProxyCacheServer ret = proxy;
        // Only the first call, or the first after releaseProxy, builds a server; other calls reuse
        // the stored one.
        if (ret == null) {
            ret = newProxy(context);
            proxy = ret;
        }

        return ret;
    }

    public static HttpProxyCacheServer getProxyOnly() {
        return proxy;
    }

    public static HttpProxyCacheServer newProxy(Context context) throws IllegalStateException {
        return new HttpProxyCacheServer.Builder(context.getApplicationContext()).build();
    }

    public static void releaseProxy() {
        try {            //释放本地代理服务
            if (proxy != null) {
                proxy.shutdown();
                proxy = null;
            }
        } catch (Exception e) {
            // Failures here are passed to LKLog and swallowed so the LkVideoDecrypt release below
            // still runs.
            LKLog.e("ProxyManager", e.toString());
        }
        try {
            LkVideoDecrypt.release();
        } catch (Exception e) {
            LKLog.e("ProxyManager", e.toString());
        }
    }
}
