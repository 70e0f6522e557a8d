package unnamed;

import android.view.View;
import android.webkit.WebView;

public final class WebViewUtils {

    private WebViewUtils() {
    }

    /** The url the given web view shows, or "" when the view is not a WebView or has none. */
    public static String getUrl(View view) {
        if (view instanceof WebView) {
            String url = ((WebView) view).getUrl();
            return url == null ? "" : url;
        }
        return "";
    }
}
