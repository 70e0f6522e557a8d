package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-scene values kept by scene id until the scene is left.
 */
public class SceneTimerStore {

    private static volatile SceneTimerStore instance;

    private final Map<String, Long> values = new HashMap<>();

    public static SceneTimerStore getInstance() {
        if (instance == null) {
            synchronized (SceneTimerStore.class) {
                if (instance == null) {
                    instance = new SceneTimerStore();
                }
            }
        }
        return instance;
    }

    public synchronized void put(String id, long value) {
        values.put(id, value);
    }

    public synchronized Long get(String id) {
        return values.get(id);
    }

    public synchronized void remove(String id) {
        values.remove(id);
    }
}
