// Stand-in for Beehive video player state listener (vendor SDK, not served here): the callbacks the player view implements.
package com.alipay.mobile.beehive.video.listeners;

public interface IStateInfoListener {
    void onBufferingComplete(android.os.Bundle p0);
    void onBufferingStart();
    void onCompletion(android.os.Bundle p0);
    void onError(int p0, String p1, android.os.Bundle p2, boolean p3);
    boolean onInfo(int p0, String p1, android.os.Bundle p2);
    void onInited();
    void onPaused();
    void onPlaying();
    void onPrepared(android.os.Bundle p0);
    void onProgressUpdate(long p0, long p1);
    void onRealVideoStart();
    void onReleased();
    void onSeekComplete(android.os.Bundle p0);
    void onSeekStart(long p0);
    void onStopped();
    void onVideoFileSizeChanged(long p0);
    void onVideoSizeChanged(int p0, int p1, android.os.Bundle p2);
    void onBufferingUpdate(int p0, android.os.Bundle p1);
}
