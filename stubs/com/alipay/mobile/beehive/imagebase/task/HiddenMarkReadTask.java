// Stand-in for the Beehive hidden-mark engine (not served here): a pipeline task that does no image work.
package com.alipay.mobile.beehive.imagebase.task;

public class HiddenMarkReadTask extends com.alipay.mobile.beehive.imagebase.base.OperTask {
    public HiddenMarkReadTask(android.content.Context p0, android.graphics.Bitmap p1, com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener p2) {
    }
    public HiddenMarkReadTask() {
    }
    public void setConfig(byte[] p0) {
        
    }
    /** The hidden-mark engine is not part of this build; the task ends without touching the bitmap. */
    @Override
    public void run() {
    }
}
