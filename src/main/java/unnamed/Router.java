package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telsalia.ilife.common.context.IContextDelegate;

/**
 * Opens pages by route path or by router link ("scheme://host/path?query").
 */
public class Router {

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    /** Opens a route link or path from the delegate's activity (or its context). */
    public void open(IContextDelegate host, String url) {
        Context ctx = host.getActivity() != null ? host.getActivity() : host.getContext();
        new RouteParams().open(ctx, url);
    }

    /** Opens a route with the given extras. */
    public void navigate(Activity activity, Bundle extras, String url) {
        RouteParams params = new RouteParams();
        if (extras != null) {
            params.getBundle().putAll(extras);
        }
        params.open(activity, url);
    }

    public static void openUrl(Context context, String url, RouteRequest request) {
        (request != null ? request : new RouteRequest()).open(context, url);
    }

    public static void openPath(Context context, String path) {
        new RouteParams().open(context, path);
    }
}
