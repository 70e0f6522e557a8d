// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.storage, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.storage;

public class ConfigCenter {
    public static boolean enableCheckDownloadUrl() {
        return false;
    }
    public static boolean enableGZIP() {
        return false;
    }
}
