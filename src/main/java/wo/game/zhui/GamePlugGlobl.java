/*
 * Holds the plug-in's process-wide static state and the entry points a host app calls.
 * initPlugData must run first with the Application: it stores it as the shared context that
 * getContext, the X5 web view, the player library and the cache proxy read. The host then
 * registers callbacks for ad code supply, login requests, login status and payment into static
 * fields, and later calls such as reqCodeId, routerLogin, haveLogin and reqPayPanel forward to
 * them. reqCodeId and routerLogin do nothing and haveLogin returns false while their callback is
 * unset. Game launches go through the toGame overloads, which open the route screen or the game
 * screen.
 */
package wo.game.zhui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.danikula.vcache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.LogUtils;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.record.PlayRecordManager;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.tencent.smtt.sdk.QbSdk;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wo.game.zhui.ad.config.AdConfig;
import wo.game.zhui.ad.config.GAdTypeEnum;
import wo.game.zhui.ad.listener.GAdCodeCallBack;
import wo.game.zhui.ad.listener.GAdCodeReqListener;
import wo.game.zhui.analytics.StatsManager;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.analytics.event.GamePointBuilder;
import wo.game.zhui.ads.TTAdInitializer;
import wo.game.zhui.fragment.GameLobbyFragment;
import wo.game.zhui.js.PayResultCallBack;
import wo.game.zhui.util.ClickFilter;
import wo.game.zhui.util.LoginUtils;
import wo.game.zhui.util.StringUtils2;
import wo.game.zhui.util.DeviceUtils2;
import wo.game.zhui.listener.crgt.login.ReqLoginListener;
import wo.game.zhui.listener.crgt.login.ReqLoginStatListener;
import wo.game.zhui.listener.crgt.login.ReqResultListener;
import wo.game.zhui.listener.crgt.pay.PayResultListener;
import wo.game.zhui.listener.crgt.pay.ReqPayListener;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.MessageEvent;
import wo.game.zhui.model.OrderInfo;
import wo.game.zhui.model.PayInfo;
import wo.game.zhui.model.UserInfoBean;
import wo.game.zhui.mvp.ui.activity.GameActivity;
import wo.game.zhui.router.RouteActivity;

public class GamePlugGlobl {
    /**
     * Application context set by initPlugData; it stays null until then, so getContext, newProxy,
     * initX5WebView and initPlayer rely on that call having run first.
     */
    public static Context sInstance;
    public static String TAG = "GamePlugGlobl";
    public static String mAdUnitId = "YOUR_MOPUB_AD_UNIT_ID";

    public static String getUserId() {
        return userId;
    }

    /**
     * Empty until setAttachId supplies the host's ids.
     */
    public static String userId = "";

    public static String wxId = "YOUR_WECHAT_APP_ID";
    public static String bannerAdUnitId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    /**
     * Created on first use by getProxy and then reused; getProxy is the only method that assigns
     * it.
     */
    public static HttpProxyCacheServer proxy;
    public static String deviceId = "";

    /**
     * Host-supplied source of ad code ids; reqCodeId does nothing while this is null.
     */
    public static GAdCodeCallBack gAdCodeCallBack;
    public static Context getContext() {
        return sInstance;
    }

    /**
     * Builds a MoPub SDK configuration keyed by idAppId with debug logging and starts SDK
     * initialisation, handing listener to the SDK for its completion callback.
     */
    public static void initAd(Context context, SdkInitializationListener listener, String idAppId) {
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(idAppId)
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .build();
        MoPub.initializeSdk(context, sdkConfiguration, listener);
    }


    /**
     * Order matters: the context is stored before the X5 and player set-up because both read
     * sInstance. It also sets the shared AppGlobal flags to non-debug with GAME_SDK 1 and
     * registers app info with the stats service, passing an empty second argument.
     */
    public static void initPlugData(Application application) {
        GamePlugGlobl.sInstance = application;
        AppGlobal.init(application);
        AppGlobal.isDebug = false;
        AppGlobal.GAME_SDK = 1;
        StatsManager.obtainService().setAppInfo(GamePlugGlobl.sInstance,"");
        initX5WebView();
        initPlayer();
    }

    public static boolean ignoreMobile = true;

    public static String getWxId() {
        return wxId;
    }

    public static void setWxId(String wxId) {
        GamePlugGlobl.wxId = wxId;
    }

    //设置广告
    public static void setGCodeIdCallBack( GAdCodeCallBack gAdCodeCallBack) {
        // The callback must be stored before the requests because reqCodeId checks the field; one
        // request is made for each of the three GAdTypeEnum values.
        GamePlugGlobl.gAdCodeCallBack = gAdCodeCallBack;
        reqCodeId(GAdTypeEnum.GAME_AD_INCENTIVE_1);
        reqCodeId(GAdTypeEnum.GAME_AD_INCENTIVE_2);
        reqCodeId(GAdTypeEnum.GAME_AD_BANNER);
    }

