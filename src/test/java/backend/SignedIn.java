package backend;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.common.service.entities.account.LoginInfo;
import com.telsalia.ilife.common.service.entities.account.TokenInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil;

/**
 * Test precondition for pages that need a user: the backend rents tokens for a user as its login
 * does, and the app takes them the way its login ends (AccountUtil.sendLogin), without the login
 * screens.
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static void as(long userNo, String mobile) throws Exception {
        JSONObject tokens = SessionEndpoints.issueTokens(Backend.start(), String.valueOf(userNo));
        TokenInfo tokenInfo = tokens.toJavaObject(TokenInfo.class);
        UserInfo userInfo = new UserInfo();
        userInfo.userNo = userNo;
        userInfo.mobile = mobile;
        AccountUtil.sendLogin(new LoginInfo(userInfo, tokenInfo));
    }
}
