// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport.h5, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport.h5;

public class H5HttpUrlRequest {
    public H5HttpUrlRequest(String p0, Object p1, Object p2, Object p3) {
    }
    public H5HttpUrlRequest() {
    }
    public H5HttpUrlRequest(String p0) {
    }
    public Object linkType;
    public void addHeader(String p0, String p1) {
        
    }
    public void addTags(String p0, String p1) {
        
    }
    public void cancel(String p0) {
        
    }
    public byte[] getReqData() {
        return null;
    }
    public String getRequestMethod() {
        return null;
    }
    public String getUrl() {
        return null;
    }
    public void setAsyncMonitorLog(boolean p0) {
        
    }
    public void setBizLog(String p0) {
        
    }
    public void setReqData(byte[] p0) {
        
    }
    public void setRequestMethod(String p0) {
        
    }
    public void setTimeout(int p0) {
        
    }
    public void setTimeout(long p0) {
        
    }
    public void setTransportCallback(com.alipay.mobile.common.transport.TransportCallback p0) {
        
    }
}
