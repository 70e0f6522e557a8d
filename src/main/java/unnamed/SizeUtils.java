package unnamed;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the current display.
 */
public class SizeUtils {

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
