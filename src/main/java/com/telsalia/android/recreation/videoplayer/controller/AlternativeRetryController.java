/*
 * Counts retries; isRetryCountExceed reports true as soon as one retry has been recorded, until
 * reset sets the count back to zero.
 */
package com.telsalia.android.recreation.videoplayer.controller;

public class AlternativeRetryController {

    public int mRetryCount;

    public void increaseRetryCount() {
        mRetryCount ++;
    }

    public boolean isRetryCountExceed() {
        if (mRetryCount > 0) {
            return true;
        }

        return false;
    }

    public void reset() {
        mRetryCount = 0;
    }

}
