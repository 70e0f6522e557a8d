// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

public class IOUtils {
    public static void closeQuietly(com.alibaba.ariver.kernel.common.io.PoolingByteArrayOutputStream p0) {
        
    }
    public static void closeQuietly(java.io.FileOutputStream p0) {
        
    }
    public static void closeQuietly(java.io.InputStream p0) {
        
    }
    public static byte[] getBuf(int p0) {
        return null;
    }
    public static Object readToByte(java.util.zip.GZIPInputStream p0) {
        return null;
    }
    public static void returnBuf(byte[] p0) {
        
    }
}
