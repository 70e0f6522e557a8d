// Stand-in for AndroidX MultiDexApplication (not served here): the runtime loads every dex itself, so install has nothing to do.
package androidx.multidex;

import android.app.Application;
import android.content.Context;

public class MultiDexApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
