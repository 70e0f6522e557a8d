package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Map;

/**
 * Makes the ExoPlayer data source factories the video modules load media through.
 */
public interface DataSourceFactoryProvider {
    DataSource.Factory createDataSourceFactory(Context context, PluginHost host, String userAgent, Map<String, Object> requestHeaders);
}
