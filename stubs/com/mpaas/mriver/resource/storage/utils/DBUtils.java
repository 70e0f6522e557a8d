// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.storage.utils;

public class DBUtils {
    public static Object getDBHelper() {
        return null;
    }
    public static void logDbError(String p0, Exception p1) {
        
    }
    public static void logDbError(String p0, java.sql.SQLException p1) {
        
    }
}
