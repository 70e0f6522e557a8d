// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.file.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.file.data;

public class APFileReq {
    public void setAliasFileName(String p0) {
        
    }
    public void setCloudId(String p0) {
        
    }
    public void setSavePath(String p0) {
        
    }
    public void setUploadData(byte[] p0) {
        
    }
    public void setUploadIdentifier(String p0) {
        
    }
}
