package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Creates TextViews with the app's named text styles (e.g. "c_black", "e_white").
 */
public class TextViews {

    private static final int DISABLED_COLOR = 0xFFB2B2B2;

    private static Context context() {
        return AppContextHolder.getAppContext();
    }

    /** A TextView with the text appearance of the style of the given name, when it exists. */
    public static TextView createStyledTextView(String styleName) {
        Context ctx = context();
        TextView view = new TextView(ctx);
        int id = ctx.getResources().getIdentifier(styleName, "style", ctx.getPackageName());
        if (id != 0) {
            view.setTextAppearance(ctx, id);
        }
        return view;
    }

    public static TextView createTextView(String styleName) {
        return createStyledTextView(styleName);
    }

    public static TextView createDisabledTextView() {
        TextView view = new TextView(context());
        view.setTextColor(DISABLED_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    public static TextView createDisabledNormalTextView() {
        return createDisabledTextView();
    }

    public static TextView createDisabledLargeTextView() {
        TextView view = createDisabledTextView();
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        return view;
    }

    /** A one-line TextView that ends with "..." when the text is too long. */
    public static TextView createSingleLine() {
        TextView view = new TextView(context());
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }
}
