package com.telsalia.ilife;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/** The host ends the app as a device does: without Application.onTerminate, which devices never call. */
@Implements(MainApplication.class)
public class ShadowMainApplication extends ShadowApplication {
    @Implementation
    protected void onTerminate() {
    }
}
