package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects scene logs (cell changes, Wi-Fi appearances, service records) while sending is on.
 */
public class SceneLogManager {
    public static final int MAX_RECORDS = 200;

    public static volatile SceneLogManager instance;

    public boolean collectEnabled;
    public boolean wifiEnabled;
    public boolean randomApEnabled;
    public boolean sending;
    public final List<Object> records = new ArrayList<>();

    public static SceneLogManager getInstance() {
        if (instance == null) {
            synchronized (SceneLogManager.class) {
                if (instance == null) {
                    instance = new SceneLogManager();
                }
            }
        }
        return instance;
    }

    public void setRandomApSwitch(boolean enabled) {
        this.randomApEnabled = enabled;
    }

    public synchronized void setSending(boolean sending) {
        this.sending = sending;
        if (!sending) {
            records.clear();
        }
    }

    public synchronized void add(Object record) {
        if (record == null) {
            return;
        }
        if (records.size() >= MAX_RECORDS) {
            records.remove(0);
        }
        records.add(record);
    }

    public void logCellChange(List<BeaconInfo> cells) {
        if (collectEnabled && cells != null) {
            add(new ArrayList<>(cells));
        }
    }

    public void logCellList(List<BeaconInfo> cells) {
        if (collectEnabled && cells != null) {
            add(new ArrayList<>(cells));
        }
    }

    public void recordWifiAppearance(ConnectionRecord record) {
        if (wifiEnabled) {
            add(record);
        }
    }

    public void postServiceRecord(CacheEntry record) {
        add(record);
    }
}
