// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.plugin.base, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.plugin.base;

import android.graphics.Point;
import android.os.Bundle;

/** A player plugin (tool bar, prompts...) that follows the player state. */
public interface IPlayerPlugin {
    void setInitParams(Bundle params);

    void setMute(boolean mute);

    boolean isMute();

    boolean isPlaying();

    void setPlaying(boolean playing);

    void setIsSeeking(boolean isSeeking);

    void setOperListener(IOperListener listener);

    void setSeekListener(ISeekOperListener listener);

    void updateProgress(long pos, long duration, int bufProgress);

    void updateProgress(long pos, long duration, long processPos, int percent);

    void releaseControl();

    /** An operation listener that ignores everything; override what is needed. */
    class BaseOperListener implements IOperListener {
        @Override public void onPlay() { }
        @Override public void onPause() { }
        @Override public void onRestart() { }
        @Override public void onClose() { }
        @Override public void onFullScreen() { }
    }

    /** Touch gestures over the player. horizontal is 1 for a sideways scroll. */
    interface IGestureListener {
        void onScrollStart(int horizontal);

        void onScroll(int horizontal, int verType, Point firstDown, Point eventLoc, float moveX, float moveY);

        void onScrollEnd();

        void onClicked(Point point);
    }
}
