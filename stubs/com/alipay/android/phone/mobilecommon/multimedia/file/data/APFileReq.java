// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.file.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

public class APFileReq {
    private String aliasFileName;
    private String cloudId;
    private String savePath;
    private byte[] uploadData;
    private String uploadIdentifier;

    public void setAliasFileName(String p0) {
        aliasFileName = p0;
    }
    public void setCloudId(String p0) {
        cloudId = p0;
    }
    public void setSavePath(String p0) {
        savePath = p0;
    }
    public void setUploadData(byte[] p0) {
        uploadData = p0;
    }
    public void setUploadIdentifier(String p0) {
        uploadIdentifier = p0;
    }
    public String getAliasFileName() {
        return aliasFileName;
    }
    public String getCloudId() {
        return cloudId;
    }
    public String getSavePath() {
        return savePath;
    }
    public byte[] getUploadData() {
        return uploadData;
    }
    public String getUploadIdentifier() {
        return uploadIdentifier;
    }
}
