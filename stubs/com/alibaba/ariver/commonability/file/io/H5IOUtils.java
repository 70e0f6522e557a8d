// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file.io, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.file.io;

public class H5IOUtils {
    public static void closeQuietly(java.io.FileOutputStream p0) {
        
    }
    public static void closeQuietly(java.io.InputStream p0) {
        
    }
    public static byte[] getBuf(int p0) {
        return new byte[p0];
    }
    public static void returnBuf(byte[] p0) {
        
    }
}
