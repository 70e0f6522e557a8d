// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.h5.live, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.h5.live;

public class MRLivePlayerHelper {
    public static void saveCacheLiveView(String p0, Object p1) {
        
    }
}
