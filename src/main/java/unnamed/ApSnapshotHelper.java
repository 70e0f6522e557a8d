package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the access points last seen for each entered poi, so a scene re-entered later can get its
 * saved AP list back.
 */
public class ApSnapshotHelper {

    private static volatile ApSnapshotHelper instance;

    private final Map<String, List<WifiAccessPoint>> snapshots = new HashMap<>();

    public static ApSnapshotHelper getInstance() {
        if (instance == null) {
            synchronized (ApSnapshotHelper.class) {
                if (instance == null) {
                    instance = new ApSnapshotHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void saveCellList(String poiId, List<WifiAccessPoint> list) {
        if (poiId == null) {
            return;
        }
        if (list == null) {
            snapshots.remove(poiId);
        } else {
            snapshots.put(poiId, new ArrayList<>(list));
        }
    }

    public synchronized List<WifiAccessPoint> getCellList(String poiId) {
        List<WifiAccessPoint> list = snapshots.get(poiId);
        return list == null ? null : new ArrayList<>(list);
    }
}
