// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.netsdkextdependapi.security, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.netsdkextdependapi.security;

public class SignRequest {
    public Object appkey;
    public Object authCode;
    public Object bsAuthCode;
    public Object content;
    public Object signType;
    public boolean isSignTypeAtlas() {
        return false;
    }
    public boolean isSignTypeCustom() {
        return false;
    }
    public boolean isSignTypeHMACSHA256() {
        return false;
    }
    public boolean isSignTypeHmacSha1() {
        return false;
    }
    public boolean isSignTypeMD5() {
        return false;
    }
    public boolean isSignTypeSHA256() {
        return false;
    }
    public boolean isSignTypeSM3() {
        return false;
    }
}
