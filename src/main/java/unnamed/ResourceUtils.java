package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** A drawable filled with the color resource colorRes. */
    public static Drawable getColorDrawable(Context context, int colorRes) {
        return new ColorDrawable(context.getResources().getColor(colorRes, context.getTheme()));
    }
}
