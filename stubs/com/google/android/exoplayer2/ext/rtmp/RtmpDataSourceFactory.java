// Stand-in for the ExoPlayer 2 RTMP extension (not served here; it loads the native librtmp): no RTMP reader, the served
// HTTP source it hands out refuses rtmp URIs, so such a stream ends in the player's source error.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {
    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource(null, 8000, 8000, false, null);
    }
}
