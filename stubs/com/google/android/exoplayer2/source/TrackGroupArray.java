// Stand-in for ExoPlayer 2 (not served here): the track groups of a source (none are exposed here).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public final int length = 0;
}
