package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.telsalia.trip.tripcard.util.FontUtil;

/**
 * View helpers: visibility changes, dp conversion and the number fonts of trip cards.
 */
public class ViewUtil {

    private static Typeface sNumberTypeface;

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Font for departure/arrival times. */
    public static Typeface getTimeTypeface(Context context) {
        return numberTypeface(context);
    }

    /** Font for train numbers. */
    public static Typeface getTrainNumberTypeface(Context context) {
        return numberTypeface(context);
    }

    static synchronized Typeface numberTypeface(Context context) {
        if (sNumberTypeface == null) {
            try {
                sNumberTypeface = FontUtil.getManropeSemibold(context.getApplicationContext());
            } catch (RuntimeException e) {
                sNumberTypeface = Typeface.DEFAULT_BOLD;
            }
        }
        return sNumberTypeface;
    }
}
