package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Gives access to the application context and a main-thread handler.
 */
public class AppContextProvider {

    private static volatile Handler sHandler;

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public static Handler getHandler() {
        if (sHandler == null) {
            synchronized (AppContextProvider.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }
}
