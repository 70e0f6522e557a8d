package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no Context of its own.
 * The application sets it with {@link #init(Context)}; before that it is looked up from the running process.
 */
public class AppContextHolder {

    /** Process start time in milliseconds, used as the base of relative log timestamps. */
    public static long mStartTime = System.currentTimeMillis();

    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        Context ctx = sContext;
        if (ctx == null) {
            Application app = currentApplication();
            if (app != null) {
                sContext = app;
                ctx = app;
            }
        }
        return ctx;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Application getApplication() {
        Context ctx = getAppContext();
        if (ctx instanceof Application) {
            return (Application) ctx;
        }
        return currentApplication();
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
