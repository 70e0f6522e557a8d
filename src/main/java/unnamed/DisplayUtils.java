package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversions with the display metrics.
 */
public class DisplayUtils {

    private static float density(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
    }

    public static float dpToPixel(float dp) {
        return dp * density(null);
    }

    public static int dp2px(float dp) {
        return (int) (dp * density(null) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }
}
