// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.permission, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.permission;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Keeps pending permission callbacks by request code and hands each result to its callback once. */
public class RVNativePermissionRequestProxy {
    private static final AtomicInteger sNextCode = new AtomicInteger(0x5200);
    private static final Map<Integer, IPermissionRequestCallback> sPending = new ConcurrentHashMap<>();

    public static int register(IPermissionRequestCallback callback) {
        int code = sNextCode.incrementAndGet() & 0xffff;
        if (callback != null) {
            sPending.put(code, callback);
        }
        return code;
    }

    public static void onRequestPermissionResult(int p0, String[] p1, int[] p2) {
        IPermissionRequestCallback callback = sPending.remove(p0);
        if (callback != null) {
            callback.onRequestPermissionResult(p0, p1, p2);
        }
    }
}
