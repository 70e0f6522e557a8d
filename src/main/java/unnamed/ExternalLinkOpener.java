package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opens a link from guide and web pages: http(s) links in the browser, anything else as an
 * in-app route.
 */
public final class ExternalLinkOpener {

    private ExternalLinkOpener() {
    }

    /** The title is what the caller would show for the link; the browser shows its own. */
    public static void open(Context context, String url, String title) {
        if (context == null || isEmpty(url)) {
            return;
        }
        ActivityJumper.openUrl(context, url.trim());
    }

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }
}
