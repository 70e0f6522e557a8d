package unnamed;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display metrics.
 */
public class DensityUtil {

    public static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return (int) (dpToPixel(dp) + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
