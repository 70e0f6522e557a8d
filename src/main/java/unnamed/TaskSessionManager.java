package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.server.back.BackForTaskService;

/**
 * Sessions of task-process clients known to the back service, and the calls they send. Calls are
 * handed to the listeners registered for a function id.
 */
public class TaskSessionManager {

    /** Handles one function called by a client. */
    public interface FunctionHandler {
        void onCall(int clientId, Bundle args, Bundle extra);
    }

    private static final TaskSessionManager INSTANCE = new TaskSessionManager();

    private final SparseArray<BackForTaskService.SessionCallback> sessions = new SparseArray<>();
    private final SparseArray<FunctionHandler> handlers = new SparseArray<>();

    public static TaskSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSession(int sessionId, BackForTaskService.SessionCallback callback) {
        sessions.put(sessionId, callback);
    }

    public synchronized void removeSession(int sessionId) {
        sessions.remove(sessionId);
    }

    public synchronized void setHandler(int functionId, FunctionHandler handler) {
        if (handler == null) {
            handlers.remove(functionId);
        } else {
            handlers.put(functionId, handler);
        }
    }

    /** Passes a call to the handler of its function; calls without a handler are logged and dropped. */
    public void dispatch(int clientId, int functionId, Bundle args, Bundle extra) {
        FunctionHandler handler;
        synchronized (this) {
            handler = handlers.get(functionId);
        }
        if (handler != null) {
            handler.onCall(clientId, args, extra);
        } else {
            Logger.w("TaskSessionManager", "no handler for function " + functionId + " from " + clientId);
        }
    }
}
