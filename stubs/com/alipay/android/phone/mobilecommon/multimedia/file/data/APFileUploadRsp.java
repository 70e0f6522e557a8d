// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.file.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

public class APFileUploadRsp {
    private APFileReq fileReq = new APFileReq();
    private int retCode;
    private String msg;
    private String traceId;

    public APFileReq getFileReq() {
        return fileReq;
    }
    public String getMsg() {
        return msg;
    }
    public int getRetCode() {
        return retCode;
    }
    public String getTraceId() {
        return traceId;
    }
    public void setFileReq(APFileReq fileReq) {
        this.fileReq = fileReq;
    }
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
