/*
 * Flattens the file library's upload and download responses into one result with code, message,
 * trace id and, for uploads, the cloud id.
 */
package com.mpaas.multimedia.adapter.api.file;

import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;

/**
 * 文件结果
 */
public class MPFileRes {

    public String cloudId;

    /**
     * Return code copied from getRetCode(); its meaning is defined by the library.
     */
    public int code;

    public String msg;

    public String traceId;

    public String getCloudId() {
        return cloudId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Reads the assigned cloud id back from the request echoed in the response, so getFileReq()
     * must return a non-null request or this throws NullPointerException.
     */
    public static MPFileRes from(APFileUploadRsp rsp) {
        MPFileRes res = new MPFileRes();
        res.cloudId = rsp.getFileReq().getCloudId();
        res.code = rsp.getRetCode();
        res.msg = rsp.getMsg();
        res.traceId = rsp.getTraceId();
        return res;
    }

    /**
     * The download response carries no cloud id here, so cloudId stays null.
     */
    public static MPFileRes from(APFileDownloadRsp rsp) {
        MPFileRes res = new MPFileRes();
        res.code = rsp.getRetCode();
        res.msg = rsp.getMsg();
        res.traceId = rsp.getTraceId();
        return res;
    }


}
