package unnamed;

import android.text.TextUtils;

/**
 * State of the signed-in user as the account pages read it: numAccountStatus is 1 when a number
 * account is bound on this device, else 0.
 */
public class AppState {

    private static final AppState INSTANCE = new AppState();

    public int numAccountStatus;

    public static AppState getInstance() {
        INSTANCE.numAccountStatus = TextUtils.isEmpty(NumAccountStore.getInstance().getNumAccount()) ? 0 : 1;
        return INSTANCE;
    }
}
