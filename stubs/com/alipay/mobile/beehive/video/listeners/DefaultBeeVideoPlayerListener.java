// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.listeners, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.listeners;

public class DefaultBeeVideoPlayerListener extends BeeVideoPlayerListener {
    public void onControlsShow(String p0, boolean p1, Object p2) {
        
    }
    public void onFirstFrameRendered() {
        
    }
    public void onPlayerInfo(int p0, String p1, android.os.Bundle p2) {
        
    }
    public void onProgressUpdate(long p0, long p1, long p2) {
        
    }
    public void onViewClicked(android.graphics.Point p0, android.graphics.Point p1) {
        
    }
    public void playerBuffering() {
        
    }
    public void playerBufferingEnd() {
        
    }
    public void playerError(int p0, String p1, android.os.Bundle p2) {
        
    }
    public void playerPaused() {
        
    }
    public void playerPlayCompletion() {
        
    }
    public void playerPlaying() {
        
    }
    public void playerStopped() {
        
    }
    public void playerToolbarAction(String p0, Object p1) {
        
    }
}
