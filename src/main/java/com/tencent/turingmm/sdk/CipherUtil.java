package com.tencent.turingmm.sdk;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher named by HexDigest.NAME for the local record cache. The key material is hashed with
 * DigestUtil; the IV is derived from the key. Null when the cipher or the digest is unavailable.
 */
public final class CipherUtil {

    private static final String TRANSFORMATION = HexDigest.NAME + "/CBC/PKCS5Padding";
    private static final byte[] LOCAL_KEY = "turingmm/local-record-cache/v1".getBytes(StandardCharsets.UTF_8);

    private CipherUtil() {
    }

    /** The key of the local cache files. */
    public static byte[] getKey() {
        return LOCAL_KEY.clone();
    }

    /** Null when the data or key is null or encryption fails. */
    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    /** Null when the data or key is null, or the data was not made with this key. */
    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] aesKey = DigestUtil.digest(key);
            byte[] iv = DigestUtil.digest(aesKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(aesKey, HexDigest.NAME), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
