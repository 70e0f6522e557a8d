package com.telsalia.ilife.sign;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Signing for the mini-program bridge, done by the "gtsign" native library. When the library
 * cannot be loaded, the version is empty and every signing call returns null, so callers treat
 * it as a failed signature.
 */
public final class GTSign {

    private static final String TAG = "GTSign";

    private static volatile GTSign sInstance;

    private final boolean loaded;

    private GTSign() {
        boolean ok;
        try {
            System.loadLibrary("gtsign");
            ok = true;
        } catch (UnsatisfiedLinkError e) {
            CRGTLog.e(TAG, "load gtsign failed: " + e.getMessage());
            ok = false;
        }
        loaded = ok;
    }

    public static GTSign getInstance() {
        if (sInstance == null) {
            synchronized (GTSign.class) {
                if (sInstance == null) {
                    sInstance = new GTSign();
                }
            }
        }
        return sInstance;
    }

    public String getVersion() {
        return loaded ? nativeGetVersion() : "";
    }

    /**
     * Decodes the device string handed out by the server.
     */
    public String stringFromJNIGetDeviceStr(String deviceInfo) {
        return loaded ? nativeGetDeviceStr(deviceInfo) : null;
    }

    /**
     * Signs the request parameters of a mini program with the base data from the server.
     */
    public String stringFromJNIGetSign(String openId, String cguid, String params, String data, long timestamp) {
        return loaded ? nativeGetSign(openId, cguid, params, data, timestamp) : null;
    }

    /**
     * The key time carried in the base data.
     */
    public String stringFromJNIGetKeytime(String data) {
        return loaded ? nativeGetKeytime(data) : null;
    }

    private native String nativeGetVersion();

    private native String nativeGetDeviceStr(String deviceInfo);

    private native String nativeGetSign(String openId, String cguid, String params, String data, long timestamp);

    private native String nativeGetKeytime(String data);
}
