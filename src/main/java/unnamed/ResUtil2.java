/*
 * Static shortcuts that read strings, drawables, colors and resources from the context held by
 * PluginContextHolder, plus a layout inflater helper that takes its own context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ResUtil2 {
    public static String getFormattedString(int resId, Object... formatArgs) {
        return PluginContextHolder.getContext().getString(resId, formatArgs);
    }

    public static Drawable getDrawable2(int resId) {
        return PluginContextHolder.getContext().getDrawable(resId);
    }

    public static String getString(int resId) {
        // Gives the same result as getString2.
        return getString2(resId);
    }

    public static String getString2(int resId) {
        return PluginContextHolder.getContext().getString(resId);
    }

    public static Resources getResources2() {
        return PluginContextHolder.getContext().getResources();
    }

    public static int getColor2(final int i) {
        return PluginContextHolder.getContext().getResources().getColor(i);
    }

    public static View inflateView(Context context, int layoutId, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout parameters, and the caller must
        // add the returned view.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
