package com.zm.fissionsdk.api.interfaces;

/**
 * What every loaded ad offers: its price and the bid result, plus the listeners shared by the ad
 * kinds.
 */
public interface IFission {

    /** The ad's price (eCPM, in cents). */
    int getECpm();

    /** Tells the SDK the ad won the host's bidding at the given price. */
    void onBidSuccess(String price);

    interface VideoListener {
        void onVideoPlay();

        void onVideoPause();

        void onVideoContinuePlay();

        void onVideoComplete();

        void onVideoError(int code, String msg);
    }

    interface AppDownloadListener {
        void onDownloadStart();

        void onDownloadActive(long totalLength, long downloadedLength);

        void onDownloadPause(long totalLength, long downloadedLength);

        void onDownloadFail(int code, String message);

        void onDownloadFinish();

        void onInstall();
    }
}
