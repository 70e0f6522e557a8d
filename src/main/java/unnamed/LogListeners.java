package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LogListeners {
    public static volatile LogListeners instance;

    public List<LogListener> listeners = new ArrayList<>();

    public static LogListeners getInstance() {
        if (instance == null) {
            synchronized (LogListeners.class) {
                if (instance == null) {
                    instance = new LogListeners();
                }
            }
        }
        return instance;
    }

    /**
     * The list is copied once, so listeners added during a dispatch are not called. Null entries are
     * skipped.
     */
    public void dispatch(String msg) {
        List<LogListener> snapshot = new ArrayList<>(listeners);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            LogListener listener = snapshot.get(i);
            if (listener != null) {
                listener.onLog(msg);
            }
        }
    }

}
