// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

/** Buffering start and end that are not counted in the statistics. */
public interface OnNoTrackLoadingStatusListener {
    default void onNoTrackStartLoading() {
    }

    default void onNoTrackEndLoading() {
    }
}
