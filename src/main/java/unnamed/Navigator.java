package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a page by its page name (e.g. "Discover") through the route registered for it. A page
 * with no registered route is not opened.
 */
public class Navigator {

    private static final Navigator INSTANCE = new Navigator();

    private final Map<String, String> routes = new HashMap<>();

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String pageName, String routePath) {
        routes.put(pageName, routePath);
    }

    public void navigate(Context context, Bundle extras, String pageName) {
        String path;
        synchronized (this) {
            path = routes.get(pageName);
        }
        if (path == null) {
            Logger.w("Navigator", "no route for page " + pageName);
            return;
        }
        RouteParams params = new RouteParams();
        if (extras != null) {
            params.getBundle().putAll(extras);
        }
        params.open(context, path);
    }
}
