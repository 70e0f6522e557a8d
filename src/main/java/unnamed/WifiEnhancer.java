package unnamed;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the strong access points found in a scene, by how they were found (1: strong all the
 * time, 2: strong in two collections), for enhancing the scene's AP data.
 */
public class WifiEnhancer {

    private static final int MAX_APS = 100;

    private static volatile WifiEnhancer instance;

    private final List<ScanResult> alwaysStrong = new ArrayList<>();
    private final List<ScanResult> twiceStrong = new ArrayList<>();

    public static WifiEnhancer getInstance() {
        if (instance == null) {
            synchronized (WifiEnhancer.class) {
                if (instance == null) {
                    instance = new WifiEnhancer();
                }
            }
        }
        return instance;
    }

    public synchronized void addSceneAp(ScanResult result, int type) {
        if (result == null) {
            return;
        }
        List<ScanResult> list = type == 2 ? twiceStrong : alwaysStrong;
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).BSSID).equals(result.BSSID)) {
                list.set(i, result);
                return;
            }
        }
        if (list.size() >= MAX_APS) {
            list.remove(0);
        }
        list.add(result);
    }

    public synchronized List<ScanResult> getSceneAps(int type) {
        return new ArrayList<>(type == 2 ? twiceStrong : alwaysStrong);
    }
}
