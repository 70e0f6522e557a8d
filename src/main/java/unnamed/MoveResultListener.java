package unnamed;

/**
 * Receives the majority result of a move check: true means moving.
 */
public interface MoveResultListener {
    void onMoveResult(boolean moving);
}
