// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Process-wide key/value facts attached to reports. */
public class GlobalInfoRecorder {
    private static final Map<String, String> INFO = new ConcurrentHashMap<>();

    public static class Utils {
        public static void addInfo(String key, String value) {
            if (key == null) return;
            if (value == null) INFO.remove(key); else INFO.put(key, value);
        }

        public static String getInfo(String key) {
            return key == null ? null : INFO.get(key);
        }
    }
}
