/*
 * Loads the native mmap library once when the class initialises, records a failure in loadFailed
 * instead of throwing, and declares the native mmclean call.
 */
package com.obvidor.util;

import pelmelix.common.internal.utils.LibraryLoadUtil;

import unnamed.Logger;

public class MemoryCleaner {
    static private boolean loadFailed = false;

    static {
        try {
            LibraryLoadUtil.loadLibrary("mmap");
            Logger.i("MemoryCleaner", "loadLibrary");
        } catch (Throwable t) {
            loadFailed = true;
            t.printStackTrace();
        }
    }

    public native void mmclean(int round);
}
