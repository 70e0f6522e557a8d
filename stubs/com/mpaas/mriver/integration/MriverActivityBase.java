// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration;

import android.app.Activity;

/** Host activity for mini-programs; the container engine is not rebuilt here, so it shows nothing. */
public class MriverActivityBase extends Activity {

    /** Entry used in the main process. */
    public static class Main extends MriverActivityBase {
    }

    /** Entry used in the tiny (lite) process. */
    public static class Lite extends MriverActivityBase {
    }

    /** Keep-alive slots: one class per kept app. */
    public static class SingletonActivity1 extends MriverActivityBase {
    }

    public static class SingletonActivity2 extends MriverActivityBase {
    }

    public static class SingletonActivity3 extends MriverActivityBase {
    }

    public static class SingletonActivity4 extends MriverActivityBase {
    }

    public static class SingletonActivity5 extends MriverActivityBase {
    }
}
