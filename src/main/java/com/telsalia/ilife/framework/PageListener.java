package com.telsalia.ilife.framework;

import android.app.Activity;

/**
 * Page lifecycle hooks the host app registers through FrameworkConfg.init; every base activity
 * reports to it.
 */
public interface PageListener {
    void attachBaseContext(Activity activity);

    void onActivityStarted(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onActivityDestroyed(Activity activity);
}
