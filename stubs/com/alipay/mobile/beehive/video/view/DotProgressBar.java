// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.view;

public class DotProgressBar {
    public void setProgress(int p0) {
        
    }
}
