// Stand-in for the ExoPlayer 2 RTMP extension (not served here): the platform player opens rtmp URIs itself.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {
    @Override
    public DataSource createDataSource() {
        // No RTMP reader here; SimpleExoPlayer hands rtmp URIs straight to MediaPlayer.
        return new DefaultHttpDataSource(null, 8000, 8000, false, null);
    }
}
