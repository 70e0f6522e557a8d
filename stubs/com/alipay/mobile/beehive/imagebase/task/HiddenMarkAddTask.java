// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.imagebase.task, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.imagebase.task;

public class HiddenMarkAddTask {
    public HiddenMarkAddTask(android.content.Context p0, android.graphics.Bitmap p1, com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener p2) {
    }
    public HiddenMarkAddTask() {
    }
    public void setConfig(byte[] p0) {
        
    }
    public void setToken(byte[] p0) {
        
    }
}
