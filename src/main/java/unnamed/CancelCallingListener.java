package unnamed;

/**
 * Told when the user confirms cancelling a car call.
 */
public interface CancelCallingListener {

    void onCancel();
}
