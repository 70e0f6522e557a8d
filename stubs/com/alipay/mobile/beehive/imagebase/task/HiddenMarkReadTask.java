// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.imagebase.task, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.imagebase.task;

public class HiddenMarkReadTask {
    public HiddenMarkReadTask(android.content.Context p0, android.graphics.Bitmap p1, com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener p2) {
    }
    public HiddenMarkReadTask() {
    }
    public void setConfig(byte[] p0) {
        
    }
}
