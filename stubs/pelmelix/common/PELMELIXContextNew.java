// Stand-in for the PELMELIX (TMS) security SDK (not served here): the members this app calls; the Wi-Fi detector never finds an attack.
package pelmelix.common;

import android.content.Context;

public final class PELMELIXContextNew {
    private static TccFunc sTccFunc;
    private static boolean sLogEnable;
    private static Context sContext;

    private PELMELIXContextNew() {
    }

    public static void setTccFunc(TccFunc func) {
        sTccFunc = func;
    }

    public static TccFunc getTccFunc() {
        return sTccFunc;
    }

    public static void setPELMELIXLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static boolean isPELMELIXLogEnable() {
        return sLogEnable;
    }

    public static synchronized boolean init(Context context) {
        if (context == null) {
            return false;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }

    public static synchronized Context getApplicationContext() {
        return sContext;
    }
}
