/*
 * Hashes bytes with a MessageDigest whose algorithm name is stored as a hex string and decoded by
 * StringCodec. digestHex hex-encodes the hash.
 */
package com.tencent.turingmm.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    public static String digestHex(byte[] paramArrayOfByte) {
        return StringCodec.encode(digest(paramArrayOfByte));
    }

    public static byte[] digest(byte[] source) {

        byte[] enStr = null;

        try {
            // If the algorithm is unavailable, the exception is caught and digest returns null.
            MessageDigest messageDigest = MessageDigest.getInstance(new String(StringCodec.decode("4D4435")));
            messageDigest.update(source);

            enStr = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {

        }
        return enStr;


    }
}
