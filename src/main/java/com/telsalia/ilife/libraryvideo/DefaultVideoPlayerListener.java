/*
 * Overrides each OnMediaPlayerCallBackListener callback with an empty body. A subclass can then
 * override only the events it needs: preparation, size changes, seeking, completion, buffering,
 * playlist advance, info or errors. An instance passed to addListener unchanged does nothing with
 * any player event.
 */
package com.telsalia.ilife.libraryvideo;

import com.telsalia.ilife.libraryvideo.player.AbsMediaPlayer;

public class DefaultVideoPlayerListener implements AbsMediaPlayer.OnMediaPlayerCallBackListener {

    @Override
    public void onStartPrepare() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onBufferStart() {

    }

    @Override
    public void onBufferEnd() {

    }

    @Override
    public void onBufferError() {

    }

    @Override
    public void onPullFlowError() {

    }

    @Override
    public void onError(int what, int extra, String errorText) {

    }

    @Override
    public void onAllTimelinePrepared() {

    }

    @Override
    public void onPlayNext(int index) {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onVideoCacheError(int errorCode, String errorInfo) {

    }
}
