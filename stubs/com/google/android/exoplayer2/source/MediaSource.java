// Stand-in for ExoPlayer 2 (not served here): a source of media the player can prepare.
package com.google.android.exoplayer2.source;

import java.util.List;

public interface MediaSource {
    /** Adds the single-URI items of this source, in play order. */
    void collectItems(List<UriMediaSource> out);
}
