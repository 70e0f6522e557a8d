package com.telsalia.android.tools;

import java.util.Base64;

/**
 * Standard Base64 (RFC 4648, with padding) encoder and decoder.
 */
public class CRGTBase64 {

    public static Base64.Encoder getEncoder() {
        return Base64.getEncoder();
    }

    public static Base64.Decoder getDecoder() {
        return Base64.getDecoder();
    }

    public static Base64.Encoder getUrlEncoder() {
        return Base64.getUrlEncoder();
    }

    public static Base64.Decoder getUrlDecoder() {
        return Base64.getUrlDecoder();
    }
}
