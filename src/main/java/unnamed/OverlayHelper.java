package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether a dialog should show as an overlay window: only when the app may draw over other apps.
 */
public class OverlayHelper {

    public static boolean shouldUseOverlay(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }
}
