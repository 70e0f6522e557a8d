package unnamed;

import android.content.Context;

import com.telsalia.ilife.framework.common.AppHolder;

/**
 * Access to the application context for code outside a component.
 */
public class AppContextAccess {
    public static Context getApplicationContext() {
        return AppHolder.getContext();
    }
}
