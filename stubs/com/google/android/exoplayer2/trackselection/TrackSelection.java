// Stand-in for ExoPlayer 2 (not served here): a selection of tracks, made by a factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
