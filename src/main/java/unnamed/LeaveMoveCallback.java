package unnamed;

/**
 * Receives the move check of a leave round. Only a device that moved leaves the scene.
 */
public class LeaveMoveCallback implements MoveCheckDetector.ResultCallback {
    public final SceneLogicManager manager;
    public final String tag;

    public LeaveMoveCallback(SceneLogicManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    public void onResult(boolean moved) {
        GeekLogger.logMessage(tag + " leave move result: " + moved);
        if (moved) {
            manager.leaveScene();
        }
    }
}
