// Stand-in for the China Unicom login SDK's reflection helper (not served here): the members this app calls.
package com.unicom.xiaowo.login.reflect;

import java.lang.reflect.Method;

public final class ReflectInvoker {

    private ReflectInvoker() {
    }

    /** Calls the public or declared method with exactly these parameter types; null when it is missing or throws. */
    public static Object invoke(Object target, String methodName, Class<?>[] paramTypes, Object[] params) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodName, paramTypes);
                m.setAccessible(true);
                return m.invoke(target, params);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
