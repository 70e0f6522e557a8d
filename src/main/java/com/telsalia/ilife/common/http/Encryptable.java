/*
 * Contract for objects that accept an encryption key string.
 */
package com.telsalia.ilife.common.http;

public interface Encryptable {
    void setEncryptKey(String key);
}
