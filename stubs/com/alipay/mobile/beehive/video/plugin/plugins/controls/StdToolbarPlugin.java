// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.plugin.plugins.controls, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.plugin.plugins.controls;

public class StdToolbarPlugin {
    public void setFullScreen(boolean p0) {
        
    }
}
