package com.telsalia.ilife.libraryvideo.lk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's lkvdodecryptproxy (the LK decryptor, a native library): it reads the host backend's LK files
 * (backend.RecreationEndpoints.lk): a header of "LK" and the plain length (4 bytes, big-endian), then the video
 * with each byte XOR 0x5A. As the library does, it reports the header's end and the plain length once it has
 * seen the header, and hands each decrypted piece back through getByteArrayFromNative.
 */
@Implements(value = LkVideoDecrypt.class, isInAndroidSdk = false)
public class ShadowLkVideoDecrypt {
    private static final int HEADER = 6;

    @Implementation
    protected static int putByteArrayToNative(byte[] data, int decodeLen, int bufferOffset, int offset) {
        if (!LkVideoDecrypt.isInited()) {
            if (decodeLen == HEADER && data[0] == 'L' && data[1] == 'K') {
                LkVideoDecrypt.setResponseHeader(((data[2] & 0xFFL) << 24) | ((data[3] & 0xFF) << 16)
                        | ((data[4] & 0xFF) << 8) | (data[5] & 0xFF));
                LkVideoDecrypt.setOffset(HEADER);
            }
            return 0;
        }
        byte[] plain = new byte[Math.max(decodeLen, 0)];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (data[bufferOffset + i] ^ 0x5A);
        }
        LkVideoDecrypt.getByteArrayFromNative(plain, plain.length);
        return plain.length;
    }
}
