// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.integration, host runtime, not rebuilt): the container's manifest of embed views and of proxies made on first use.
package com.alibaba.ariver.integration;

import com.alibaba.ariver.kernel.common.RVProxy;

public class RVManifest {
    public java.util.Map<String, com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo> getEmbedViews() {
        return null;
    }

    /** A proxy interface and the getter that makes its implementation when it is first asked for. */
    public static class LazyProxyManifest<T> {
        public final Class<T> proxyClass;
        public final RVProxy.LazyGetter<T> getter;

        public LazyProxyManifest(Class<T> proxyClass, RVProxy.LazyGetter<T> getter) {
            this.proxyClass = proxyClass;
            this.getter = getter;
        }

        /** Registers the getter with the proxy registry. */
        public void register() {
            RVProxy.setLazy(proxyClass, getter);
        }
    }
}
