package com.ralrotra.reader.wo.ads.listener;

/**
 * Rewarded-video events; the flag says whether the video was requested to be shown.
 */
public interface AdListener {
    void onAdShow(boolean readyToShow);

    void onAdClose(boolean readyToShow);
}
