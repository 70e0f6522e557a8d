package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders switch candidates for {@link SceneLogicManager}. Stronger level first (smaller absolute level).
 */
public class GeometricMeanComparator implements Comparator<ScanResult> {
    public final SceneLogicManager manager;

    public GeometricMeanComparator(SceneLogicManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScanResult a, ScanResult b) {
        return Integer.compare(Math.abs(a.level), Math.abs(b.level));
    }
}
