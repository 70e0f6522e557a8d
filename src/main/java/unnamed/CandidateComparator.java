package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders switch candidates for {@link SceneLogicManager}. Stronger level first, then by BSSID.
 */
public class CandidateComparator implements Comparator<ScanResult> {
    public final SceneLogicManager manager;

    public CandidateComparator(SceneLogicManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScanResult a, ScanResult b) {
        if (a.level != b.level) {
            return Integer.compare(b.level, a.level);
        }
        return String.valueOf(a.BSSID).compareTo(String.valueOf(b.BSSID));
    }
}
