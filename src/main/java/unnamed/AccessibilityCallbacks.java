/*
 * Nested contracts and a data holder with no logic of their own: a listener that receives
 * accessibility events, a callback with start, progress and finish hooks, a settings record, and
 * two matching sets of state numbers 0 to 4.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

public class AccessibilityCallbacks {
    public interface KeyConstants {
        String KEY_PREFERENCE = "key.c.u.a";
    }
    
    public static class Settings2 {
        public String tag = null;
        public int mode = -1;
        public int retryCount = 0;
        public String label;
        public long lastTimestamp = -1L;
        
        public Settings2() {
        }
    }
    
    public abstract static class UiEventListener {
        public abstract void onUiEvent(AccessibilityEvent event);
    }
    
    public abstract static class EventCallback {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
        public static final int STATE_4 = 4;
        
        public abstract void onFinish();
        
        /**
         * The STATE constants here equal those in EventTypes, so a state passed to onProgress
         * matches either set.
         */
        public abstract void onProgress(final int state, final int progress);
        
        public abstract void onStart();
    }
    
    public interface EventTypes {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
    }
}
