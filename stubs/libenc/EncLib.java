// Stand-in for the app's native "enc" library (libenc.so, not available on the host): the body
// encoding and request signing that EncToolsNative calls, done in Java, shared with the backend
// stand-in so that both ends agree.
package libenc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EncLib {
    private EncLib() {
    }

    /** AES of the UTF-8 text under the MD5 of the key, Base64 encoded; null on failure. */
    public static String encode(String src, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String encSrc, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encSrc)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Hex SHA-256 over the fields joined by '&'. */
    public static String sign(String timeStamp, String key, int flag, String cguid, String params) {
        try {
            String text = timeStamp + "&" + key + "&" + flag + "&" + cguid + "&" + params;
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
