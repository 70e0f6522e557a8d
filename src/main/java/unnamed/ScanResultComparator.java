package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders switch candidates for {@link SceneLogicManager}. Stronger level first; equal levels by SSID.
 */
public class ScanResultComparator implements Comparator<ScanResult> {
    public final SceneLogicManager manager;

    public ScanResultComparator(SceneLogicManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScanResult a, ScanResult b) {
        if (a.level != b.level) {
            return Integer.compare(b.level, a.level);
        }
        return String.valueOf(a.SSID).compareTo(String.valueOf(b.SSID));
    }
}
