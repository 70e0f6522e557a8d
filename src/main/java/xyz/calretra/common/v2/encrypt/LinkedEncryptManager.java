package xyz.calretra.common.v2.encrypt;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import xyz.calretra.common.v2.singleton.IAbstractManager;

/**
 * One cipher chain per api key. Step 101 XORs the bytes with the key digest; step 1001 is AES with
 * the key digest. Unknown step codes are skipped.
 */
public class LinkedEncryptManager extends IAbstractManager<ILinkedEncrypt> {
    private static final LinkedEncryptManager INSTANCE = new LinkedEncryptManager();

    private LinkedEncryptManager() {
    }

    public static LinkedEncryptManager getInstance() {
        return INSTANCE;
    }

    @Override
    public ILinkedEncrypt createNewImpl(Context context, String key) {
        return new Chain(key);
    }

    static final class Chain implements ILinkedEncrypt {
        private final byte[] keyDigest;

        Chain(String apiKey) {
            byte[] digest;
            try {
                digest = MessageDigest.getInstance("MD5").digest(String.valueOf(apiKey).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                digest = new byte[16];
            }
            keyDigest = digest;
        }

        private static List<String> steps(String pattern) {
            List<String> steps = new ArrayList<>();
            if (pattern != null) {
                for (String s : pattern.split(",")) {
                    if (!s.trim().isEmpty()) {
                        steps.add(s.trim());
                    }
                }
            }
            return steps;
        }

        private byte[] apply(String step, byte[] data, boolean encrypt) throws Exception {
            switch (step) {
                case "101": {
                    byte[] out = new byte[data.length];
                    for (int i = 0; i < data.length; i++) {
                        out[i] = (byte) (data[i] ^ keyDigest[i % keyDigest.length]);
                    }
                    return out;
                }
                case "1001": {
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(keyDigest, "AES"));
                    return cipher.doFinal(data);
                }
                default:
                    return data;
            }
        }

        @Override
        public String encrypt(String plain, String pattern, B64Model b64Model, boolean keepRawOnFailure) {
            if (plain == null) {
                return null;
            }
            try {
                byte[] data = plain.getBytes(StandardCharsets.UTF_8);
                for (String step : steps(pattern)) {
                    data = apply(step, data, true);
                    if (b64Model == B64Model.STEP_BY_STEP) {
                        data = Base64.encode(data, Base64.NO_WRAP);
                    }
                }
                if (b64Model != B64Model.STEP_BY_STEP) {
                    data = Base64.encode(data, Base64.NO_WRAP);
                }
                return new String(data, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return keepRawOnFailure ? plain : null;
            }
        }

        @Override
        public String decrypt(String cipher, String pattern, B64Model b64Model, boolean keepRawOnFailure) {
            if (cipher == null) {
                return null;
            }
            try {
                byte[] data = cipher.getBytes(StandardCharsets.UTF_8);
                List<String> steps = steps(pattern);
                if (b64Model != B64Model.STEP_BY_STEP) {
                    data = Base64.decode(data, Base64.DEFAULT);
                }
                for (int i = steps.size() - 1; i >= 0; i--) {
                    if (b64Model == B64Model.STEP_BY_STEP) {
                        data = Base64.decode(data, Base64.DEFAULT);
                    }
                    data = apply(steps.get(i), data, false);
                }
                return new String(data, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return keepRawOnFailure ? cipher : null;
            }
        }
    }
}
