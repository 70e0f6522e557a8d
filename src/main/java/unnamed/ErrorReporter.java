package unnamed;

import android.util.Log;

/**
 * Collects exceptions caught inside the geek SDK. They are logged with their stack trace and
 * the last one is kept for diagnostics; they are never rethrown.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "GeekError";

    private static volatile ErrorReporter instance;

    private volatile Throwable lastError;

    private int errorCount;

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    public void report(Throwable error) {
        if (error == null) {
            return;
        }
        synchronized (this) {
            lastError = error;
            errorCount++;
        }
        Log.w(TAG, "caught error", error);
    }

    public void reportError(Throwable error) {
        report(error);
    }

    /** Worker threads of the SDK hand their uncaught errors here instead of crashing the app. */
    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        report(error);
    }

    public Throwable getLastError() {
        return lastError;
    }

    public synchronized int getErrorCount() {
        return errorCount;
    }
}
