// Stand-in for the Beehive hidden-mark engine (not served here): a pipeline task that does no image work.
package com.alipay.mobile.beehive.imagebase.task;

public class HiddenMarkAddTask extends com.alipay.mobile.beehive.imagebase.base.OperTask {
    public HiddenMarkAddTask(android.content.Context p0, android.graphics.Bitmap p1, com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener p2) {
    }
    public HiddenMarkAddTask() {
    }
    public void setConfig(byte[] p0) {
        
    }
    /** The hidden-mark engine is not part of this build; the task ends without touching the bitmap. */
    @Override
    public void run() {
    }
    public void setToken(byte[] p0) {
        
    }
}
