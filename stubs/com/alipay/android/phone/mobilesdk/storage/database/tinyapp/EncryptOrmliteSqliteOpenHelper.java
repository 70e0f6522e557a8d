// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilesdk.storage.database.tinyapp, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilesdk.storage.database.tinyapp;

public class EncryptOrmliteSqliteOpenHelper {
    public Object getDao() {
        return null;
    }
}
