package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.telsalia.ilife.common.account.AccountTools;

/**
 * The app account as seen by the legacy plugins: whether someone is logged in and who.
 * The account plugin sets it up when it starts and tears it down when it stops.
 */
public class AccountManager {

    /** Result of {@link #login(LoginCallback)}: the account id, or an error. */
    public interface LoginCallback {
        void onSuccess(String uid);

        void onError(int code, String msg);
    }

    public static final int ERROR_NOT_LOGIN = -1;

    private static volatile AccountManager sInstance;
    private static volatile PluginService sPlugin;

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    public static synchronized void init(PluginService plugin) {
        sPlugin = plugin;
        getInstance();
    }

    public static synchronized void destroy() {
        sPlugin = null;
        sInstance = null;
    }

    public static boolean isLogin() {
        return AccountTools.isLogin();
    }

    /**
     * Reports the logged-in account id. When nobody is logged in the callback gets
     * {@link #ERROR_NOT_LOGIN}, and with openLoginPage the login page is opened as well.
     */
    public void login(LoginCallback callback, boolean openLoginPage) {
        String uid = isLogin() ? AccountTools.getAccountId() : null;
        if (!TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.onSuccess(uid);
            }
            return;
        }
        if (openLoginPage && AppContextHolder.getContext() != null) {
            RouteParams params = new RouteParams();
            params.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            params.start(AppContextHolder.getContext(), "account/login");
        }
        if (callback != null) {
            callback.onError(ERROR_NOT_LOGIN, "not logged in");
        }
    }
}
