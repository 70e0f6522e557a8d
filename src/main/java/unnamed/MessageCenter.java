package unnamed;

import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The back process's message centre: listeners registered per message id.
 */
public class MessageCenter {

    /** Receives the messages of the ids it was registered for. */
    public interface Listener {
        void onMessage(int id, Intent param);
    }

    private final SparseArray<List<Listener>> listeners = new SparseArray<>();

    /** Registers the listener for one message id; registering it again for the same id does nothing. */
    public synchronized void register(int id, Listener listener) {
        List<Listener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }
}
