// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.listeners, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.listeners;

public class BeeVideoPlayerListener {
    public void onFirstFrameRendered() {
        
    }
    public void onPlayerInfo(int p0, String p1, android.os.Bundle p2) {
        
    }
    public void onProgressUpdate(long p0, long p1, long p2) {
        
    }
    /** True when the player should stop and release on the close button. */
    public boolean onStopClicked() {
        return false;
    }
    public void onVideoSizeChanged(int p0, int p1, Object p2) {
        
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
    public void playerPrepared(android.os.Bundle p0) {
        
    }
    public void playerSeekComplete(boolean p0) {
        
    }
    public void playerSeeking() {
        
    }
    public void playerStateChanged(int p0, int p1) {
        
    }
    public void playerStopped() {
        
    }
    public void playerToolbarAction(String p0, Boolean p1) {
        
    }
    public void playerToolbarAction(String p0, boolean p1) {
        
    }
    public void playerToolbarAction(String p0, float p1) {
        
    }
}
