// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.plugin.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.plugin.base;

public class IPlayerPlugin {
    public void setInitParams(android.os.Bundle p0) {
        
    }
    public void setMute(boolean p0) {
        
    }
    public void updateProgress(long p0, long p1, long p2, int p3) {
        
    }
    public boolean isMute() {
        return false;
    }
    public boolean isPlaying() {
        return false;
    }
    public void setIsSeeking(boolean p0) {
        
    }
    public void setOperListener(Object p0) {
        
    }
    public void setPlaying(boolean p0) {
        
    }
    public void setSeekListener(Object p0) {
        
    }
    public void updateProgress(long p0, long p1, int p2) {
        
    }
    public static class BaseOperListener {
    public void onClose() {
        
    }
    public void onFullScreen() {
        
    }
    public void onPause() {
        
    }
    public void onPlay() {
        
    }
    public void onRestart() {
        
    }
    }
}
