package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Opens a native page of a plugin by its view id: the host app's launch activity is started with
 * the plugin id, the view id and the page's extras, and the host shows the page.
 */
public final class PageRouter {

    public static final String EXTRA_PLUGIN_ID = "extra_plugin_id";
    public static final String EXTRA_VIEW_ID = "extra_view_id";
    private static final String TAG = "PageRouter";

    private PageRouter() {
    }

    /** False when the host package has no launch activity. */
    public static boolean openView(Context context, String pluginId, String hostPackage, int viewId, Bundle extras) {
        if (context == null) {
            return false;
        }
        String pkg = hostPackage == null ? context.getPackageName() : hostPackage;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent == null) {
            CRGTLog.e(TAG, "no launch activity for " + pkg);
            return false;
        }
        intent.putExtra(EXTRA_PLUGIN_ID, pluginId);
        intent.putExtra(EXTRA_VIEW_ID, viewId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CRGTLog.e(TAG, "open view " + viewId + " failed: " + e);
            return false;
        }
    }
}
