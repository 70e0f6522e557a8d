package wo.game.zhui.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ActivityChecker {

    /** True while the activity can still show windows: not null, not finishing, not destroyed. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of a video shown at the given width with the given width/height ratio, capped at
     * maxHeight. A ratio of 0 or less gives the 16:9 height.
     */
    public static int calcVideoHeight(int width, float ratio, int maxHeight) {
        float r = ratio > 0 && !Float.isInfinite(ratio) && !Float.isNaN(ratio) ? ratio : 16f / 9f;
        int height = (int) (width / r);
        return maxHeight > 0 ? Math.min(height, maxHeight) : height;
    }
}
