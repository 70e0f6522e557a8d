/*
 * Declares the playback calls the full-screen page makes on a player manager: start, pause,
 * prepare, seek, attach to or detach from a view, broadcasts, a validity check and the instance
 * type.
 */
package com.telsalia.android.recreation.mvp.page;

import com.google.android.exoplayer2.ui.PlayerView;

public interface IPlayerManagaer {
    void pause(boolean isWhenUserClick);
    void start(boolean isWhenUserClick);
    void release();
    void prepare(boolean isAutoPlaying, boolean reset);
    void exitFullScreen(PlayerView playerView);
    void enterFullScreen(PlayerView playerView);
    void seekTo(long millesecond);
    void sendLoadingTypeEvent();
    void retry();
    void sendDataChangeEvent();
    void mute(boolean isMute);

    boolean isDataInValid();

    int getInstanceType();
}
