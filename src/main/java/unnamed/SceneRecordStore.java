package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-scene values kept by scene id until the scene is left.
 */
public class SceneRecordStore {

    private static volatile SceneRecordStore instance;

    private final Map<String, Long> values = new HashMap<>();

    public static SceneRecordStore getInstance() {
        if (instance == null) {
            synchronized (SceneRecordStore.class) {
                if (instance == null) {
                    instance = new SceneRecordStore();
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
