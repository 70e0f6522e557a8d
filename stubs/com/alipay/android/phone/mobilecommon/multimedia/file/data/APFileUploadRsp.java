// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.file.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

public class APFileUploadRsp {
    public Object getFileReq() {
        return null;
    }
    public Object getMsg() {
        return null;
    }
    public Object getRetCode() {
        return null;
    }
    public Object getTraceId() {
        return null;
    }
}
