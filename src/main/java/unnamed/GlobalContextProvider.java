package unnamed;

import android.content.Context;

import com.telsalia.ilife.framework.common.AppHolder;

/**
 * The application context for code that has no context of its own.
 */
public class GlobalContextProvider {

    public static Context getApplicationContext() {
        return AppHolder.getContext();
    }
}
