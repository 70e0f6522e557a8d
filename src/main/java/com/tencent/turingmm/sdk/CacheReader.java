/*
 * Read side of the record cache: a shared instance, obtained from the factory, passes loadRecords
 * on to the DataCache singleton, which reads the stored files.
 */
package com.tencent.turingmm.sdk;

import android.content.Context;

import java.util.Map;

public class CacheReader {
    public static final SingletonHolder<CacheReader> factory = new CacheReaderFactory();

    public CacheReader() {
    }

    public static CacheReader getInstance() {
        return factory.get();
    }

    public Map<ReportItem, String> loadRecords(Context ctx, int id) {
        DataCache cache = DataCache.getInstance();
        return cache.loadRecords(ctx, id);
    }
}
