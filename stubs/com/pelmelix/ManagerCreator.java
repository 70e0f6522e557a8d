// Stand-in for the pelmelix (TMS) SDK core module (not served here): manager factory
package com.pelmelix;

import java.util.HashMap;
import java.util.Map;

/** Hands out one instance of each SDK manager class. */
public final class ManagerCreator {
    private static final Map<Class<?>, Object> sManagers = new HashMap<>();

    private ManagerCreator() { }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getManager(Class<T> clazz) {
        Object m = sManagers.get(clazz);
        if (m == null) {
            try {
                m = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no manager " + clazz.getName(), e);
            }
            sManagers.put(clazz, m);
        }
        return (T) m;
    }
}
