// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.hwdec, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.hwdec;

public class MediacodecWrap {
    public static class IDecoderStatusListener {
    public void onCodecConfigure(String p0) {
        
    }
    public void onInitFailed(int p0, String p1) {
        
    }
    public void onRuntimeFailed(int p0, String p1) {
        
    }
    }
    public Object setDecoderStatusListener(Object p0) {
        return null;
    }
}
