package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Splash ad and first-run guide flags: a splash ad shows at most once per interval, and the guide
 * once.
 */
public class AdPreferences {

    /** Shortest time between two splash ads. */
    public static final long SPLASH_GAP_MS = 2 * 60 * 1000L;

    private static SharedPreferences sp() {
        return AppContextHolder.getAppContext().getSharedPreferences("splash_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isAdEnabled() {
        return System.currentTimeMillis() - sp().getLong("ad_last_shown", 0L) > SPLASH_GAP_MS;
    }

    public static void onAdShown() {
        sp().edit().putLong("ad_last_shown", System.currentTimeMillis()).apply();
    }

    public static boolean isGuideShown() {
        return sp().getBoolean("guide_shown", false);
    }

    public static void setGuideShown(boolean shown) {
        sp().edit().putBoolean("guide_shown", shown).apply();
    }
}
