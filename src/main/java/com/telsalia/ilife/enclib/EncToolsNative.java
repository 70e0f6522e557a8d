/*
 * Declares native sign, encode and decode methods; the constructor loads the "enc" shared library
 * with System.loadLibrary.
 */
package com.telsalia.ilife.enclib;

public class EncToolsNative {

    public EncToolsNative() {
        System.loadLibrary("enc");
    }

    public native String sign(String token, String urlPath, int etime, String nonce, String userKey);
    public native String encode(String src, int srcLen, String key);
    public native String decode(String encSrc, int encSrcLen, String key);
}
