// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.base;

public class BeeVideoPlayerBuilder {
    public Object setNeedBottomToolBar(boolean p0, boolean p1) {
        return null;
    }
    public Object setVideoId(String p0) {
        return null;
    }
}
