// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilesdk.storage.database.tinyapp, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilesdk.storage.database.tinyapp;

public class SqliteOpenHelperManager {
    public static Object getInstance(android.content.Context p0) {
        return null;
    }
}
