package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Strings and layouts of the app's resources.
 */
public class ResUtil {

    public static String getString(int resId) {
        return ResHelper.getResources().getString(resId);
    }

    /** Same as {@link #getString(int)}. */
    public static String getString2(int resId) {
        return getString(resId);
    }

    public static View inflateView(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
