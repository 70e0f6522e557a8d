// Stand-in for the Alipay multimedia SDK (com.alipay.android.phone.mobilecommon.multimedia.api, host runtime, not rebuilt): local ids ("apml...") that stand for files, so pages never see file paths.
package com.alipay.android.phone.mobilecommon.multimedia.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class APMToolService {
    private final Map<String, String> paths = new ConcurrentHashMap<>();

    public String decodeToPath(String localId) {
        return localId == null ? null : paths.get(localId);
    }

    /** The same path always gets the same id. */
    public String encodeToLocalId(String path) {
        if (path == null) {
            return null;
        }
        String localId = "apml" + Integer.toHexString(path.hashCode()) + Integer.toHexString(path.length());
        paths.put(localId, path);
        return localId;
    }

    public void saveIdWithPath(String path, String localId) {
        if (path != null && localId != null) {
            paths.put(localId, path);
        }
    }
}
