package com.telsalia.router;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fills a page's fields from the params it was opened with: each non-static, non-final field whose
 * name is a key of the extras (an Activity's intent extras, or a fragment's arguments) gets that
 * value when the types fit.
 */
public class RouterBindUtil {

    private static final String TAG = "RouterBindUtil";

    public static void inject(Object target) {
        if (target == null) {
            return;
        }
        Bundle extras = extrasOf(target);
        if (extras == null || extras.isEmpty()) {
            return;
        }
        extras.setClassLoader(target.getClass().getClassLoader());
        for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !extras.containsKey(field.getName())) {
                    continue;
                }
                Object value = extras.get(field.getName());
                if (value == null || !fits(field.getType(), value)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (Exception e) {
                    Log.w(TAG, "cannot set " + field, e);
                }
            }
        }
    }

    private static Bundle extrasOf(Object target) {
        if (target instanceof Activity) {
            return ((Activity) target).getIntent() == null ? null : ((Activity) target).getIntent().getExtras();
        }
        if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getArguments();
        }
        try {
            // A support fragment: read its arguments the same way.
            Method getArguments = target.getClass().getMethod("getArguments");
            Object args = getArguments.invoke(target);
            return args instanceof Bundle ? (Bundle) args : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    private static boolean fits(Class<?> type, Object value) {
        if (!type.isPrimitive()) {
            return type.isInstance(value);
        }
        return (type == int.class && value instanceof Integer)
                || (type == long.class && value instanceof Long)
                || (type == boolean.class && value instanceof Boolean)
                || (type == double.class && value instanceof Double)
                || (type == float.class && value instanceof Float)
                || (type == short.class && value instanceof Short)
                || (type == byte.class && value instanceof Byte)
                || (type == char.class && value instanceof Character);
    }
}
