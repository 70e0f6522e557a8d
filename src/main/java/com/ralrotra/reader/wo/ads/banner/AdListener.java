package com.ralrotra.reader.wo.ads.banner;

/**
 * Events of the reader's banner ads, and of its rewarded video: the video's show and close
 * callbacks are passed on as {@link #onCloseRead(boolean)} and {@link #onRewardFinished(boolean)}.
 */
public interface AdListener extends com.ralrotra.reader.wo.ads.listener.AdListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismissed();

    void onCloseRead(boolean adShowed);

    void onRewardFinished(boolean changed);

    @Override
    default void onAdShow(boolean readyToShow) {
        onCloseRead(readyToShow);
    }

    @Override
    default void onAdClose(boolean readyToShow) {
        onRewardFinished(readyToShow);
    }
}
