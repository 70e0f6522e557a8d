/*
 * Caches the object RVProxy returns for a class behind a SoftReference, so RVProxy is asked again
 * only when the cache is empty or cleared by the garbage collector, or in the autoCreate case
 * below.
 */
package com.alibaba.ariver.commonability.core;

import com.alibaba.ariver.kernel.common.RVProxy;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;

/**
 * Softly cached reference to a proxy obtained from RVProxy.
 *
 * @param <T> the proxy class
 */
public class ProxyReference<T> {
    public Class<T> mProxyClass;
    public SoftReference<T> mProxyRef = new SoftReference<T>(null);

    public ProxyReference() {
    }

    public ProxyReference(Class<T> proxy) {
        this.mProxyClass = proxy;
    }

    public T get() {
        return get(false);
    }

    public T get(boolean autoCreate) {
        Class<T> proxy = getProxy();
        if (proxy == null) {
            return null;
        }
        return get(proxy, autoCreate);
    }

    public T get(Class<T> proxy, boolean autoCreate) {
        T ref = mProxyRef.get();
        // With autoCreate, a cached InvocationHandler is not returned and RVProxy is asked again;
        // a null answer is returned as is and leaves the old cache in place.
        if (ref == null || (autoCreate && ref instanceof InvocationHandler)) {
            T tarRef = RVProxy.get(proxy, autoCreate);
            if (tarRef != null) {
                mProxyRef = new SoftReference<T>(tarRef);
            }
            return tarRef;
        }
        return ref;
    }

    public Class<T> getProxy() {
        return mProxyClass;
    }
}
