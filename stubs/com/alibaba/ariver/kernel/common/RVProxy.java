// Stand-in for the Ariver container core (host runtime, not rebuilt): a registry of service implementations by interface.
package com.alibaba.ariver.kernel.common;

import com.alibaba.ariver.kernel.api.node.Node;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVProxy {
    public interface LazyGetter<T> {
        T get();
    }

    private static final Map<Class<?>, Object> sInstances = new ConcurrentHashMap<>();
    private static final Map<Class<?>, LazyGetter<?>> sLazy = new ConcurrentHashMap<>();

    public static <T> void set(Class<T> clazz, T impl) {
        if (impl == null) {
            sInstances.remove(clazz);
        } else {
            sInstances.put(clazz, impl);
        }
    }

    public static <T> void setLazy(Class<T> clazz, LazyGetter<T> getter) {
        sInstances.remove(clazz);
        if (getter != null) {
            sLazy.put(clazz, getter);
        }
    }

    public static <T> T get(Class<T> clazz) {
        return get(null, clazz, false);
    }

    public static <T> T get(Class<T> clazz, boolean nullable) {
        return get(null, clazz, nullable);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Node node, Class<T> clazz, boolean nullable) {
        Object impl = sInstances.get(clazz);
        if (impl == null) {
            LazyGetter<?> getter = sLazy.remove(clazz);
            if (getter != null) {
                impl = getter.get();
                if (impl != null) {
                    sInstances.put(clazz, impl);
                }
            }
        }
        // No host service registered: null (the callers check for it).
        return (T) impl;
    }
}
