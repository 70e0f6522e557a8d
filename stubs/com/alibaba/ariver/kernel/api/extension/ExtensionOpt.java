// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.extension;

import java.util.HashMap;
import java.util.Map;

public class ExtensionOpt {
    private static final Map<Class<?>, MethodInvokeOptimizer> OPTIMIZERS = new HashMap<>();

    public interface MethodInvokeOptimizer {
        Object doMethodInvoke(String method, Extension extension, Object[] args) throws MismatchMethodException;
    }

    public static class MismatchMethodException extends Exception {
        public MismatchMethodException(String message) {
            super(message);
        }
    }

    public static synchronized void setupMethodInvokeOptimizer(Class<?> point, MethodInvokeOptimizer optimizer) {
        OPTIMIZERS.put(point, optimizer);
    }

    public static synchronized MethodInvokeOptimizer getMethodInvokeOptimizer(Class<?> point) {
        return OPTIMIZERS.get(point);
    }
}
