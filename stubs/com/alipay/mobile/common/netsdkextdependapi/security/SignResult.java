// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.netsdkextdependapi.security, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.netsdkextdependapi.security;

public class SignResult {
    public Object sign;
    public Object signType;
    public static Object newEmptySignData() {
        return null;
    }
    public void setErrorCode(String p0) {
        
    }
    public void setSuccess(boolean p0) {
        
    }
}
