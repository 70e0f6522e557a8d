package com.telsalia.ilife.util;

/**
 * The running platform's conventions.
 */
public class Platform {
    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    public String lineSeparator() {
        return System.lineSeparator();
    }
}
