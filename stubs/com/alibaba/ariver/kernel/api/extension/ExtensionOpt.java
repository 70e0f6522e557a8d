// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.extension;

public class ExtensionOpt {
    public static class MethodInvokeOptimizer {
    public Object doMethodInvoke(String p0, com.alibaba.ariver.kernel.api.extension.Extension p1, Object[] p2) {
        return null;
    }
    }
    public static Object setupMethodInvokeOptimizer(Class<?> p0, Object p1) {
        return null;
    }
}
