package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background worker thread for SDK tasks.
 */
public class ThreadManager {
    public static volatile ThreadManager instance;

    public HandlerThread workThread;
    public Handler workHandler;

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            workThread = new HandlerThread("geek-work");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
        return workHandler;
    }

    public Handler getWorkerHandler() {
        return getWorkHandler();
    }
}
