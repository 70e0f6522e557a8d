package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Status bar helpers: its height, and dark or light icons over it.
 */
public class StatusBarUtil {

    /** Status bar height in pixels, or 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark icons, for a light status bar background. */
    public static void setLightStatusBar(Activity activity) {
        setLightIcons(activity, false);
    }

    /** Light icons, for a dark status bar background. */
    public static void setDarkStatusBar(Activity activity) {
        setLightIcons(activity, true);
    }

    private static void setLightIcons(Activity activity, boolean lightIcons) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightIcons) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
