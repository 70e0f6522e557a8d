/*
 * Contract for storing and reading back one cguid string.
 */
package com.telsalia.ilife.http.kit.common;

public interface ICguidStore {
    void saveValue(String cguid);

    String getValue();
}
