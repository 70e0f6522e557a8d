package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.common.service.entities.account.LoginInfo;
import com.telsalia.ilife.common.service.entities.account.TokenInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test precondition for pages that need a user: the backend rents tokens for a user as its login
 * does, and the app takes them the way its login ends (AccountUtil.sendLogin), without the login
 * screens.
 */
public final class SignedIn {
    private SignedIn() {
    }

    /** Signs the app in as the user; returns the user's token. */
    public static String as(long userNo, String mobile) throws Exception {
        JSONObject tokens = SessionEndpoints.issueTokens(Backend.start(), String.valueOf(userNo));
        TokenInfo tokenInfo = tokens.toJavaObject(TokenInfo.class);
        UserInfo userInfo = new UserInfo();
        userInfo.userNo = userNo;
        userInfo.mobile = mobile;
        AccountUtil.sendLogin(new LoginInfo(userInfo, tokenInfo));
        return tokenInfo.token;
    }

    /** A call another client of the same user makes to the backend (plain params); returns the reply. */
    public static JSONObject call(String token, String path, JSONObject params) throws Exception {
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("params", params);
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start().url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
