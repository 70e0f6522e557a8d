// Stand-in for the Ariver resource layer (host runtime, not rebuilt): the resource context of each running app, by app id.
package com.alibaba.ariver.resource.runtime;

import com.alibaba.ariver.resource.api.ResourceContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceContextManager {
    private static final ResourceContextManager sInstance = new ResourceContextManager();
    private final Map<String, ResourceContext> contexts = new ConcurrentHashMap<>();

    public static ResourceContextManager getInstance() {
        return sInstance;
    }

    public ResourceContext get(String appId) {
        return appId == null ? null : contexts.get(appId);
    }

    public void put(String appId, ResourceContext context) {
        if (appId != null && context != null) {
            contexts.put(appId, context);
        }
    }

    public void remove(String appId) {
        if (appId != null) {
            contexts.remove(appId);
        }
    }
}
