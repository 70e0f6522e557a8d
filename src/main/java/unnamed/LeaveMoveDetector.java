package unnamed;

/**
 * The move check used by the leave-shop path. It works like {@link MoveCheckDetector} but keeps
 * its own state, so a leave check does not disturb a running switch check.
 */
public class LeaveMoveDetector extends MoveCheckDetector {
    public static volatile LeaveMoveDetector instance;

    public static LeaveMoveDetector getInstance() {
        if (instance == null) {
            synchronized (LeaveMoveDetector.class) {
                if (instance == null) {
                    instance = new LeaveMoveDetector();
                }
            }
        }
        return instance;
    }
}
