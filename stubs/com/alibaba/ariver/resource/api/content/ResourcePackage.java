// Stand-in for the Ariver resource layer (host runtime, not rebuilt): a set of resources of one package, by URL.
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourcePackage {
    private final Map<String, Resource> resources = new ConcurrentHashMap<>();

    public void add(Resource resource) {
        if (resource != null && resource.getUrl() != null) {
            resources.put(resource.getUrl(), resource);
        }
    }

    public Resource get(String url) {
        return url == null ? null : resources.get(url);
    }

    public int count() {
        return resources.size();
    }
}
