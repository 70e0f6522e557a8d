package unnamed;

import com.telsalia.ilife.common.service.AccountService;
import com.tencent.qqpimsecure.account.MainAccountInfo;
import com.telsalia.service.ServiceManager;

/**
 * Loads the signed-in account for display: user id, mobile, nick name and avatar.
 */
public class AccountInfoLoader {

    /** Answers on the calling thread; null when nobody is signed in. */
    public void loadAccountInfo(AccountCallbacks.AccountInfoCallback callback) {
        if (callback == null) {
            return;
        }
        AccountService service = ServiceManager.findService(AccountService.class);
        com.telsalia.ilife.common.service.entities.account.MainAccountInfo src =
                service == null || !service.isLogin() ? null : service.getMainAccountInfo();
        if (src == null) {
            callback.onAccountInfo(null);
            return;
        }
        MainAccountInfo info = new MainAccountInfo();
        info.userId = src.account_id;
        info.mobile = src.mobile;
        info.nickName = src.nickName;
        info.avatarUrl = src.headIcon;
        callback.onAccountInfo(info);
    }
}
