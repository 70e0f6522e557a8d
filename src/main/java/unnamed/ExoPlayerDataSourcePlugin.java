/*
 * Lets a plugin host obtain a data source factory. It lists itself only under the factory provider
 * interface. It builds an ExoDataSourceFactory from the context, host, string and map it is given,
 * and passes its create and destroy events to PluginLifecycle.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExoPlayerDataSourcePlugin implements ExportProvider, DataSourceFactoryProvider {
    @Override
    public DataSource.Factory createDataSourceFactory(Context context, PluginHost host, String s, Map<String, Object> map) {
        return new ExoDataSourceFactory(context, host, s, map);
    }

    @Override
    public List<Class> getExportedInterfaces() {
        // ExportProvider is not listed, so the host sees only the factory provider interface.
        return Collections.singletonList(DataSourceFactoryProvider.class);
    }

    @Override
    public void onCreate(PluginHost host) {
        PluginLifecycle.onPluginCreate(this, host);
    }

    @Override
    public void onDestroy() {
        PluginLifecycle.onPluginDestroy(this);
    }
}
