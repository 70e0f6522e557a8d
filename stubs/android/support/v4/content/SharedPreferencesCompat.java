// Stand-in for the legacy support SharedPreferencesCompat (not served here): applies editor changes asynchronously.
package android.support.v4.content;

import android.content.SharedPreferences;

public final class SharedPreferencesCompat {
    private SharedPreferencesCompat() {
    }

    public static final class EditorCompat {
        private static EditorCompat sInstance;

        private EditorCompat() {
        }

        public static synchronized EditorCompat getInstance() {
            if (sInstance == null) sInstance = new EditorCompat();
            return sInstance;
        }

        public void apply(SharedPreferences.Editor editor) {
            editor.apply();
        }
    }
}
