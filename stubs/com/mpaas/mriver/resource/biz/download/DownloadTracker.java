// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.download, host runtime, not rebuilt): the URLs DownloadClient is fetching right now.
package com.mpaas.mriver.resource.biz.download;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTracker {
    static final Set<String> downloading = ConcurrentHashMap.newKeySet();

    public static boolean isDownloading(String p0) {
        return p0 != null && downloading.contains(p0);
    }
}
