package unnamed;

import com.tencent.qqpimsecure.account.MainAccountInfo;

/**
 * Callbacks of account look-ups.
 */
public final class AccountCallbacks {

    private AccountCallbacks() {
    }

    /** Receives the signed-in account, or null when nobody is signed in. */
    public interface AccountInfoCallback {
        void onAccountInfo(MainAccountInfo accountInfo);
    }
}
