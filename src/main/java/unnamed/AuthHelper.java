package unnamed;

/**
 * Holds the callback of the authorization in progress, so that a page opened later in the same
 * flow can report to it.
 */
public class AuthHelper {

    /** Marker for whoever waits on an authorization flow. */
    public interface AuthCallback {
    }

    private static final AuthHelper INSTANCE = new AuthHelper();

    /** The waiting party of the current flow, or null. */
    public AuthCallback authCallback;

    public static AuthHelper getInstance() {
        return INSTANCE;
    }
}
