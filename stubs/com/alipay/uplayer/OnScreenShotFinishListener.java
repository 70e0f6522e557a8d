// Stand-in for the Alipay/Youku uplayer media core (not served here): the members this app calls.
package com.alipay.uplayer;

public interface OnScreenShotFinishListener {
    void onScreenShotFinished();

    void onScreenShotError(int errorCode);

    void onScreenShotProgress(int currPercent);

    void onPreviewChange(Object mpegTSPreview);

    void onPreviewEnd();
}