    /**
     * Asks the host for one slot's code id, and the answer is written into AdConfig whenever the
     * listener fires. An incentive code is stored under two unit keys, so a lookup by either key
     * resolves to the same code. A banner code replaces AdConfig's single banner code, so a
     * repeated answer overwrites the earlier one.
     */
    public static void reqCodeId(GAdTypeEnum typeEnum){
        if (gAdCodeCallBack != null){
            gAdCodeCallBack.reqCodeId(typeEnum, new GAdCodeReqListener() {
                @Override
                public void onAdCode(GAdTypeEnum typeEnum, String codeId) {
                    LogUtils.debugInfo(TAG, "typeEnum = " + typeEnum + ",codeId,codeId = " + codeId);
                    if (typeEnum == GAdTypeEnum.GAME_AD_INCENTIVE_1){
                        AdConfig.putAdMap("YOUR_INCENTIVE_1_AD_UNIT_ID_A",codeId);
                        AdConfig.putAdMap("YOUR_INCENTIVE_1_AD_UNIT_ID_B",codeId);
                    }else if (typeEnum == GAdTypeEnum.GAME_AD_INCENTIVE_2){
                        AdConfig.putAdMap("YOUR_INCENTIVE_2_AD_UNIT_ID_A",codeId);
                        AdConfig.putAdMap("YOUR_INCENTIVE_2_AD_UNIT_ID_B",codeId);
                    }else if (typeEnum == GAdTypeEnum.GAME_AD_BANNER){
                        AdConfig.setAdCodeid(codeId);
                    }
                }
            });
        }
    }


    public static Fragment getGameFragment(){
        return new GameLobbyFragment();
    }

