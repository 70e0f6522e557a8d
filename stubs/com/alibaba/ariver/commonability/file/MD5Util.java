// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /** The MD5 digest of the text's UTF-8 bytes in lower-case hex; null for null. */
    public static String getMD5String(String p0) {
        if (p0 == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(p0.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
