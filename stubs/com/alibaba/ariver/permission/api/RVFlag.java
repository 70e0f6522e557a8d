// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.permission.api, host runtime, not rebuilt): per-session flags of the open-auth grants.
package com.alibaba.ariver.permission.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVFlag {
    private static final Map<String, Boolean> sGrants = new ConcurrentHashMap<>();

    public static boolean getOpenAuthGrantFlag(String sessionId) {
        return sessionId != null && Boolean.TRUE.equals(sGrants.get(sessionId));
    }

    public static void setOpenAuthGrantFlag(String sessionId, boolean granted) {
        if (sessionId != null) {
            sGrants.put(sessionId, granted);
        }
    }
}
