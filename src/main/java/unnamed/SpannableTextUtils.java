package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds marker texts with extra space between characters. The spacing is given as a fraction
 * of the text size: a space shrunk to that size is put after every character.
 */
public final class SpannableTextUtils {

    private SpannableTextUtils() {
    }

    public static CharSequence buildSpanned(Context context, String text, float spacing) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null || text.length() == 0) {
            return builder;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(c);
            if (i < text.length() - 1 && c != '\n' && text.charAt(i + 1) != '\n' && spacing > 0) {
                int start = builder.length();
                builder.append(' ');
                builder.setSpan(new RelativeSizeSpan(spacing), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static CharSequence buildTitle(Context context, String title, float spacing) {
        CharSequence spaced = buildSpanned(context, title, spacing);
        SpannableStringBuilder builder = new SpannableStringBuilder(spaced);
        if (builder.length() > 0) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
