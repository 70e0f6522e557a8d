package unnamed;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the latest Wi-Fi fingerprint (bssid to level) while collecting is on.
 */
public class WifiFingerprintManager {
    public static volatile WifiFingerprintManager instance;

    public boolean bluetoothEnabled;
    public boolean wifiEnabled;
    public boolean collecting;
    public final Map<String, Integer> fingerprint = new LinkedHashMap<>();
    public final List<Map<String, Integer>> records = new ArrayList<>();

    public static WifiFingerprintManager getInstance() {
        if (instance == null) {
            synchronized (WifiFingerprintManager.class) {
                if (instance == null) {
                    instance = new WifiFingerprintManager();
                }
            }
        }
        return instance;
    }

    public synchronized void update(List<ScanResult> scanList) {
        if (!collecting || !wifiEnabled || scanList == null) {
            return;
        }
        fingerprint.clear();
        for (ScanResult result : scanList) {
            if (result != null && result.BSSID != null) {
                fingerprint.put(result.BSSID, result.level);
            }
        }
        records.add(new LinkedHashMap<>(fingerprint));
    }

    public synchronized void flushRecords() {
        records.clear();
        fingerprint.clear();
    }
}
