package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the trip cards: regular and medium text, and the digit font of times and train
 * numbers (the bundled Manrope font when the app has it, else the medium system font).
 */
public class FontUtils {

    private static final String DIGIT_FONT = "fonts/manrope-semibold.otf";
    private static Typeface digitTypeface;

    public static Typeface getRegularTypeface(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getMediumTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static synchronized Typeface getTimeTypeface(Context context) {
        if (digitTypeface == null) {
            try {
                digitTypeface = Typeface.createFromAsset(context.getAssets(), DIGIT_FONT);
            } catch (RuntimeException e) {
                digitTypeface = getMediumTypeface(context);
            }
        }
        return digitTypeface;
    }

    public static Typeface getTrainNoTypeface(Context context) {
        return getTimeTypeface(context);
    }
}
