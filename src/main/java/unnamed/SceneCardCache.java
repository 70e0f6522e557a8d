package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Fence state of the scene cards: which entered scenes were last found outside their fence.
 */
public class SceneCardCache {

    private static volatile SceneCardCache instance;

    private final Set<String> outOfFence = new HashSet<>();

    public static SceneCardCache getInstance() {
        if (instance == null) {
            synchronized (SceneCardCache.class) {
                if (instance == null) {
                    instance = new SceneCardCache();
                }
            }
        }
        return instance;
    }

    public synchronized void markOutOfFence(SceneInfo scene) {
        if (scene != null && scene.poiId != null) {
            outOfFence.add(scene.poiId);
        }
    }

    public synchronized boolean isOutOfFence(String poiId) {
        return outOfFence.contains(poiId);
    }
}
