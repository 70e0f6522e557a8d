package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/**
 * Drawable helpers.
 */
public class DrawableUtils {

    /** A drawable filled with the given color resource. */
    public static ColorDrawable getColorDrawable(Context context, int colorRes) {
        return new ColorDrawable(context.getResources().getColor(colorRes, context.getTheme()));
    }
}
