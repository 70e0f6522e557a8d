/*
 * Carries the fields of a file transfer request and turns them into the library's APFileReq,
 * reading different fields for download and for upload.
 */
package com.mpaas.multimedia.adapter.api.file;

import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;

/**
 * 文件请求
 */
public class MPFileReq {

    public String alias;

    public String cloudId;

    public byte[] data;

    public String path;


    public String getAlias() {
        return alias;
    }

    public String getCloudId() {
        return cloudId;
    }

    public byte[] getData() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Download reads only cloudId as the source and path as the save location; data and alias are
     * ignored.
     */
    public APFileReq toAPFileDownloadReq() {
        APFileReq req = new APFileReq();
        req.setCloudId(this.cloudId);
        req.setSavePath(this.path);
        return req;
    }

    /**
     * Upload reads path as the upload identifier, plus data and alias; cloudId is ignored.
     */
    public APFileReq toAPFileUploadReq() {
        APFileReq req = new APFileReq();
        req.setUploadIdentifier(this.path);
        req.setUploadData(this.data);
        req.setAliasFileName(this.alias);
        return req;
    }
}
