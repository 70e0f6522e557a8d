package cn.zenbedex.android.core.encoding;

/** Base64 encoder used when the helper library cannot encode the report. */
public class FallbackEncoder {
    private static final FallbackEncoder INSTANCE = new FallbackEncoder();
    private static final char[] TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static FallbackEncoder getInstance() {
        return INSTANCE;
    }

    public String encode(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            sb.append(TABLE[b0 >> 2]);
            sb.append(TABLE[((b0 & 3) << 4) | (b1 >> 4)]);
            sb.append(i + 1 < data.length ? TABLE[((b1 & 15) << 2) | (b2 >> 6)] : '=');
            sb.append(i + 2 < data.length ? TABLE[b2 & 63] : '=');
        }
        return sb.toString();
    }
}
