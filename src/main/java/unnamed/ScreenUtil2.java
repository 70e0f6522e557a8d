package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size values (in pixels) and the ids used by the splash screen.
 */
public class ScreenUtil2 {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static int screenWidth = METRICS.widthPixels;
    public static int screenHeight = METRICS.heightPixels;
    /** Width of a dialog: the screen width less 16dp on each side. */
    public static int DIALOG_WIDTH = METRICS.widthPixels - Math.round(32 * METRICS.density);
    /** A dialog that spans the whole screen width. */
    public static int fullWidth = METRICS.widthPixels;

    /** Width and height (pixels) asked of the splash ad: the whole screen. */
    public static int splashAppId = METRICS.widthPixels;
    public static int splashPosId = METRICS.heightPixels;

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : Math.round(24 * res.getDisplayMetrics().density);
    }

    /** Describes the screen: size in pixels, density and dpi. */
    public static String getScreenInfo() {
        return "width=" + METRICS.widthPixels + ", height=" + METRICS.heightPixels
                + ", density=" + METRICS.density + ", dpi=" + METRICS.densityDpi;
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : METRICS;
    }
}
