package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes HTTP data sources that send the given user agent and request headers.
 */
public class ExoDataSourceFactory implements DataSource.Factory {
    public static final int TIMEOUT_MILLIS = 8000;

    public final Context context;
    public final PluginHost host;
    public final String userAgent;
    public final Map<String, Object> requestHeaders;

    public ExoDataSourceFactory(Context context, PluginHost host, String userAgent, Map<String, Object> requestHeaders) {
        this.context = context;
        this.host = host;
        this.userAgent = userAgent;
        this.requestHeaders = requestHeaders == null ? new HashMap<>() : new HashMap<>(requestHeaders);
    }

    @Override
    public DataSource createDataSource() {
        DefaultHttpDataSource source = new DefaultHttpDataSource(userAgent, TIMEOUT_MILLIS, TIMEOUT_MILLIS, true, null);
        for (Map.Entry<String, Object> header : requestHeaders.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                source.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        return source;
    }
}
