// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilesdk.storage.encryption, host runtime, not rebuilt): the storage encryptor, AES-GCM under a key kept in the app's private preferences (the SDK's key is device-bound).
package com.alipay.android.phone.mobilesdk.storage.encryption;

import android.content.SharedPreferences;
import android.util.Base64;

import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AlipaySecurityEncryptor {
    private static SecretKeySpec key;

    private static synchronized SecretKeySpec key() {
        if (key == null) {
            SharedPreferences prefs = MRAppUtil.getAppContext().getSharedPreferences("mpaas_storage_encryption", 0);
            String stored = prefs.getString("key", null);
            if (stored == null) {
                byte[] k = new byte[16];
                new SecureRandom().nextBytes(k);
                stored = Base64.encodeToString(k, Base64.NO_WRAP);
                prefs.edit().putString("key", stored).apply();
            }
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        return key;
    }

    /** Base64 of nonce and cipher text; null for null or on failure. */
    public static String encrypt(String p0) {
        if (p0 == null) {
            return null;
        }
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] body = c.doFinal(p0.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(ByteBuffer.allocate(12 + body.length).put(iv).put(body).array(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text encrypt made; null for null, or for what it did not make. */
    public static String decryptString(Object p0) {
        if (!(p0 instanceof String)) {
            return null;
        }
        try {
            byte[] all = Base64.decode((String) p0, Base64.NO_WRAP);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, all, 0, 12));
            return new String(c.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
