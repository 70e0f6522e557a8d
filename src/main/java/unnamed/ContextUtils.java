package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Context and resource helpers used by the UI components.
 */
public class ContextUtils {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    /** Screen width in pixels. */
    public static int screenWidth = METRICS.widthPixels;

    /** Width used for dialogs: the screen width less 16dp on each side. */
    public static int dialogWidth = METRICS.widthPixels - Math.round(32 * METRICS.density);

    /** Whether title bars are made taller to sit below a translucent status bar. */
    public static boolean adjustTitleHeight = android.os.Build.VERSION.SDK_INT >= 19;

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public static Resources getResources(Context context) {
        Context ctx = context != null ? context : getAppContext();
        return ctx != null ? ctx.getResources() : Resources.getSystem();
    }

    public static String getString(Context context, int resId) {
        return getResources(context).getString(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return getResources(context).getDrawable(resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return getResources(context).getColor(resId);
    }

    public static int loadColor(Context context, int resId) {
        return getColor(context, resId);
    }

    public static ColorDrawable getColorDrawable(Context context, int colorResId) {
        return new ColorDrawable(getColor(context, colorResId));
    }

    public static View inflate(int layoutId, ViewGroup root) {
        return LayoutInflater.from(getAppContext()).inflate(layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static void setTextAppearance(Context context, TextView view, int styleId) {
        view.setTextAppearance(context, styleId);
    }

    public static void applyStyle(Context context, TextView view, int styleId) {
        setTextAppearance(context, view, styleId);
    }

    public static void setButtonDrawable(CompoundButton button, int resId) {
        button.setButtonDrawable(getDrawable(button.getContext(), resId));
    }

    public static void setBackground(View view, int resId) {
        view.setBackgroundDrawable(getDrawable(view.getContext(), resId));
    }

    public static int getStatusBarHeight() {
        Resources res = getResources(null);
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : Math.round(24 * res.getDisplayMetrics().density);
    }
}
