package unnamed;

import android.content.res.Resources;

/**
 * Size of the screen in pixels.
 */
public class ScreenMetrics {

    public static int mScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int mScreenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
}
