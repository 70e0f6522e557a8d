/*
 * Static helpers that read and write fields, call methods and build objects by reflection,
 * reaching private members through setAccessible. Field and method lookups start at the given
 * class and climb the superclass chain. The value accessors and invokers catch every Throwable and
 * report it as null or false, so callers cannot tell a missing member from a null value or a
 * thrown exception.
 */
package com.telsalia.crash;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class Reflection {

    /**
     * Returns the first declared field whose type equals type exactly, with no subtype matching.
     * The superclass is searched only when clazz declares no fields at all; if it declares some
     * and none match, the result is null.
     */
    public static Field getField(Class<?> clazz, Class<?> type) {
        Field[] fields = clazz.getDeclaredFields();
        if (fields.length > 0) {
            for (Field field : fields) {
                if (field.getType() == type) {
                    return field;
                }
            }
        } else {
            clazz = clazz.getSuperclass();
            if (clazz == null) {
                return null;
            }
            return getField(clazz, type);
        }
        return null;
    }

    /**
     * Climbs one class per NoSuchFieldException. For example, a field declared in a parent is
     * found on the second try, and the search returns null after passing Object.
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException ex) {
            clazz = clazz.getSuperclass();
            if (clazz == null) {
                return null;
            }
            return getField(clazz, fieldName);
        }
    }

    public static <T> T getFieldValue(Object instance, Class<?> type) {
        if (instance == null || type == null) {
            return null;
        }
        try {
            Field field = getField(instance.getClass(), type);
            if (field != null) {
                field.setAccessible(true);
                return (T) field.get(instance);
            }
        } catch (Throwable e) {
            // no op
        }
        return null;
    }

    public static <T> T getFieldValue(Object instance, String fieldName) {
        if (instance == null || fieldName == null) {
            return null;
        }
        try {
            Field field = getField(instance.getClass(), fieldName);
            if (field != null) {
                field.setAccessible(true);
                return (T) field.get(instance);
            }
        } catch (Throwable e) {
            // no op
        }
        return null;
    }

    /**
     * Parameter types must match the declaration exactly, as getDeclaredMethod requires; a miss
     * climbs superclasses the same way getField does.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes) {
        try {
            return clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException ex) {
            clazz = clazz.getSuperclass();
            if (clazz == null) {
                return null;
            }
            return getMethod(clazz, methodName, parameterTypes);
        }
    }

    /**
     * Passing the Class as the target works because Field.get ignores its argument for static
     * fields; an instance field makes get throw, which ends in null.
     */
    public static <T> T getStaticFieldValue(Class<?> clazz, String fieldName) {
        if (clazz == null || fieldName == null) {
            return null;
        }
        try {
            Field field = getField(clazz, fieldName);
            if (field != null) {
                field.setAccessible(true);
                return (T) field.get(clazz);
            }
        } catch (Throwable e) {
            // no op
        }
        return null;
    }

    public static <T> T invokeMethod(Object instance, String methodName) {
        return invokeMethod(instance, methodName, new Class[]{}, new Object[]{});
    }

    public static <T> T invokeStaticMethod(Class<?> clazz, String methodName) {
        return invokeStaticMethod(clazz, methodName, new Class[]{}, new Object[]{});
    }

    /**
     * An unknown class name yields null; a found class goes through the constructor-matching
     * overload.
     */
    public static <T> T newInstance(String className, Object... args) {
        try {
            return newInstance(Class.forName(className), args);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    /**
     * True only once set has succeeded; a value of an incompatible type makes set throw, which
     * ends in false.
     */
    public static boolean setFieldValue(Object instance, String fieldName, Object value) {
        if (instance == null || fieldName == null) {
            return false;
        }
        try {
            Field field = getField(instance.getClass(), fieldName);
            if (field != null) {
                field.setAccessible(true);
                field.set(instance, value);
                return true;
            }
        } catch (Throwable e) {
            // no op
        }
        return false;
    }

    public static boolean setStaticFieldValue(Class<?> clazz, String fieldName, Object value) {
        if (clazz == null || fieldName == null) {
            return false;
        }
        try {
            Field field = getField(clazz, fieldName);
            if (field != null) {
                field.setAccessible(true);
                field.set(clazz, value);
                return true;
            }
        } catch (Throwable e) {
            // no op
        }
        return false;
    }

    /**
     * parameterTypes and args must be non-null and of equal length, otherwise the result is null
     * without any lookup. A void method also yields null.
     */
    public static <T> T invokeMethod(Object instance, String methodName, Class[] parameterTypes, Object[] args) {
        if (instance == null || methodName == null || parameterTypes == null || args == null || parameterTypes.length != args.length) {
            return null;
        }
        try {
            Method method = getMethod(instance.getClass(), methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
                return (T) method.invoke(instance, args);
            }
        } catch (Throwable e) {
            // no op
        }
        return null;
    }

    public static <T> T invokeStaticMethod(Class<?> clazz, String methodName, Class[] parameterTypes, Object[] args) {
        if (clazz == null || methodName == null || parameterTypes == null || args == null || parameterTypes.length != args.length) {
            return null;
        }
        try {
            Method method = getMethod(clazz, methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
                return (T) method.invoke(clazz, args);
            }
        } catch (Throwable e) {
            // no op
        }
        return null;
    }

    /**
     * Uses the first declared constructor whose parameter count equals args.length and whose every
     * parameter type accepts the argument's runtime class; a null argument matches any parameter.
     * isAssignableFrom does not box, so an int parameter never matches an Integer argument. If the
     * chosen constructor throws, null is returned and no other constructor is tried.
     */
    public static <T> T newInstance(Class<?> clazz, Object... args) {
        for (Constructor constructor : clazz.getDeclaredConstructors()) {
            Class[] tArgs = constructor.getParameterTypes();
            if (tArgs.length != args.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < tArgs.length; i++) {
                if (args[i] == null || tArgs[i].isAssignableFrom(args[i].getClass())) {
                    continue;
                }
                match = false;
                break;
            }
            if (match) {
                try {
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance(args);
                } catch (Throwable ex) {
                    return null;
                }
            }
        }
        return null;
    }
}
