// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api.transfer, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api.transfer;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;

/** No transfer engine here: asynchronous transfers start no task, synchronous ones answer failure. */
public class APMFileService {
    public static void cancelLoad(String p0) {
        
    }
    public static void cancelUp(String p0) {
        
    }
    public boolean deleteFileCache(String p0) {
        return p0 != null && new java.io.File(p0).delete();
    }
    public APMultimediaTaskModel downLoad(com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq p0, Object p1, Object p2) {
        return null;
    }
    public APFileDownloadRsp downLoadSync(com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq p0, Object p1, Object p2) {
        APFileDownloadRsp rsp = new APFileDownloadRsp();
        rsp.setRetCode(-1);
        rsp.setMsg("no transfer service");
        return rsp;
    }
    public APMultimediaTaskModel upLoad(com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq p0, Object p1, Object p2) {
        return null;
    }
    public APFileUploadRsp upLoadSync(com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq p0, Object p1, Object p2) {
        APFileUploadRsp rsp = new APFileUploadRsp();
        rsp.setFileReq(p0);
        rsp.setRetCode(-1);
        rsp.setMsg("no transfer service");
        return rsp;
    }
}
