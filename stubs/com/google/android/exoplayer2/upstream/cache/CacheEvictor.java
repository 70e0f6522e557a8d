// Stand-in for ExoPlayer 2 (not served here): decides which cached files to drop.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface CacheEvictor {
    void onFileAdded(SimpleCache cache, File file);
}
