// Stand-in for ExoPlayer 2 (not served here): picks tracks for the player.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
