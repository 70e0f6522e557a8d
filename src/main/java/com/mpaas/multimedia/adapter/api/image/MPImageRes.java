/*
 * Merges the library's image upload and download responses into one result with code and message,
 * plus the cloud id for uploads or the image bytes and load source for downloads.
 */
package com.mpaas.multimedia.adapter.api.image;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp;

/**
 * 图片结果
 */
public class MPImageRes {

    public String cloudId;

    public int code;

    public byte[] data;

    /**
     * Where the image was loaded from, as the library's integer code.
     */
    public int loadFrom;

    public String msg;

    public String getCloudId() {
        return cloudId;
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public int getLoadFrom() {
        return loadFrom;
    }

    public String getMsg() {
        return msg;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLoadFrom(int loadFrom) {
        this.loadFrom = loadFrom;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The cloud id comes from the task status and the code from the return message's enum value;
     * data and loadFrom stay at their defaults.
     */
    public static MPImageRes from(APImageUploadRsp rsp) {
        MPImageRes res = new MPImageRes();
        res.cloudId = rsp.getTaskStatus().getCloudId();
        res.code = rsp.getRetmsg().getCode().value();
        res.msg = rsp.getRetmsg().getMsg();
        return res;
    }

    /**
     * Copies the response's public imageData and loadFrom fields directly; cloudId stays null.
     */
    public static MPImageRes from(APImageDownloadRsp rsp) {
        MPImageRes res = new MPImageRes();
        res.data = rsp.imageData;
        res.loadFrom = rsp.loadFrom;
        res.code = rsp.getRetmsg().getCode().value();
        res.msg = rsp.getRetmsg().getMsg();
        return res;
    }

}
