/*
 * Gives SingletonHolder a new DataCache each time create() is called.
 */
package com.tencent.turingmm.sdk;

public final class DataCacheFactory extends SingletonHolder {
    public DataCache newDataCache() {
        return new DataCache();
    }

    @Override
    public Object create() {
        return newDataCache();
    }
}
