package net.peldavia.netty.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import unnamed.ChannelHandle;

/**
 * Copies the fields of a protobuf message builder into a plain bean by name: each getter getX of
 * the builder feeds the bean's setter setX (names compared without case). A nested message feeds
 * the bean's setXBean, whose bean is created and filled the same way; a repeated field getXList
 * feeds setXList.
 */
public final class MethodUtil {

    private MethodUtil() {
    }

    public static void parse(Object bean, Object builder) {
        if (bean == null || builder == null) {
            return;
        }
        for (Method getter : builder.getClass().getMethods()) {
            String name = getter.getName();
            if (!name.startsWith("get") || name.length() <= 3 || getter.getParameterTypes().length != 0
                    || Modifier.isStatic(getter.getModifiers()) || getter.getDeclaringClass() == Object.class
                    || name.endsWith("Count") || name.equals("getDefaultInstanceForType")) {
                continue;
            }
            String field = name.substring(3);
            Object value;
            try {
                value = getter.invoke(builder);
            } catch (Exception e) {
                continue;
            }
            if (value instanceof ChannelHandle) {
                setNested(bean, field, value);
            } else {
                setValue(bean, field, value);
            }
        }
    }

    private static void setNested(Object bean, String field, Object message) {
        Method setter = findSetter(bean, field + "Bean", null);
        if (setter == null) {
            return;
        }
        try {
            Object nested = setter.getParameterTypes()[0].getDeclaredConstructor().newInstance();
            Method toBuilder = message.getClass().getMethod("toBuilder");
            parse(nested, toBuilder.invoke(message));
            setter.invoke(bean, nested);
        } catch (Exception ignored) {
        }
    }

    private static void setValue(Object bean, String field, Object value) {
        Method setter = findSetter(bean, field, value);
        if (setter == null) {
            return;
        }
        try {
            Class<?> type = setter.getParameterTypes()[0];
            setter.invoke(bean, convert(value, type));
        } catch (Exception ignored) {
        }
    }

    private static Method findSetter(Object bean, String field, Object value) {
        Method fallback = null;
        for (Method m : bean.getClass().getMethods()) {
            if (m.getParameterTypes().length != 1 || !m.getName().equalsIgnoreCase("set" + field)) {
                continue;
            }
            Class<?> type = wrap(m.getParameterTypes()[0]);
            if (value == null || type.isInstance(value)) {
                return m;
            }
            if (value instanceof Number && Number.class.isAssignableFrom(type)) {
                fallback = m;
            } else if (value instanceof List && List.class.isAssignableFrom(type)) {
                fallback = m;
            }
        }
        return fallback;
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        Class<?> t = wrap(type);
        if (t == Integer.class) return n.intValue();
        if (t == Long.class) return n.longValue();
        if (t == Double.class) return n.doubleValue();
        if (t == Float.class) return n.floatValue();
        if (t == Short.class) return n.shortValue();
        if (t == Byte.class) return n.byteValue();
        return value;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == boolean.class) return Boolean.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return c;
    }
}
