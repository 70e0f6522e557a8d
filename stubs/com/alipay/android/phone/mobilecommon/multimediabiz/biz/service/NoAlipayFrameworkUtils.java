// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimediabiz.biz.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.service;

public class NoAlipayFrameworkUtils {
    public static Object getMediaService(Class<com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaImageServiceProtocol> p0) {
        return null;
    }
    public static void initEnv(android.content.Context p0) {
        
    }
}
