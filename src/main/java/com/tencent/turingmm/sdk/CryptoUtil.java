package com.tencent.turingmm.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Encrypts packet payloads with the session key of the current policy, and decodes command
 * payloads from responses. Derived keys are cached per session key until resetKeys.
 */
public final class CryptoUtil {

    private static final Map<String, byte[]> DERIVED = new HashMap<>();

    private CryptoUtil() {
    }

    /** Forgets every derived key, e.g. after the server asked for a new key exchange. */
    public static synchronized void resetKeys() {
        DERIVED.clear();
    }

    private static synchronized byte[] derive(byte[] password) {
        String id = StringCodec.encode(password);
        byte[] key = DERIVED.get(id);
        if (key == null) {
            key = HexDigestKey.of(password);
            DERIVED.put(id, key);
        }
        return key;
    }

    public static byte[] encrypt(byte[] data, byte[] password) {
        if (data == null || password == null) {
            return null;
        }
        return CipherUtil.encrypt(data, derive(password));
    }

    public static byte[] decrypt(byte[] data, byte[] password) {
        if (data == null || password == null) {
            return null;
        }
        return CipherUtil.decrypt(data, derive(password));
    }

    /**
     * Decrypts (unless flag bit 2 marks the data as plain), inflates when compressed, and reads the
     * result into template, which is returned. Null when any step fails.
     */
    public static RequestParams decodeParams(Context context, byte[] password, byte[] data,
                                             RequestParams template, boolean compressed, int flags) {
        if (data == null || template == null) {
            return null;
        }
        byte[] plain = data;
        if ((flags & 2) == 0) {
            plain = decrypt(data, password);
        }
        if (plain != null && compressed) {
            plain = CompressUtil.inflate(plain);
        }
        if (plain == null) {
            return null;
        }
        try {
            template.readFrom(new WireReader(plain));
            return template;
        } catch (WireException e) {
            return null;
        }
    }

    /** Key material of a session password: its digest in hex text. */
    private static final class HexDigestKey {
        static byte[] of(byte[] password) {
            try {
                return HexDigest.digestHexBytes(password);
            } catch (Exception e) {
                return password;
            }
        }
    }
}
