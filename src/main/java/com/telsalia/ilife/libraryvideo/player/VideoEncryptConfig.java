/*
 * Holds an encryption type for each instance and one decrypt method shared by the whole process.
 * isLkVideo reads the former and decryptUseCache the latter.
 */
package com.telsalia.ilife.libraryvideo.player;

public  class VideoEncryptConfig {
    public static int DECRYPT_METHOD_USE_DEFAULT = 0;
    public static int DECRYPT_METHOD_USE_VIDEO_CACHE = 1;

    public static final int ENCRYPT_NONE = 0;
    public static final int ENCRYPT_LK = 1;

    public int mEncryMethod = ENCRYPT_NONE;
    /**
     * Static, so setDecryptMethod changes it for every instance, and any value other than 0 counts
     * as using the cache.
     */
    public static int METHOD = DECRYPT_METHOD_USE_DEFAULT;

    public static void setDecryptMethod( int method) {
        METHOD = method;
    }

    public static boolean decryptUseCache() {
        return METHOD != DECRYPT_METHOD_USE_DEFAULT;
    }

    public VideoEncryptConfig() {
    }

    public VideoEncryptConfig(int mEncryMethod) {
        this.mEncryMethod = mEncryMethod;
    }

    public boolean isLkVideo() {
        return mEncryMethod == ENCRYPT_LK;
    }
}
