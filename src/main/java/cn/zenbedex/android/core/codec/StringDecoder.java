package cn.zenbedex.android.core.codec;

import android.util.Base64;

/** Decodes stored values: Base64 text whose bytes are masked with a key string. */
public class StringDecoder {

    public static String decode(String raw, String key) {
        if (raw == null || raw.length() == 0) return "";
        try {
            byte[] data = Base64.decode(raw, Base64.NO_WRAP);
            if (key != null && key.length() > 0) {
                byte[] k = key.getBytes("UTF-8");
                for (int i = 0; i < data.length; i++) data[i] ^= k[i % k.length];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
