package unnamed;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;
import com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository.LoginService;

/**
 * The logged-in account for the legacy login pages.
 */
public class AccountInfoManager {

    private static final AccountInfoManager INSTANCE = new AccountInfoManager();

    public static AccountInfoManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in account, or null. */
    public MainAccountInfo getMainAccountInfo() {
        return AccountTools.isLogin() ? AccountTools.getMainAccountInfo() : null;
    }

    /** Fetches the user's data from the server and stores it; does nothing when nobody is logged in. */
    public void refresh() {
        if (!AccountTools.isLogin()) {
            return;
        }
        LoginService.getInstance().getUserInfo(new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    AccountStore.getInstance().setUserInfo(userInfo);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e("AccountInfoManager", "refresh failed: " + errorCode + " " + message);
            }
        });
    }
}
