package com.telsalia.android.recreation.mvp.view;

import android.app.Activity;

import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

/**
 * The audio play page as seen by HimalayaPlayPresenterV2. T is the recommended list the page shows.
 */
public interface HimalayaPlayViewV2<T> extends MvpView {

    void showVideoData(T data);

    int getCid();

    /** Refreshes the pay and trial state; needReLoad asks for the track list to be loaded again. */
    void updateStatus(boolean needReLoad);

    void initBuyViewPrice(Long price);

    void showLoadView();

    void stopLoadView();

    Activity getAttachView();

    /** Sets the play speed, 1.0 being normal. */
    void changeTempo(float tempo);

    void onPlayPause();

    void playNext();

    void playLast();

    /** Starts the track at index of the play list. */
    void onPlayStart(int index);

    void closeWindow();

    void showPlayList();

    int getVid();

    void setPlayMode(XmPlayListControl.PlayMode playMode);

    /** The page could not load its data. */
    void showErrorView();

    /** The track could not be played. */
    void showPlayErrorView();
}
