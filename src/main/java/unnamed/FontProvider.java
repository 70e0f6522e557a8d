package unnamed;

import android.graphics.Typeface;

/**
 * Typeface for the big figures of guide pages: a condensed bold face, created once.
 */
public final class FontProvider {

    private static Typeface sTypeface;

    private FontProvider() {
    }

    public static synchronized Typeface getTypeface() {
        if (sTypeface == null) {
            sTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return sTypeface;
    }
}
