package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * dp conversion, colors and the number fonts used by trip views.
 */
public class DensityHelper {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(Context context, int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    public static Typeface getTimeTypeface(Context context) {
        return ViewUtil.numberTypeface(context);
    }

    public static Typeface getTrainTypeface(Context context) {
        return ViewUtil.numberTypeface(context);
    }
}
