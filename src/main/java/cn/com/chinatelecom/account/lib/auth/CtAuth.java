/*
 * Public entry point of the authorization SDK, kept as a lazily created singleton with
 * process-wide static flags. Each open*Activity method throws when a_2.b() or a_2.a() is null,
 * reports result -7999001 to the listener when p.b returns "1", and otherwise runs prepareCache,
 * passes the preload status and request settings to a_2, registers the listener and starts an auth
 * screen by class name. The QR-code and my-page methods start web-view activities and hand the
 * listener over through static fields on those classes. The query and verify methods forward their
 * arguments with a_2.b() and a_2.a() to static manager calls and return the result.
 */
package cn.com.chinatelecom.account.lib.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.app.helper.a_2;
import cn.com.chinatelecom.account.lib.app.helper.listener.AuthResultListener;
import cn.com.chinatelecom.account.lib.app.helper.listener.CtListener;
import cn.com.chinatelecom.account.lib.app.helper.listener.PreCodeListener;
import cn.com.chinatelecom.account.lib.app.utils.e;
import cn.com.chinatelecom.account.lib.app.utils.i;
import cn.com.chinatelecom.account.lib.app.utils.n;
import cn.com.chinatelecom.account.lib.app.utils.p;
import cn.com.chinatelecom.account.lib.b.a;
import cn.com.chinatelecom.account.lib.base.entities.AuthResultModel;
import cn.com.chinatelecom.account.lib.base.entities.QQVerifyResult;
import cn.com.chinatelecom.account.lib.base.entities.SwitchStatusResModel;
import cn.com.chinatelecom.account.lib.base.entities.UserDeviceInfoResModel;
import cn.com.chinatelecom.account.lib.base.entities.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.base.entities.WeiboVerifyResult;
import cn.com.chinatelecom.account.lib.base.manager.g;
import cn.com.chinatelecom.account.lib.base.ui.QrCodeWebViewActivity;
import cn.com.chinatelecom.account.lib.base.ui.WebViewActivity;
import cn.com.chinatelecom.account.lib.c.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CtAuth {

    private static final String TAG = CtAuth.class.getSimpleName();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CtAuth instance;
    /**
     * Static and set before the setup call, so the one-time guard holds for the whole process, not
     * per instance.
     */
    private static boolean initialized = false; // 防止多次调用初始化
    /**
     * Holds -1 or 0 as set by prepareCache and is copied into a_2.a by each open*Activity call; 0
     * means cached info was already present.
     */
    private static int preloadStatus = -1;

    //单例模式，获取instance实例
    public static CtAuth getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (CtAuth.class) {
                if (instance == null) {
                    instance = new CtAuth();
                }
            }
        }
        return instance;
    }

    /**
     * 用于初始化CtAuth，应在打开授权页面前调用，
     * 重复调用只会更新appId和appSecret，不会再次初始化
     *
     * @param context   上下文
     * @param appId     第三方应用ID
     * @param appSecret 第三方应用密钥
     */
    public void init(Context context, String appId, String appSecret) {
        //参数校验
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        } else if (appId == null) {
            throw new IllegalArgumentException("appKey must not be null!");
        } else if (appSecret == null) {
            throw new IllegalArgumentException("appSecret must not be null!");
        } else {
            a_2.b(appId);
            a_2.a(appSecret);
            if (!initialized) {
                initialized = true;
                // Runs only on the first call that passes validation; a later call with a
                // different context still skips it.
                new b().a(context, appId, appSecret);
            }
        }
    }

    /**
     * Opens the full auth screen without custom parameters: null goes to a_2.a where the
     * five-argument overload passes a filled a_2.a object.
     */
    public void openAuthActivity(Context context, AuthResultListener authResultListener) {
        // Checked before anything else, so a missing init throws even when a listener is supplied;
        // the message says init must run first.
        if (a_2.b() == null || a_2.a() == null) {
            throw new IllegalArgumentException("Please call the init method");
        } else {
            String dataCall = p.b(context);
            // When p.b returns "1" no screen opens: a non-null listener gets onFail with result
            // -7999001 and n.a's text for that code, and with a null listener the call just
            // returns.
            if ("1".equals(dataCall)) {
                if (authResultListener != null) {
                    AuthResultModel model = new AuthResultModel();
                    model.result = -7999001;
                    model.msg = n.a(-7999001);
                    authResultListener.onFail(model);
                }
            } else {
                // Must run before the status is copied below, since it sets preloadStatus; see
                // prepareCache for the -1 and 0 cases.
                prepareCache(context);
                // Only the two openAuthActivity overloads pass 1 to a_2.a; the mini-screen
                // overloads skip this call.
                a_2.a(1);
                a_2.a = preloadStatus;
                a_2.a((a_2.a) null);
                a.a(context, a_2.b(), a_2.a(), "openAuthActivity", "1", "", "", "", "", "", "", "", "", "", "3");
                // The listener is registered before the screen is started by its class name, so it
                // is in place when the screen begins.
                cn.com.chinatelecom.account.lib.app.helper.a.a.a(authResultListener);
                cn.com.chinatelecom.account.lib.app.utils.a.a(context, "cn.com.chinatelecom.account.lib.base.ui.AuthActivity");
            }
        }
    }

    /**
     * Same flow as the simple overload, but modifyAccount, the arrayWhere list and options from
     * TokenMode are packed into a new a_2.a object that takes the place of null.
     */
    public void openAuthActivity(Context context, String modifyAccount, ArrayList<String> arrayWhere, HashMap<String, String> TokenMode, AuthResultListener authResultListener) {

        if (a_2.b() == null || a_2.a() == null) {
            throw new IllegalArgumentException("Please call the init method");
        } else {
            String dataCall = p.b(context);
            if ("1".equals(dataCall)) {
                if (authResultListener != null) {
                    AuthResultModel model = new AuthResultModel();
                    model.result = -7999001;
                    model.msg = n.a(-7999001);
                    authResultListener.onFail(model);
                }
            } else {
                prepareCache(context);
                a.a(context, a_2.b(), a_2.a(), "openAuthActivity", "1", "", "", "", "", "", "", "", "", "", "3");

                a_2.a authParams = new a_2.a();

                authParams.a = modifyAccount;
                authParams.f = arrayWhere;
                // TokenMode is optional; loginMode, tokenAccount and tokenOpenid are copied as
                // they are, so an absent key gives null.
                if (TokenMode != null) {
                    authParams.b = TokenMode.get("loginMode");
                    String accountModify = TokenMode.get("modifyAccount");
                    // Only the exact text "false" sets c to false; "true", "FALSE", an empty
                    // string or a missing key leave c at the value a_2.a starts with. isEmpty also
                    // keeps the equals call away from null.
                    if (!TextUtils.isEmpty(accountModify)) {
                        if (accountModify.equals("false")) {
                            authParams.c = false;
                        }
                    }
                    authParams.d = TokenMode.get("tokenAccount");
                    authParams.e = TokenMode.get("tokenOpenid");
                }
                a_2.a(1);
                a_2.a = preloadStatus;
                a_2.a(authParams);
                cn.com.chinatelecom.account.lib.app.helper.a.a.a(authResultListener);
                cn.com.chinatelecom.account.lib.app.utils.a.a(context, "cn.com.chinatelecom.account.lib.base.ui.AuthActivity");
            }
        }
    }

    /**
     * Opens the mini auth screen; mapData is read only for the isShowQa and isShowOtherLogin
     * flags, and null is passed for the auth parameters.
     */
    public void openMiniActivity(Context context, Map<String, String> mapData, AuthResultListener authResultListener) {
        if (a_2.b() == null || a_2.a() == null) {
            throw new IllegalArgumentException("Please call the init method");
        } else {
            String dataCall = p.b(context);
            if ("1".equals(dataCall)) {
                if (authResultListener != null) {
                    AuthResultModel model = new AuthResultModel();
                    model.result = -7999001;
                    model.msg = n.a(-7999001);
                    authResultListener.onFail(model);
                }
            } else {
                prepareCache(context);
                a.a(context, a_2.b(), a_2.a(), "openMiniAcitivity", "1", "", "", "", "", "", "", "", "", "", "3");
                a_2.a = preloadStatus;

                // Built even when mapData is null, so a_2 always receives a config object, left at
                // its initial field values in that case.
                a_2.b sdkUiConfig = new a_2.b();
                if (mapData != null) {
                    sdkUiConfig.a = mapData.get("isShowQa");
                    sdkUiConfig.b = mapData.get("isShowOtherLogin");
                }
                a_2.a((a_2.a) null);
                a_2.a(sdkUiConfig);
                cn.com.chinatelecom.account.lib.app.helper.a.a.a(authResultListener);
                cn.com.chinatelecom.account.lib.app.utils.a.a(context, "cn.com.chinatelecom.account.lib.mini.ui.MiniAuthActivity");
            }
        }
    }

    /**
     * One mapData feeds both the auth options (loginMode, modifyAccount, tokenAccount,
     * tokenOpenid) and the two UI flags, so it may carry keys for both.
     */
    public void openMiniActivity(Context context, String modifyAccount, ArrayList<String> scopes, Map<String, String> mapData, AuthResultListener authResultListener) {
        if (a_2.b() == null || a_2.a() == null) {
            throw new IllegalArgumentException("Please call the init method");
        } else {
            String dataCall = p.b(context);
            if ("1".equals(dataCall)) {
                if (authResultListener != null) {
                    AuthResultModel model = new AuthResultModel();
                    model.result = -7999001;
                    model.msg = n.a(-7999001);
                    authResultListener.onFail(model);
                }
            } else {
                prepareCache(context);
                a.a(context, a_2.b(), a_2.a(), "openMiniAcitivity", "1", "", "", "", "", "", "", "", "", "", "3");
                a_2.a authParams = new a_2.a();
                authParams.a = modifyAccount;
                authParams.f = scopes;
                if (mapData != null) {
                    authParams.b = mapData.get("loginMode");
                    String accountModify = mapData.get("modifyAccount");
                    if (!TextUtils.isEmpty(accountModify)) {
                        // Same rule as the openAuthActivity overload: only "false" changes c.
                        if (accountModify.equals("false")) {
                            authParams.c = false;
                        }
                    }
                    authParams.d = mapData.get("tokenAccount");
                    authParams.e = mapData.get("tokenOpenid");
                }
                a_2.a(authParams);
                a_2.a = preloadStatus;

                a_2.b sdkUiConfig = new a_2.b();
                if (mapData != null) {
                    sdkUiConfig.a = mapData.get("isShowQa");
                    sdkUiConfig.b = mapData.get("isShowOtherLogin");
                }
                a_2.a(sdkUiConfig);

                cn.com.chinatelecom.account.lib.app.helper.a.a.a(authResultListener);
                cn.com.chinatelecom.account.lib.app.utils.a.a(context, "cn.com.chinatelecom.account.lib.mini.ui.MiniAuthActivity");
            }
        }
    }

    /**
     * 获取pre_code
     *
     * @param context     上下文
     * @param phone       手机号
     * @param preCodeCall 回调接口
     */
    public void getPreCode(Context context, String phone, PreCodeListener preCodeCall) {
        // No init check here, unlike the open methods; a fresh manager is built on every call and
        // receives a_2.b() and a_2.a() as they are.
        cn.com.chinatelecom.account.lib.base.manager.a manager = new cn.com.chinatelecom.account.lib.base.manager.a();
        manager.a(context, a_2.b(), a_2.a(), phone, preCodeCall);
    }

    /**
     * 二维码登录
     */
    public void openQrCodeLoginActivity(Context context, String accessToken, String state, CtListener listener) {
        boolean isEmptyToken = TextUtils.isEmpty(accessToken);
        // && binds tighter than ||, so this returns early when context is null, or when the token
        // is empty and a listener exists, calling listener.onCallBack(null) in both cases. An
        // empty token with a null listener falls through and, with no listener, does nothing.
        if (context == null || isEmptyToken && listener != null) {
            listener.onCallBack(null);
            return;
        }
        // Nothing starts without a listener. It is handed over through the static
        // QrCodeWebViewActivity.a rather than the intent, so each launch replaces the listener of
        // the previous one.
        if (listener != null) {
            // The target URL is built by the manager from the same values plus accessToken and
            // state, and travels as the "requestUrl" extra.
            String url = cn.com.chinatelecom.account.lib.base.manager.a.a(context, a_2.b(), a_2.a(), accessToken, state);
            Intent intent = new Intent(context, QrCodeWebViewActivity.class);
            intent.putExtra("requestUrl", url);
            context.startActivity(intent);
            QrCodeWebViewActivity.a = listener;
        }
    }

    /**
     * 打开我的页面
     */
    public void openMyPageActivity(Context context, String accessToken, CtListener listener) {
        boolean isEmptyToken = TextUtils.isEmpty(accessToken);
        // Same early-return rule as openQrCodeLoginActivity.
        if (context == null || isEmptyToken && listener != null) {
            listener.onCallBack(null);
            return;
        }
        if (listener != null) {
            // No URL is built here; the values from a_2.b() and a_2.a() and the token travel as
            // intent extras, and the listener again goes through a static field on the activity.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("thirdAppId", a_2.b());
            intent.putExtra("thirdAppSecret", a_2.a());
            intent.putExtra("accessToken", accessToken);
            context.startActivity(intent);
            WebViewActivity.a = listener;
        }
    }

    /**
     * Resets preloadStatus to -1, then checks the info returned by manager.a(): null, or an empty
     * b field, counts as nothing cached and starts a background fetch when i.b(context) is true; a
     * non-empty b sets the status to 0. The fetch does not touch preloadStatus, so the open call
     * that triggered it still copies -1.
     */
    private void prepareCache(Context context) {
        preloadStatus = -1;
        cn.com.chinatelecom.account.lib.base.a.b info = cn.com.chinatelecom.account.lib.base.manager.a.a();
        // For example, info whose b is "" is treated the same as null info.
        if (null == info || (null != info && TextUtils.isEmpty(info.b))) {
            if (!i.b(context)) {
                preloadStatus = -1;
                return;
            }
            // Returns at once; the caller goes on to open the screen while the fetch is still
            // running.
            prefetchAuthInfo(context);
        } else if (null != info && !TextUtils.isEmpty(info.b)) {
            //已有缓存的授权信息，可直接使用
            preloadStatus = 0;
        }
    }

    /**
     * 启动线程请求authinfo数据
     */
    private void prefetchAuthInfo(final Context context) {
        // A new thread per call, so two quick opens can start two fetches at once; each builds its
        // own manager.
        new Thread() {
            @Override
            public void run() {
                cn.com.chinatelecom.account.lib.base.manager.a manager = new cn.com.chinatelecom.account.lib.base.manager.a();
                manager.a(context, a_2.b(), a_2.a());
            }
        }.start();
    }

    /**
     * 提供关闭WebViewActivity的方法
     */
    public void closeWebViewActivity() {

        // Does nothing when a() returns null; any exception, including one from finish, is printed
        // and not passed to the caller.
        try {
            if (WebViewActivity.a() != null) {
                WebViewActivity.a().finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户免密登录设备
     */
    public UserDeviceInfoResModel getAllUserDeviceInfo(Context context, String accessCode) {
        // Like the query and verify methods below, it returns the result directly on the calling
        // thread and makes no init check.
        return g.b(context, a_2.b(), a_2.a(), accessCode);
    }

    /**
     * 删除用户所有免密设备
     */
    public UserDeviceInfoResModel deleteAllUserDeviceInfo(Context context, String accessCode) {
        return g.c(context, a_2.b(), a_2.a(), accessCode);
    }

    /**
     * 删除某个用户免密设备
     */
    public UserDeviceInfoResModel deleteUserDeviceInfo(Context context, String accessCode, String deviceId) {
        // Shares the name g.b with getAllUserDeviceInfo; the extra deviceId argument selects the
        // other overload.
        return g.b(context, a_2.b(), a_2.a(), accessCode, deviceId);
    }

    /**
     * 根据accessCode查询登录策略
     */
    public SwitchStatusResModel querySwitchStatus(Context context, String accessCode) {
        return g.a(context, a_2.b(), a_2.a(), accessCode);
    }

    /**
     * 设置用户登录状态
     */
    public SwitchStatusResModel setUserSwitchStatus(Context context, String accessCode, String switchStatus) {
        // The five-argument g.a, told apart from querySwitchStatus's call by the added
        // switchStatus.
        return g.a(context, a_2.b(), a_2.a(), accessCode, switchStatus);
    }

    /**
     * 微信验证
     */
    public WeChatVerifyResult weChatCodeVerify(Context context, String code, String appId) {
        return cn.com.chinatelecom.account.lib.base.manager.a.b(context, a_2.b(), a_2.a(), code, appId);
    }

    /**
     * 微信验证2
     */
    public WeChatVerifyResult weChatTokenVerify(Context context, String openId, String appId, String accessToken) {
        return cn.com.chinatelecom.account.lib.base.manager.a.a(context, a_2.b(), a_2.a(), openId, appId, accessToken);
    }

    /**
     * qq联合验证
     */
    public QQVerifyResult qqTokenVerify(Context context, String accessToken) {
        return cn.com.chinatelecom.account.lib.base.manager.a.a(context, a_2.b(), a_2.a(), accessToken);
    }

    /**
     * 微博联合验证
     */
    public WeiboVerifyResult weiboVerify(Context context, String accessToken) {
        return cn.com.chinatelecom.account.lib.base.manager.a.b(context, a_2.b(), a_2.a(), accessToken);
    }

    public void setDebugMode(boolean isDebug) {
        // Writes the static flag e.a, so the setting applies process-wide, not only to this
        // instance.
        e.a = isDebug;
    }

    /**
     *  联合免密验证
     */
    public JSONObject unifyLessLoginSafe(Context context, String accessToken) {
        // Returns the manager's raw JSONObject instead of a typed result model, so callers read
        // its fields themselves.
        return cn.com.chinatelecom.account.lib.base.manager.a.c(context, a_2.b(), a_2.a(), accessToken);
    }
}
