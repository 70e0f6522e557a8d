// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.util;

import android.content.Context;

import java.security.SecureRandom;

/**
 * Client half of the stream-key exchange. Without the security module there is no key index, so
 * the encrypted random is empty and the server sends no self-encrypted streams.
 */
public class DrmManager {
    private static String sR1;

    /** A random the client keeps for decrypting the stream key; made once per process. */
    public static synchronized String getR1() {
        if (sR1 == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            sR1 = sb.toString();
        }
        return sR1;
    }

    public static String getKeyIndex(Context context) {
        return "";
    }

    public static String generateEncryptRClient(Context context, String keyIndex, String extra) {
        return "";
    }
}
