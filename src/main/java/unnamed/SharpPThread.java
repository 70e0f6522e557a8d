package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The one background thread on which SharpP frames are decoded.
 */
public final class SharpPThread {

    private static volatile SharpPThread instance;

    private final HandlerThread thread;

    private SharpPThread() {
        thread = new HandlerThread("SharpPThread");
        thread.start();
    }

    public static SharpPThread getInstance() {
        if (instance == null) {
            synchronized (SharpPThread.class) {
                if (instance == null) {
                    instance = new SharpPThread();
                }
            }
        }
        return instance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }
}
