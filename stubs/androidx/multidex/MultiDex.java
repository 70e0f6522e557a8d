// Stand-in for AndroidX MultiDex (not served here): ART loads all dex files natively, so install is a no-op.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
