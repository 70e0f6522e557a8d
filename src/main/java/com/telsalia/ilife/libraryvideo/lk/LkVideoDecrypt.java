/*
 * Static Java side of the native library lkvdodecryptproxy, which is loaded when this class
 * initializes. LKDataSource pushes encrypted bytes in through putByteArrayToNative.
 * getByteArrayFromNative, setOffset and setResponseHeader take decoded bytes, the header offset
 * and the decrypted length. They update the shared sProxyResponseHeader and the inited flag, or
 * forward to the IMPL singleton. release clears inited, so the next first open reads a header
 * again.
 */
package com.telsalia.ilife.libraryvideo.lk;

import androidx.annotation.Keep;

@Keep
public class LkVideoDecrypt {

    public static final String TAG = "LkVideoDecrypt";

    /**
     * The singleton fixes its choice of delegate when this class first loads.
     */
    public static LkVideoDecryptImpl IMPL = LkVideoDecryptImpl.getInstance();

    /**
     * Set true only by setOffset and false only by release; init does not touch it.
     */
    public static boolean inited = false;

    public static ProxyResponseHeader sProxyResponseHeader = new ProxyResponseHeader();

    public static volatile boolean releaseFlag = false;

    public static boolean isInited() {
        return inited;
    }


    //返回当前解密后的数据
    public static byte[] getCurrentDecodeBuffers() {
        return IMPL.getCurrentDecodeBuffers();
    }

    //返回后的数据立即返回出去
    public static synchronized void getByteArrayFromNative(byte[] bytes, int len) {
        IMPL.getByteArrayFromNative(bytes, len);
    }

    static {
        // Runs on first use of the class; if the library cannot be loaded, class initialization
        // fails with an error.
        System.loadLibrary("lkvdodecryptproxy");
    }

    public static void init() {
        nativeInit();
        releaseFlag = false;
    }


    /**
     * The flags are cleared before IMPL and the native side are released.
     */
    public static void release() {
        releaseFlag = true;
        inited = false;
        IMPL.release();
        nativeRelease();
    }

    public static native void nativeRelease();

    public static native void nativeInit();

    /**
     * 设置http的响应头的对象
     */
    public static void setResponseHeader(ProxyResponseHeader proxyResponseHeader) {
        sProxyResponseHeader = proxyResponseHeader;
    }

    /**
     * 直接在代理层处理http的响应头
     *
     * @param originalContentLength 解密后的真实视频文件长度
     */
    public static void setResponseHeader(long originalContentLength) {
        // Only the decrypted length is stored. If there is no header object, the update is skipped
        // but IMPL is still called with null.
        if (null != sProxyResponseHeader) {
            String responseHeaderStr = sProxyResponseHeader.getResponseHeaderStr();
            long totalContentLength = sProxyResponseHeader.getTotalContentLength();
            sProxyResponseHeader.setOriginalContentLength(originalContentLength);
        }
        IMPL.setResponseHeader(sProxyResponseHeader);
    }

    /**
     * 将decode之后的数据返回出去
     * 后续的操作需要在此方法的返回出去
     */
    public synchronized static native int putByteArrayToNative(byte[] data, int decodeLen, final int bufferOffset, final int offset);

    public static void setOffset(int offset) {
        if (null != sProxyResponseHeader) {
            sProxyResponseHeader.setHeaderOffset(offset);
        }
        // inited becomes true even when no header object exists to hold the offset. This is what
        // ends the header loop in LKDataSource.open.
        inited = true;
    }

}
