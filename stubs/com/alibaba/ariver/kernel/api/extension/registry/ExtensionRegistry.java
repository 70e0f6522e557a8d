// Stand-in for the Ariver container core (host runtime, not rebuilt): the catalogue of extension classes and their scopes.
package com.alibaba.ariver.kernel.api.extension.registry;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.node.Scope;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtensionRegistry {
    private final Map<Class<? extends Extension>, Class<? extends Scope>> scoped = new ConcurrentHashMap<>();
    private final List<ExtensionMetaInfo> metaInfos = new CopyOnWriteArrayList<>();

    public void register(Class<? extends Extension> extension, Class<? extends Scope> scope) {
        if (extension != null && scope != null) {
            scoped.put(extension, scope);
        }
    }

    public void register(ExtensionMetaInfo metaInfo) {
        if (metaInfo != null) {
            metaInfos.add(metaInfo);
        }
    }

    public Class<? extends Scope> getScope(Class<? extends Extension> extension) {
        return scoped.get(extension);
    }

    public List<ExtensionMetaInfo> getMetaInfos() {
        return metaInfos;
    }
}
