/*
 * Sets up the Cube integration. init loads the AntKV native library and then calls K.setup with
 * the context. registerProxies appends lazy registrations to a caller-supplied list for the app,
 * page and view factories and for NXImageLoader.
 */
package com.mpaas.mriver.integration.cube;

import android.content.Context;

import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.app.proxy.RVAppFactory;
import com.alibaba.ariver.app.proxy.RVPageFactory;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alipay.k.K;
import com.alipay.mobile.antkv.AntKVLibraryLoader;
import com.mpaas.mriver.engine.cube.image.NXImageLoader;
import com.mpaas.mriver.integration.MRCompFactory;
import com.mpaas.mriver.integration.proxy.NXImageLoaderProxy;

import java.util.List;

public class CubeAdapter {
    public static final String TAG = "CubeAdapter";
    /**
     * 总的初始化
     */
    public static void init(Context context) {

        //初始化Lib库
        AntKVLibraryLoader.loadLibrary();
        // Called only after the native library has been loaded.
        K.setup(context);

    }

    /**
     * Takes a raw List and appends four RVManifest.LazyProxyManifest entries, each of whose
     * getters builds a new object when invoked; the three factory getters each create their own
     * MRCompFactory, so the app, page and view factories are distinct objects.
     */
    public static void registerProxies(List proxies) {
        proxies.add(new RVManifest.LazyProxyManifest(RVAppFactory.class, new RVProxy.LazyGetter<RVAppFactory>() {
            @Override
            public RVAppFactory get() {
                return new MRCompFactory();
            }
        }));

        proxies.add(new RVManifest.LazyProxyManifest(RVPageFactory.class, new RVProxy.LazyGetter<RVPageFactory>() {
            @Override
            public RVPageFactory get() {
                return new MRCompFactory();
            }
        }));

        proxies.add(new RVManifest.LazyProxyManifest(RVViewFactory.class, new RVProxy.LazyGetter<RVViewFactory>() {
            @Override
            public RVViewFactory get() {
                return new MRCompFactory();
            }
        }));

        proxies.add(new RVManifest.LazyProxyManifest(NXImageLoader.class, new RVProxy.LazyGetter<NXImageLoader>() {
            @Override public NXImageLoader get() {
                // NXImageLoader requests are served by an NXImageLoaderProxy created by this
                // getter.
                return new NXImageLoaderProxy();
            }
        }));
    }
}
