package unnamed;

import android.os.Bundle;

/**
 * Login requests made through the account plugin.
 */
public final class AccountLogin {

    private AccountLogin() {
    }

    /** Outcome of a login request; the bundle's "result" is 0 on success, 255 on error. */
    public interface Callback {
        void onComplete(Bundle result);
    }
}
