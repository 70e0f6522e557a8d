package unnamed;

import android.content.Context;

/**
 * Shows short toasts (see {@link ToastHelper}).
 */
public class ToastUtils {

    public static void show(Context context, int resId) {
        ToastHelper.show(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        ToastHelper.show(context, text);
    }
}
