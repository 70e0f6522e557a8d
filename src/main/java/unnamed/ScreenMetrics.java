package unnamed;

import android.content.res.Resources;

/** The screen's size in pixels. */
public class ScreenMetrics {
    public static int mScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
