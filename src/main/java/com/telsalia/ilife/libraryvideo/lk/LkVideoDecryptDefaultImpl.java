/*
 * Sink used when cache mode is off. Its decoded-byte, release and header calls do nothing.
 */
package com.telsalia.ilife.libraryvideo.lk;

public class LkVideoDecryptDefaultImpl implements LkVideoDecryptInterface {
    @Override
    public void getByteArrayFromNative(byte[] bytes, int len) {

    }

    @Override
    public void release() {

    }

    @Override
    public void setResponseHeader(ProxyResponseHeader proxyResponseHeader) {

    }

}
