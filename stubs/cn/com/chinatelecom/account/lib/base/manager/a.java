// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.base.manager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.chinatelecom.account.lib.app.helper.listener.PreCodeListener;
import cn.com.chinatelecom.account.lib.base.entities.QQVerifyResult;
import cn.com.chinatelecom.account.lib.base.entities.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.base.entities.WeiboVerifyResult;

/** Auth requests; each answers "not available". */
public class a {
    public static final int CODE_UNAVAILABLE = -8100001;
    private static final String MSG = "telecom login is not available";

    public void a(Context context, String appId, String secret, String phone, PreCodeListener listener) {
        if (listener != null) {
            listener.onResult(fail().toString());
        }
    }

    public void a(Context context, String appId, String secret) {
    }

    public static String a(Context context, String appId, String secret, String accessToken, String state) {
        return "about:blank";
    }

    public static cn.com.chinatelecom.account.lib.base.a.b a() {
        return null;
    }

    public static WeChatVerifyResult b(Context c, String appId, String secret, String code, String wxAppId) {
        WeChatVerifyResult r = new WeChatVerifyResult();
        r.result = CODE_UNAVAILABLE;
        r.msg = MSG;
        return r;
    }

    public static WeChatVerifyResult a(Context c, String appId, String secret, String openId, String wxAppId, String accessToken) {
        return b(c, appId, secret, openId, wxAppId);
    }

    public static QQVerifyResult a(Context c, String appId, String secret, String accessToken) {
        QQVerifyResult r = new QQVerifyResult();
        r.result = CODE_UNAVAILABLE;
        r.msg = MSG;
        return r;
    }

    public static WeiboVerifyResult b(Context c, String appId, String secret, String accessToken) {
        WeiboVerifyResult r = new WeiboVerifyResult();
        r.result = CODE_UNAVAILABLE;
        r.msg = MSG;
        return r;
    }

    public static JSONObject c(Context c, String appId, String secret, String accessToken) {
        return fail();
    }

    private static JSONObject fail() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", CODE_UNAVAILABLE);
            json.put("msg", MSG);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
