package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens pages by route path, and web links.
 */
public class ActivityJumper {

    public static void jump(Context context, String path) {
        new RouteParams().navigate(context, path);
    }

    public static void jump(Context context, String path, int requestCode) {
        new RouteParams().navigate(context, path, requestCode);
    }

    public static void jump(Context context, String path, RouteParams params) {
        (params != null ? params : new RouteParams()).navigate(context, path);
    }

    public static void jumpTo(Context context, String path) {
        jump(context, path);
    }

    public static void open(Context context, String path) {
        jump(context, path);
    }

    /** Opens an http(s) link in the browser; anything else is taken as a route path. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                Logger.e("ActivityJumper", "cannot open " + url, e);
            }
        } else {
            jump(context, url);
        }
    }
}
