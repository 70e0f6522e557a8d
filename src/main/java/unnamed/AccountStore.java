package unnamed;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;

/**
 * The app account as the trip code sees it.
 */
public class AccountStore {

    /** The logged-in account, or null when nobody is logged in. */
    public static MainAccountInfo getLoginInfo() {
        return AccountTools.isLogin() ? AccountTools.getMainAccountInfo() : null;
    }
}
