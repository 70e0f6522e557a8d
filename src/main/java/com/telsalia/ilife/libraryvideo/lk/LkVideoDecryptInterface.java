package com.telsalia.ilife.libraryvideo.lk;

/**
 * Receives decoded bytes, response headers and release calls; implemented by the default and cache
 * decryptors.
 */
public interface LkVideoDecryptInterface {

    void getByteArrayFromNative(byte[] bytes, int len);

    void release();
    void setResponseHeader(ProxyResponseHeader proxyResponseHeader);
}
