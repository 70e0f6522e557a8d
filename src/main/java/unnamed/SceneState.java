package unnamed;

import android.net.wifi.ScanResult;

/**
 * A switch candidate: how many recent rounds heard it, and its strongest scan result.
 */
public class SceneState {
    public int count;
    public ScanResult scanResult;
}
