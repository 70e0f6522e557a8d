package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks a plugin to open one of its views: the h5-to-plugin broadcast of the view's id
 * ({@link PluginRouter#getPluginAction}), carrying the plugin's id and the view's extras.
 */
public final class PluginNavigator {

    private PluginNavigator() {
    }

    public static void gotoView(Context context, String pluginId, String packageName, int viewId, Bundle extra) {
        Intent intent = new Intent(PluginRouter.getPluginAction(viewId));
        intent.setPackage(packageName);
        intent.putExtra(PluginRouter.PluginExtraKeys.KEY_PLUGIN_ID, pluginId);
        if (extra != null) {
            intent.putExtra(PluginRouter.PluginExtraKeys.KEY_EXTRA_PARAMS, extra);
        }
        context.sendBroadcast(intent);
    }
}
