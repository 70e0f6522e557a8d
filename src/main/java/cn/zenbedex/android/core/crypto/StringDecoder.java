package cn.zenbedex.android.core.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES for the stored device id: encrypt gives Base64 text bytes, decrypt takes them. */
public class StringDecoder {

    public static byte[] encrypt(byte[] plain, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        return Base64.encode(cipher.doFinal(plain), Base64.NO_WRAP);
    }

    public static byte[] decrypt(byte[] encoded, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        return cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP));
    }

    private static SecretKeySpec keySpec(byte[] key) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key);
        return new SecretKeySpec(k, "AES");
    }
}
