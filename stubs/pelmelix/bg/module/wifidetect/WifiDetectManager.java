// Stand-in for the PELMELIX (TMS) security SDK (not served here): the members this app calls; the Wi-Fi detector never finds an attack.
package pelmelix.bg.module.wifidetect;

import android.os.Handler;
import android.os.Looper;

public class WifiDetectManager {
    /** Result code for a network where no attack was found. */
    public static final int RESULT_SAFE = 0;

    public int detectARPNoRoot() {
        return RESULT_SAFE;
    }

    public int detectSSLStrip() {
        return RESULT_SAFE;
    }

    /** Reports a safe result after the given delay, on the main thread. */
    public void detectDnsAndPhishing(final IWifiDetectListener listener, long delayMs) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onResult(RESULT_SAFE), Math.max(0, delayMs));
    }
}
