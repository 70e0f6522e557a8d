package unnamed;

/**
 * Callbacks of the trip share helpers.
 */
public final class ShareCallbacks {

    private ShareCallbacks() {
    }

    /** Told when a share was handed over successfully. */
    public interface Callback {
        void onSuccess();
    }
}
