// Stand-in for the Ariver container core (host runtime, not rebuilt): builds a proxy that calls every registered extension of a point.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.extension.resolver.ResultResolver;
import com.alibaba.ariver.kernel.api.node.Node;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtensionPoint<T> {
    private static final Map<Class<?>, List<Object>> sRegistry = new ConcurrentHashMap<>();

    private final Class<T> mPointClass;
    private Node mNode;
    private Object mDefaultValue;
    private ResultResolver<?> mResolver;

    private ExtensionPoint(Class<T> pointClass) {
        mPointClass = pointClass;
    }

    public static <T> ExtensionPoint<T> as(Class<T> pointClass) {
        return new ExtensionPoint<>(pointClass);
    }

    /** Registers an extension for every point interface it implements. */
    public static void register(Extension extension) {
        for (Class<?> c = extension.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> itf : c.getInterfaces()) {
                sRegistry.computeIfAbsent(itf, k -> new CopyOnWriteArrayList<>()).add(extension);
            }
        }
    }

    public static void unregister(Extension extension) {
        for (List<Object> list : sRegistry.values()) {
            list.remove(extension);
        }
    }

    public ExtensionPoint<T> node(Node node) {
        mNode = node;
        return this;
    }

    public ExtensionPoint<T> defaultValue(Object value) {
        mDefaultValue = value;
        return this;
    }

    public ExtensionPoint<T> resolve(ResultResolver<?> resolver) {
        mResolver = resolver;
        return this;
    }

    public Node getNode() {
        return mNode;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public T create() {
        final List<Object> targets = new ArrayList<>(sRegistry.getOrDefault(mPointClass, new ArrayList<>()));
        return (T) Proxy.newProxyInstance(mPointClass.getClassLoader(), new Class<?>[]{mPointClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    List results = new ArrayList<>();
                    for (Object target : targets) {
                        try {
                            results.add(method.invoke(target, args));
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                    Object value;
                    if (mResolver != null) {
                        value = ((ResultResolver) mResolver).resolve(results);
                    } else {
                        value = null;
                        for (Object r : results) {
                            if (r != null) {
                                value = r;
                                break;
                            }
                        }
                    }
                    if (value == null) {
                        value = mDefaultValue != null ? mDefaultValue : primitiveDefault(method);
                    }
                    return value;
                });
    }

    private static Object primitiveDefault(Method method) {
        Class<?> rt = method.getReturnType();
        if (rt == boolean.class) return Boolean.FALSE;
        if (rt == int.class) return 0;
        if (rt == long.class) return 0L;
        if (rt == float.class) return 0f;
        if (rt == double.class) return 0d;
        if (rt == short.class) return (short) 0;
        if (rt == byte.class) return (byte) 0;
        if (rt == char.class) return (char) 0;
        return null;
    }
}
