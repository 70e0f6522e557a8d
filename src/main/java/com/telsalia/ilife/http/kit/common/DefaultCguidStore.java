/*
 * Implements ICguidStore as a no-op that stores nothing and always returns an empty string.
 */
package com.telsalia.ilife.http.kit.common;

public class DefaultCguidStore implements ICguidStore{
    @Override
    public void saveValue(String cguid) {

    }

    @Override
    public String getValue() {
        return "";
    }
}
