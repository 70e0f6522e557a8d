/*
 * Builds a java.lang.reflect.Proxy for one interface that forwards each call to the delegate's
 * public method with the same name and parameter types, so the delegate need not implement that
 * interface.
 */
package com.mpaas.mriver.uc.webview;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DynamicProxy {
    /***
     * create dynamic proxy
     */
    public static <T> T dynamicProxy(Class<T> paramClass, final Object delegate) {
        return (T) Proxy.newProxyInstance(paramClass.getClassLoader(),
                new Class<?>[]{paramClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args)  throws Throwable {
                        try {
                            // A delegate without a matching public method throws
                            // NoSuchMethodException; an exception thrown inside the delegate is
                            // unwrapped and rethrown as is.
                            return delegate.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(delegate, args);
                        } catch (InvocationTargetException exception) {
                            throw exception.getCause();
                        }
                    }
                });
    }
}
