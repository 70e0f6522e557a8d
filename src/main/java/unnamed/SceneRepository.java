package unnamed;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi scan results last seen in each scene, by poi id.
 */
public class SceneRepository {

    private static volatile SceneRepository instance;

    private final Map<String, List<ScanResult>> sceneData = new HashMap<>();

    public static SceneRepository getInstance() {
        if (instance == null) {
            synchronized (SceneRepository.class) {
                if (instance == null) {
                    instance = new SceneRepository();
                }
            }
        }
        return instance;
    }

    public synchronized void updateSceneData(String poiId, List<ScanResult> results) {
        if (poiId == null) {
            return;
        }
        sceneData.put(poiId, results == null ? new ArrayList<>() : new ArrayList<>(results));
    }

    public synchronized List<ScanResult> getSceneData(String poiId) {
        List<ScanResult> list = sceneData.get(poiId);
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized void removeScene(String poiId) {
        sceneData.remove(poiId);
    }
}
