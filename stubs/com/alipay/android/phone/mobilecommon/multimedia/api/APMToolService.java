// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api, host runtime, not rebuilt): the multimedia tool service's local-id registry (a local id, "apml...", names a local file for JS).
package com.alipay.android.phone.mobilecommon.multimedia.api;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class APMToolService {
    private final Map<String, String> mPathById = new ConcurrentHashMap<>();
    private final Map<String, String> mIdByPath = new ConcurrentHashMap<>();

    public String decodeToPath(String localId) {
        return localId == null ? null : mPathById.get(localId);
    }

    /** The file's local id, made on first use. */
    public synchronized String encodeToLocalId(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        String id = mIdByPath.get(path);
        if (id == null) {
            id = "apml" + UUID.randomUUID().toString().replace("-", "");
            saveIdWithPath(path, id);
        }
        return id;
    }

    public synchronized void saveIdWithPath(String path, String localId) {
        if (path == null || localId == null) {
            return;
        }
        mPathById.put(localId, path);
        mIdByPath.put(path, localId);
    }
}
