package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Strings of the app's resources and view look-ups.
 */
public class ResourceFormatter {

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public static String getString(int resId) {
        return ResHelper.getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return ResHelper.getResources().getString(resId, formatArgs);
    }

    public static View findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
