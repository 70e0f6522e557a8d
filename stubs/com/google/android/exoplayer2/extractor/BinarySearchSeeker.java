// Stand-in for ExoPlayer 2 (not served here): the timestamp-seeker type of the binary-search seeker.
package com.google.android.exoplayer2.extractor;

public abstract class BinarySearchSeeker {
    public interface TimestampSeeker {
        default void onSeekFinished() {
        }
    }
}
