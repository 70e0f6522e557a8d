package com.telsalia.android.http.utils;

import java.lang.reflect.Field;

/**
 * Reads fields by name through reflection.
 */
public class ReflexObjectUtil {

    /**
     * The value of the field named key on obj, searched on its class and then its superclasses.
     * Null when obj is null, no such field exists, or it cannot be read.
     */
    public static Object getValueByKey(Object obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        Class<?> clazz = obj.getClass();
        while (clazz != null && clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(key);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (Exception e) {
                OkLogger.e(e);
                return null;
            }
        }
        return null;
    }
}
