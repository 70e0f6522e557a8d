// Stand-in for the Ariver resource layer (host runtime, not rebuilt): shared resource packages by app id.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.content.ResourcePackage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalPackagePool {
    private static final GlobalPackagePool sInstance = new GlobalPackagePool();
    private final Map<String, ResourcePackage> packages = new ConcurrentHashMap<>();

    public static GlobalPackagePool getInstance() {
        return sInstance;
    }

    /** Adds (once) the shared package of the given app id and returns it. */
    public ResourcePackage add(String appId) {
        return packages.computeIfAbsent(appId, id -> new ResourcePackage());
    }

    public ResourcePackage get(String appId) {
        return appId == null ? null : packages.get(appId);
    }
}
