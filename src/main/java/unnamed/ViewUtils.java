package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

/**
 * Sizes and the number fonts of the trip and share views.
 */
public class ViewUtils {

    private static final String TIME_FONT = "fonts/manrope-semibold.otf";
    private static final String TRAIN_NUMBER_FONT = "fonts/manrope-medium.otf";
    private static Typeface timeTypeface;
    private static Typeface trainNumberTypeface;

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * density(context));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    private static float density(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
    }

    /** The font of departure and arrival times; the bold system font when the asset is missing. */
    public static synchronized Typeface getTimeTypeface(Context context) {
        if (timeTypeface == null) {
            timeTypeface = load(context, TIME_FONT);
        }
        return timeTypeface;
    }

    /** The font of train numbers; the bold system font when the asset is missing. */
    public static synchronized Typeface getTrainNumberTypeface(Context context) {
        if (trainNumberTypeface == null) {
            trainNumberTypeface = load(context, TRAIN_NUMBER_FONT);
        }
        return trainNumberTypeface;
    }

    private static Typeface load(Context context, String asset) {
        try {
            return Typeface.createFromAsset(context.getAssets(), asset);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT_BOLD;
        }
    }
}
