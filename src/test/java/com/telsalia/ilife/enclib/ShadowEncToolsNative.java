package com.telsalia.ilife.enclib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import libenc.EncLib;

/** The host's libenc.so: the native methods of EncToolsNative, done by the Java stand-in of the library. */
@Implements(EncToolsNative.class)
public class ShadowEncToolsNative {
    @Implementation
    protected String sign(String token, String urlPath, int etime, String nonce, String userKey) {
        return EncLib.sign(token, urlPath, etime, nonce, userKey);
    }

    @Implementation
    protected String encode(String src, int srcLen, String key) {
        return EncLib.encode(src, key);
    }

    @Implementation
    protected String decode(String encSrc, int encSrcLen, String key) {
        return EncLib.decode(encSrc, key);
    }
}