    public static HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(getContext());
    }

    /**
     * The first call creates the proxy and caches it in the static field; later calls return that
     * same instance.
     */
    public static HttpProxyCacheServer getProxy() {
        HttpProxyCacheServer proxy = GamePlugGlobl.proxy;
        if (proxy == null) {
            proxy = newProxy();
            GamePlugGlobl.proxy = proxy;
        }
        return proxy;
    }

    public static void initX5WebView(){
        // Only the view-init result is used: it is logged as whether the X5 core is in use.
        // Core-init completion is ignored.
        QbSdk.PreInitCallback cb  = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                LogUtils.debugInfo("x5内核使用："+b);
            }
        };
        QbSdk.initX5Environment(sInstance,cb);
    }



    /**
     * initPlugData does not call this, so the TT ad set-up runs only when the host invokes it.
     */
    public  static void  initPanglin(){
        TTAdInitializer.init(getContext());
    }

    /**
     * Enables the default network event producer before the library is initialised, then turns on
     * play records, keeping at most 100 of them.
     */
    public  static void  initPlayer(){
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerLibrary.init(sInstance);
        PlayerConfig.playRecord(true);
        PlayRecordManager.setRecordConfig(
                new PlayRecordManager.RecordConfig.Builder()
                        .setMaxRecordCount(100)
                        .build());
    }

    /**
     * Overwrites both ids. An empty dId makes getDeviceId fall back to DeviceUtils2's id.
     */
    public static void setAttachId(String uId,String dId){
        userId = uId;
        deviceId = dId;
    }

    /**
     * Returns the attached id when it is non-empty and DeviceUtils2's value otherwise; only the
     * attached-id branch is logged.
     */
    public static String getDeviceId(){
        if (StringUtils2.isEmpty(deviceId)){
            return DeviceUtils2.getDeviceId();
        }
        LogUtils.debugInfo(TAG,"deviceId = " + deviceId);
        return deviceId;

    }

    //加入统计
    public static void addPointToGame(String gameId){
        // The location concatenates to "ex-2-game", and "market" goes in the extra location.
        GamePointUtils.getInstance().insertPoint(
                new GamePointBuilder()
                        .withLocation("ex" + "-" + 2 + "-" + "game")
                        .withGameId(gameId)
                        .withExLocation("market")
                        .build()
        );
    }

    /**
     * The location concatenates to "ex-2-home", and the caller's location goes in the extra
     * location.
     */
    public static void trackerGamePoint(String location){
        GamePointUtils.getInstance().insertPoint(
                new GamePointBuilder()
                        .withLocation("ex" + "-" + 2 + "-" + "home")
                        .withExLocation(location)
                        .build());
    }


    /**
     * Opens RouteActivity with the id under the GAMEID extra, then records a stats point. Unlike
     * the GameInfo overload, this one has no fast-click filter and no login check.
     */
    public static void toGame(Context mContext, String gameId) {
        mContext.startActivity(new Intent(mContext, RouteActivity.class)
                .putExtra("GAMEID",gameId));
        addPointToGame(gameId);
    }

    /**
     * Drops the tap when ClickFilter reports a fast repeat or gameInfo is null. A game that needs
     * user info while LoginUtils reports no login goes through routerLogin, which opens it only
     * after login succeeds. Any other game opens directly with gameInfo under the game_info extra.
     */
    public static void toGame(Context context, GameInfo gameInfo){
        if (ClickFilter.isFastClick()){
            return;
        }
        if (gameInfo == null){
            return;
        }
        if (gameInfo.isNeedUserInfo()){
            if (!LoginUtils.isLogin()){
                routerLogin(context, gameInfo);
                return;
            }
        }
        context.startActivity(new Intent(context, GameActivity.class)
                .putExtra("game_info",gameInfo));
    }


    public static void setReqLoginListener(ReqLoginListener mLoginListener){
        GamePlugGlobl.reqLoginListener = mLoginListener;
    }


    public static void setReqLoginStatListener(ReqLoginStatListener statListener) {
        GamePlugGlobl.reqLoginStatListener = statListener;
    }


    /**
     * Host hooks assigned by the two setters above; both are null until registered.
     */
    public static ReqLoginStatListener reqLoginStatListener;
    public static ReqLoginListener reqLoginListener;


    /**
     * 唤起登录，登录成功后进入该游戏
     * @param gameInfo
     */
    public static void routerLogin(Context context, GameInfo gameInfo){
        // Nothing happens when no login listener is registered. A failed login is ignored, so no
        // screen opens.
        if (reqLoginListener != null){
            reqLoginListener.routerLogin(context, new ReqResultListener() {
                @Override
                public void loginSucc(UserInfoBean userInfo) {
                    if (gameInfo == null){
                        return;
                    }
                    context.startActivity(new Intent(context,GameActivity.class)
                            .putExtra("game_info",gameInfo));
                }

                @Override
                public void loginFail() {

                }
            });
        }
    }

    /**
     * 唤起登录，登录结果回传给调用方
     * @param loginListener
     */
    public static void routerLogin(Context context, ReqResultListener loginListener){
        // Passes the caller's listener straight to the host, so results arrive there unchanged.
        if (reqLoginListener != null){
            reqLoginListener.routerLogin(context, loginListener);
        }

    }

    /**
     * 查询宿主的登录状态
     * @return
     */
    public static boolean haveLogin(){
        // Defaults to false when the host has not registered a status listener.
        if (reqLoginStatListener != null){
            return reqLoginStatListener.haveLogin();
        }
        return false;
    }


    /**
     * userInfo must be non-null because toString is called on it after LoginUtils stores it.
     */
    public static void setUserInfo(UserInfoBean userInfo){
        LoginUtils.uploadUserInfo(userInfo);
        LogUtils.debugInfo(TAG,"userInfo = " + userInfo.toString());
    }

    public static void clearUserInfo() {
        LoginUtils.clearUserInfo();
    }


    public static ReqPayListener reqPayListener;

    public static void setPayCallBack(ReqPayListener listener){
        reqPayListener = listener;
    }


    /**
     * Requires setPayCallBack to have been called first. Both success and failure strings are
     * reduced by getStatus to a code and wrapped with orderId into PayInfo JSON before being
     * passed to callBack.
     */
    public static void reqPayPanel(Activity pActivity,String orderId,PayResultCallBack callBack){
        reqPayListener.tradePay(pActivity, orderId, new PayResultListener() {
            @Override
            public void paySucc(String result) {
                LogUtils.debugInfo(TAG,"paySucc result = " + result);
                callBack.paySucc(new PayInfo().toJson(getStatus(result),orderId));
            }

            @Override
            public void payFail(String errorMsg) {
                callBack.payFail(new PayInfo().toJson(getStatus(errorMsg),orderId));
                LogUtils.debugInfo(TAG,"payFail error = " + errorMsg);
            }
        });
    }

    /**
     * Reads the integer "code" field from a JSON string and returns -1 for empty input, non-JSON
     * text, or a missing or non-numeric code. For example, '{"code":0}' gives 0 and 'timeout'
     * gives -1.
     */
    public static int getStatus(String success) {
        if (StringUtils2.isEmpty(success)){
            return -1;
        }
        try{
           return new JSONObject(success).getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Serialises the uid and order id with Gson and posts them on the default EventBus in a
     * MessageEvent built with 1 and that JSON. Any exception is logged, not rethrown.
     */
    public static void cancelOrder(String uId, String oId){
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setUid(uId);
        orderInfo.setOrderId(oId);
        try {
            String json = new Gson().toJson(orderInfo);
            EventBus.getDefault().post(new MessageEvent(1,json));
        }catch (Exception e){
            LogUtils.debugInfo(TAG,"cancelOrder error = " + e);
        }
    }
}
