// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbdao, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.storage.dbdao;

public class AppStatusStorage {
    public static com.mpaas.mriver.resource.storage.dbdao.AppStatusStorage getInstance() {
        return null;
    }
    public static void createOrUpdateAppInstalled(String p0, String p1, String p2, int p3) {
        
    }
    public static void deleteAppInstall(String p0, Object p1) {
        
    }
    public static String getInstalledPath(String p0, String p1, int p2) {
        return null;
    }
    public static String getInstalledPath(String p0) {
        return null;
    }
    public long getUpdateTime(String p0) {
        return 0L;
    }
    public static void refreshUpdateTime(String p0, long p1) {
        
    }
}
