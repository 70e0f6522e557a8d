package unnamed;

import android.content.Context;

import com.telsalia.ilife.common.router.CRGTRouter;

/**
 * Follows a route the server sent (app path, crgt:// or web link) through the app router.
 */
public final class RouteNavigator {

    private RouteNavigator() {
    }

    public static void navigate(Context context, String route) {
        if (context == null || route == null || route.isEmpty()) {
            return;
        }
        CRGTRouter.to(context, route, null);
    }
}
