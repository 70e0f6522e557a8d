package com.telsalia.ilife.http.kit.common;

/**
 * Default no-op SecuritySP
 */
public class DefaultSecuritySp implements ISecuritySp {


    public DefaultSecuritySp() {

    }


    /**
     * @param key          [参数1]    key
     * @param defaultValue [参数2]    defaultValue
     * @return String return
     */
    @Override
    public String getString(String key, String defaultValue) {
        // putString stores nothing, so reads always fall back to the caller's default value.
        return defaultValue;
    }

    /**
     * @param key   key
     * @param value value
     */
    @Override
    public void putString(String key, String value) {

    }

    /**
     * @param name         name
     * @param defaultValue defaultValue
     * @return Long return
     */
    @Override
    public long getLong(String name, long defaultValue) {
        // The same applies to longs: putLong discards the value, so the default always comes back.
        return defaultValue;
    }

    /**
     * @param name  name
     * @param value value
     */
    @Override
    public void putLong(String name, long value) {

    }

    @Override
    public void clear() {
    }

}
