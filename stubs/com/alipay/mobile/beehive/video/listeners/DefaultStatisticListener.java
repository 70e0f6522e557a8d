// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.listeners, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.listeners;

public class DefaultStatisticListener implements com.youku.playerservice.PlayStatisticListener {
    public void onCpuUsage(int p0) {
        
    }
    public void onInfo(int p0, int p1, int p2, Object p3, long p4) {
        
    }
}
