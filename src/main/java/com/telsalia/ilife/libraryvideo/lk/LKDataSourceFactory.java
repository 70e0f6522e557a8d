/*
 * Creates LKDataSource instances, each wrapping a fresh upstream from baseDataSourceFactory. The
 * two shorter constructors fall back to a DefaultHttpDataSourceFactory built from the user agent
 * and listener. Only the application context is kept.
 */
package com.telsalia.ilife.libraryvideo.lk;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

public class LKDataSourceFactory implements DataSource.Factory {

    public final Context context;
    public final TransferListener listener;

    public final DataSource.Factory baseDataSourceFactory;

    public LKDataSourceFactory(Context context, String userAgent) {
        this(context, userAgent, null);
    }

    public LKDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this(context, listener, new DefaultHttpDataSourceFactory(userAgent, listener));
    }

    public LKDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public LKDataSource createDataSource() {
        // Each call returns a new LKDataSource, so mEncryptData, the header buffer and offset
        // belong to that source alone.
        return new LKDataSource(context, listener, baseDataSourceFactory.createDataSource());
    }
}
