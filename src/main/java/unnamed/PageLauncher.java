package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.router.CRGTRouter;

/**
 * Opens a page given by URL (in the web container) or by app route.
 */
public final class PageLauncher {

    private PageLauncher() {
    }

    /** extras are not used for web pages. */
    public static void launch(Context context, String target, Bundle extras) {
        if (context == null || target == null || target.isEmpty()) {
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            WebBrowserModule.getInstance().launchPage(context, target);
        } else {
            CRGTRouter.to(context, target, null);
        }
    }
}
