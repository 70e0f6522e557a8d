// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.file.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

public class APFileDownloadRsp {
    protected int retCode;
    protected String msg;
    protected String traceId;

    public String getMsg() {
        return msg;
    }
    public int getRetCode() {
        return retCode;
    }
    public String getTraceId() {
        return traceId;
    }
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
