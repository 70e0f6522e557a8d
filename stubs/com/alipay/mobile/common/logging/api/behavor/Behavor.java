// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api.behavor, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.api.behavor;

public class Behavor {
    public void addExtParam(String p0, String p1) {
        
    }
    public java.util.Map<String, String> getExtParams() {
        return null;
    }
    public String getParam1() {
        return null;
    }
    public String getParam2() {
        return null;
    }
    public String getParam3() {
        return null;
    }
    public String getSeedID() {
        return null;
    }
    public void setBehaviourPro(String p0) {
        
    }
    public void setLoggerLevel(int p0) {
        
    }
    public void setParam1(String p0) {
        
    }
    public void setParam2(String p0) {
        
    }
    public void setParam3(String p0) {
        
    }
    public void setSeedID(String p0) {
        
    }
}
