// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.download, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.biz.download;

public class DownloadTracker {
    public static Object isDownloading(String p0) {
        return null;
    }
}
