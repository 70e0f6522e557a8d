// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api.transfer, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api.transfer;

public class APMFileService {
    public static void cancelLoad(String p0) {
        
    }
    public static void cancelUp(String p0) {
        
    }
    public static Object deleteFileCache(String p0) {
        return null;
    }
    public static Object downLoad(com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq p0, Object p1, Object p2) {
        return null;
    }
    public static Object downLoadSync(com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq p0, Object p1, Object p2) {
        return null;
    }
    public static Object upLoad(com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq p0, Object p1, Object p2) {
        return null;
    }
    public static Object upLoadSync(com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq p0, Object p1, Object p2) {
        return null;
    }
}
