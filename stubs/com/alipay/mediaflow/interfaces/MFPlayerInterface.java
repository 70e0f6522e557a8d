// Stand-in for vendor mini-program container SDK (com.alipay.mediaflow.interfaces, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mediaflow.interfaces;

public class MFPlayerInterface {
    public static class OnPreparedListener {
    public void onPrepared(int p0, int p1) {
        
    }
    }
    public static class OnErrorListener {
    public void onError(int p0, int p1, int p2, String p3) {
        
    }
    }
    public static class OnEofListener {
    public void onEofReached() {
        
    }
    }
    public static class OnInfoListener {
    public void onInfo(int p0, int p1, int p2, android.os.Bundle p3) {
        
    }
    }
}
