// Stand-in for ExoPlayer 2 (not served here): a cache evictor that never evicts.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class NoOpCacheEvictor implements CacheEvictor {
    @Override
    public void onFileAdded(SimpleCache cache, File file) {
    }
}
