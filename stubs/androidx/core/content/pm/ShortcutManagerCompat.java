// Stand-in for AndroidX ShortcutManagerCompat (not served here): pins shortcuts through the framework ShortcutManager.
package androidx.core.content.pm;

import android.content.Context;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;
import android.os.Build;

public class ShortcutManagerCompat {
    private ShortcutManagerCompat() {
    }

    public static boolean isRequestPinShortcutSupported(Context context) {
        if (Build.VERSION.SDK_INT < 26) return false;
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        return sm != null && sm.isRequestPinShortcutSupported();
    }

    public static boolean requestPinShortcut(Context context, ShortcutInfoCompat shortcut, IntentSender callback) {
        if (Build.VERSION.SDK_INT < 26) return false;
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        return sm != null && sm.requestPinShortcut(shortcut.toShortcutInfo(), callback);
    }
}
