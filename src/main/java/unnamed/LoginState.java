package unnamed;

/**
 * Login bookkeeping shared by the legacy login pages.
 */
public final class LoginState {

    /** Time (ms) of the last login attempt; 0 once a login has completed. */
    public static long lastLoginTime = 0;

    private LoginState() {
    }
}
