package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the display metrics.
 */
public class ScreenInfo {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static int screenWidth = METRICS.widthPixels;
    public static int mScreenWidth = METRICS.widthPixels;
    public static int mScreenHeight = METRICS.heightPixels;
}
