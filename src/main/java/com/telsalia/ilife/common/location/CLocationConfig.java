/*
 * Holds one process-wide Context: it is set by init and read by getContext, and stays null until
 * init runs.
 */
package com.telsalia.ilife.common.location;

import android.content.Context;

public class CLocationConfig {

    public static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

}
