// Stand-in for vendor mini-program container SDK (com.alipay.mediaflow, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mediaflow;

public class MFVodPlayer {
    public long getAvgVideoBitrate() {
        return 0;
    }
    public long getCurrentPosition() {
        return 0;
    }
    public double getVideoFrameRate() {
        return 0;
    }
    public int getVideoHeight() {
        return 0;
    }
    public int getVideoWidth() {
        return 0;
    }
    public boolean isRunning() {
        return false;
    }
    public void pausePlay() {
        
    }
    public void release() {
        
    }
    public void resumePlay() {
        
    }
    public void seekTo(long p0, int p1, int p2, int p3) {
        
    }
    public void setBizId(String p0) {
        
    }
    public void setDisableSuperResolution(boolean p0) {
        
    }
    public void setEnableAudioTrack(boolean p0) {
        
    }
    public void setEnableLocalStorage(boolean p0) {
        
    }
    public void setEnableSeiFrame(boolean p0) {
        
    }
    public void setParams(String p0, boolean p1) {
        
    }
    public void setPlayRate(int p0) {
        
    }
    public void setSrModel(String p0, String p1) {
        
    }
    public void setSurface(android.view.Surface p0, int p1, int p2) {
        
    }
    public void setUseHWDecoder(boolean p0) {
        
    }
    public void setVolume(int p0) {
        
    }
    public void startPlay() {
        
    }
    public void stopPlay() {
        
    }
    public static class IVideoUrlPreProcessor {
    public com.alipay.mediaflow.MFVodPlayer.UrlResult processUrl(String p0) {
        return null;
    }
    }
    public void setEnablePtsPreProcess(boolean p0) {
        
    }
    public Object setEofListener(Object p0) {
        return null;
    }
    public Object setErrorListener(Object p0) {
        return null;
    }
    public Object setInfoListener(Object p0) {
        return null;
    }
    public void setIsTransparentVideo(Object p0) {
        
    }
    public void setLooping(Object p0) {
        
    }
    public Object setOnPreparedListener(Object p0) {
        return null;
    }
    public void setPosWhileStart(Object p0) {
        
    }
    public void setVideoUrlProcessor(Object p0) {
        
    }
    public static class UrlResult {
        public String finalUrl;
        public int code;
        public String desc;
    }
}
