package com.telsalia.clientproxy.util;

/**
 * Base64 for the client proxy; the same codec as the app's {@link com.telsalia.android.tools.CRGTBase64}.
 */
public class CRGTBase64 {

    public static java.util.Base64.Encoder getEncoder() {
        return com.telsalia.android.tools.CRGTBase64.getEncoder();
    }

    public static java.util.Base64.Decoder getDecoder() {
        return com.telsalia.android.tools.CRGTBase64.getDecoder();
    }
}
