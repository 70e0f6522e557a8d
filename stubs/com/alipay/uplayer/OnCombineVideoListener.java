// Stand-in for the Alipay/Youku uplayer media core (not served here): the members this app calls.
package com.alipay.uplayer;

public interface OnCombineVideoListener {
    void onCombineProgress(int gopProcessedCount);

    void onCombineVideoFinish();

    void onCombineError(int errorCode);
}
