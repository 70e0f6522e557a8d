// Stand-in for the PELMELIX (TMS) security SDK (not served here): the members this app calls; the Wi-Fi detector never finds an attack.
package pelmelix.common;

import android.content.Context;

public final class PELMELIXContext {
    private static Context sContext;

    private PELMELIXContext() {
    }

    public static synchronized boolean init(Context context) {
        if (context == null) {
            return false;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }

    public static synchronized boolean isInit() {
        return sContext != null;
    }

    public static synchronized Context getApplicationContext() {
        return sContext;
    }

    public static synchronized Context getApplicaionContext() {
        return sContext;
    }
}
