package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

/**
 * Whether the device is in use (screen on), and since when.
 */
public class BackStateManager {

    private static final BackStateManager INSTANCE = new BackStateManager();
    private boolean active = true;
    private long changedAt = SystemClock.elapsedRealtime();

    public static BackStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            changedAt = SystemClock.elapsedRealtime();
        }
        Logger.i("BackStateManager", "active=" + active + " since " + changedAt);
    }

    /** Reads the state again from the power manager. */
    public void update() {
        Context context = AppContextProvider.getAppContext();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            setActive(pm.isInteractive());
        }
    }
}
