/*
 * Gives SingletonHolder a new CacheReader each time create() is called.
 */
package com.tencent.turingmm.sdk;

public final class CacheReaderFactory extends SingletonHolder {
    public CacheReader newCacheReader() {
        return new CacheReader();
    }

    @Override
    public Object create() {
        return newCacheReader();
    }
}
