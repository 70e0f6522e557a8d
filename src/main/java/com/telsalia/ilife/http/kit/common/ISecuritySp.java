package com.telsalia.ilife.http.kit.common;

/**
 * ISecuritySp
 */
public interface ISecuritySp {


    /**
     * 获取数据
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return String String
     */
    String getString(final String key, final String defaultValue);


    /**
     * 存储数据
     *
     * @param key   key
     * @param value value
     */
    void putString(final String key, final String value);

    /**
     * @param name         name
     * @param defaultValue defaultValue
     * @return long return
     */
    long getLong(String name, long defaultValue);

    /**
     * @param keyStr key
     * @param value  value
     */
    void putLong(String keyStr, long value);

    /**
     * Removes every stored entry. The getters above take a defaultValue to return for keys with no
     * stored entry.
     */
    void clear();
}
