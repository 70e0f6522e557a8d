package unnamed;

import pelmelix.common.internal.utils.Apn;

/**
 * The back process's network module: on creation it reads the current access point once.
 */
public class NetworkModule {

    private static final NetworkModule INSTANCE = new NetworkModule();
    private boolean created;

    public static NetworkModule getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate() {
        if (created) {
            return;
        }
        created = true;
        Apn.handleChange(AppContextProvider.getAppContext());
    }
}
