package unnamed;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Receives the move check of a switch round. When the device moved, the scene is queried again
 * from this round's scan list; otherwise the candidates are kept for the next round.
 */
public class SwitchMoveCallback implements MoveCheckDetector.ResultCallback {
    public final SceneLogicManager manager;
    public final String tag;
    public final List<ScanResult> scanList;

    public SwitchMoveCallback(SceneLogicManager manager, String tag, List<ScanResult> scanList) {
        this.manager = manager;
        this.tag = tag;
        this.scanList = scanList;
    }

    public void onResult(boolean moved) {
        GeekLogger.logMessage(tag + " switch move result: " + moved);
        if (moved) {
            manager.switchScene(scanList);
        }
    }
}
