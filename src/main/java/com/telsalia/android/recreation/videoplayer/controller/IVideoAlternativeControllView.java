/*
 * Contract for a video control view used by the alternative player controller. It covers progress
 * and duration display, pause and mute state, current and next item data, title, network cost
 * prompt, full screen and release. Methods with empty default bodies let an implementation ignore
 * those calls; for example, a view that does not override updatePlayPosition shows no periodic
 * progress updates.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;

public interface IVideoAlternativeControllView extends IVideoControllView {

    void enterMoiveDetail(IAlternativePlayVideoBean current);

    /**
     * Defaults are no-ops, so a view that does not override one simply ignores that event.
     */
    default void playNext() {
    }

    void updateCurrentPlayPosition(long pos, long duration);

    void updateTotalDuration(long pos);

    void setCurrentProgress(int currentProgress);

    void setCurrentDisplay(CharSequence timeStr);

    default void updatePlayPosition(long currentPos,long duration, long bufferPos) {
    }

    void changePauseState(boolean isPause);

    void changeMuteState(boolean isMute);

    /**
     * The controller calls updateData before updateFlowData and setTitle, so updateFlowData can
     * rely on the new data already being set.
     */
    void updateData(IAlternativePlayVideoBean data,
                    IAlternativePlayVideoBean next);

    void updateFlowData();

    void setTitle(String title);

    default void onLikeClick(boolean isLike) {
    }

    void adapterVideoSizeChange(int heightDiffer);

    void setCallback(VideoAlternativeControlView.VideoAlternativeControlCallback callback);

    void mute(boolean isMute);

    default void setHasPreOrNext(boolean hasPre, boolean hasNext) {
    }

    void setData(IAlternativePlayVideoBean videoPlayBean);

    default void setNextPlayData(IAlternativePlayVideoBean next) {
    }

    void release();

    void enterFullScreen();

    void setNowPlayingCount(String nowPlayingCount);

    default void onPlayEnd() {
    }

    default void onChoosePlay() {
    }

    default void onUnchoosePlay() {
    }

    void showNetCostLayout();

    void hideNetCostLayout();
}
