/*
 * Lazily created singleton, built with double-checked locking. It keeps the latest decoded buffer
 * and response header in static fields, then forwards each call to one delegate. The delegate is
 * chosen at construction from VideoEncryptConfig.decryptUseCache().
 */
package com.telsalia.ilife.libraryvideo.lk;

import com.telsalia.ilife.libraryvideo.player.VideoEncryptConfig;

/**
 * 根据配置选择离线缓存或默认方式的解密实现
 */
public class LkVideoDecryptImpl implements LkVideoDecryptInterface {

    /**
     * volatile makes the double-checked creation publish a fully built instance.
     */
    public static volatile LkVideoDecryptImpl mInstance;

    public static byte[] buffers;

    public static int readLength;

    public static ProxyResponseHeader sProxyResponseHeader;

    /**
     * Chosen once per instance, so a later config change does not switch delegates.
     */
    public LkVideoDecryptInterface impl = VideoEncryptConfig.decryptUseCache() ? new LkVideoDecryptVideoCacheImpl() : new LkVideoDecryptDefaultImpl();

    public static LkVideoDecryptImpl getInstance() {
        if (null == mInstance) {
            synchronized (LkVideoDecryptImpl.class) {
                if (null == mInstance) {
                    mInstance = new LkVideoDecryptImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void getByteArrayFromNative(byte[] bytes, int len) {
        // The reference is stored before delegating so that LKDataSource.read can fetch it through
        // getCurrentDecodeBuffers. The array is kept, not copied.
        buffers = bytes;
        readLength = len;
        impl.getByteArrayFromNative(bytes, len);
    }

    public byte[] getCurrentDecodeBuffers() {
        return buffers;
    }

    @Override
    public void release() {
        impl.release();
    }

    @Override
    public void setResponseHeader(ProxyResponseHeader proxyResponseHeader) {
        sProxyResponseHeader = proxyResponseHeader;
        impl.setResponseHeader(proxyResponseHeader);
    }
}
