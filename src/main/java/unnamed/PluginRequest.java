package unnamed;

import android.content.Context;

/**
 * A request from a page to another plugin's view: who asks (request id and context) and which
 * plugin/view is wanted, with launch flags.
 */
public class PluginRequest {

    public final int requestId;
    public final Context context;
    public final int pluginId;
    public final int viewId;
    public final int flags;

    public PluginRequest(int requestId, Context context, int pluginId, int viewId, int flags) {
        this.requestId = requestId;
        this.context = context;
        this.pluginId = pluginId;
        this.viewId = viewId;
        this.flags = flags;
    }
}
