package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Data amounts as text ("300MB", "1.5GB") and their styling: the number large, the unit small.
 */
public class ThroughputFormatter {

    public static String formatThroughput(int mb) {
        if (mb < 1024) {
            return mb + "MB";
        }
        String gb = String.format(java.util.Locale.US, "%.1f", mb / 1024f);
        return (gb.endsWith(".0") ? gb.substring(0, gb.length() - 2) : gb) + "GB";
    }

    public static String textOf(TextView tv) {
        return tv == null || tv.getText() == null ? "" : tv.getText().toString();
    }

    /** Shows the number of the text at numberDp and its unit (the trailing letters) at unitDp. */
    public static void applyStyle(TextView tv, String text, int numberDp, int unitDp) {
        int unit = text.length();
        while (unit > 0 && Character.isLetter(text.charAt(unit - 1))) {
            unit--;
        }
        SpannableString s = new SpannableString(text);
        s.setSpan(new AbsoluteSizeSpan(numberDp, true), 0, unit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(unitDp, true), unit, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(s);
    }

    /** Colours the text from start to end (a negative end: to the end of the text); nothing when start is negative. */
    public static void highlight(TextView tv, int start, int end) {
        CharSequence text = tv.getText();
        int stop = end < 0 ? text.length() : Math.min(end, text.length());
        if (start < 0 || start >= stop) {
            return;
        }
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A00")), start, stop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(s);
    }
}
