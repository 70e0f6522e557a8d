// Stand-in for the Alipay Nebula H5 container (host runtime, not rebuilt): a registry of providers by class name.
package com.alipay.mobile.nebula.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5ProviderManager {
    private final Map<String, Object> providers = new ConcurrentHashMap<>();

    public Object getProvider(String name) {
        return name == null ? null : providers.get(name);
    }

    public void setProvider(String name, Object provider) {
        if (name == null) {
            return;
        }
        if (provider == null) {
            providers.remove(name);
        } else {
            providers.put(name, provider);
        }
    }
}
