package unnamed;

import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.service.ServiceManager;

/**
 * Shortcuts to the login state and id of the signed-in account, read from {@link AccountService}.
 */
public final class AccountUtil {

    private AccountUtil() {
    }

    private static AccountService service() {
        return ServiceManager.findService(AccountService.class);
    }

    public static boolean isLoggedIn() {
        AccountService service = service();
        return service != null && service.isLogin();
    }

    /** Id of the signed-in account as text, or "" when nobody is signed in. */
    public static String getAccountId() {
        AccountService service = service();
        MainAccountInfo info = service == null || !service.isLogin() ? null : service.getMainAccountInfo();
        return info == null ? "" : String.valueOf(info.account_id);
    }
}
