/*
 * Wraps a shared key-value configuration store, reached through CloudConfig.INSTANCE, behind typed
 * getters and setters, each tied to a string key constant and a default that applies when the key
 * is absent. Callers reach it through the lazily created instance from getInstance. Apart from the
 * two static channel lists, it keeps no state of its own: every accessor reads or writes the store
 * directly. A few getters combine inputs: the video tab needs two flags, the ad switch takes its
 * default from the channel code, the carriage id depends on a Wi-Fi connection check, and
 * trainNumber parses the stored coach JSON.
 */
package com.tencent.qqpimsecure.dao;

import android.text.TextUtils;

import com.telsalia.android.wifi.utils.WifiManagerUtilKt;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.sp.OldKv;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.service.ConfigManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class NewConfigDao {
    public static NewConfigDao instance;

    public NewConfigDao() {

    }

    /**
     * Double-checked lazy creation: the outer null test avoids locking once the instance exists,
     * and the inner test stops two threads that both saw null from each building an object.
     */
    public static NewConfigDao getInstance() {
        if (instance == null) {
            synchronized (NewConfigDao.class) {
                if (instance == null) {
                    instance = new NewConfigDao();
                }
            }
        }
        return instance;
    }

    public final String SETTING_INFOS = "ConfigInfo";
    public final String APP_CODE_OLD_VERSION = "app_code_old_version";
    public final String SECURE_ACCOUNT = "sc_ac";

    public IPreferenceService getSetting() {
        // Opens a separate preference file named by SETTING_INFOS, not the CloudConfig store that
        // the other accessors here use.
        return OldKv.getDefaultPreferenceManager(AppHolder.getContext(), SETTING_INFOS);
    }

    public void setSecureAccount(long value) {
        CloudConfig.INSTANCE.save(SECURE_ACCOUNT, "", value);
    }

    public long getSecureAccount() {
        // Pairs with setSecureAccount on the same key and gives 0 when nothing has been saved.
        return CloudConfig.INSTANCE.getLong(SECURE_ACCOUNT, 0L);
    }

    public int getAPP_CODE_OLD_VERSION(){
        // Gives -1 when no old version code has been stored.
        return CloudConfig.INSTANCE.getInt(APP_CODE_OLD_VERSION, -1);
    }

    /**
     * 自动上传crash
     *
     * @return 默认true 表示需要上传, false表示不需要上传
     */
    public static final String AUTO_UPLOAD_CRASH = "auto_upload_crash";

    public boolean getCrashReport() {
        // Defaults to true, so crash upload stays on unless the key is stored as false.
        return CloudConfig.INSTANCE.getBool(AUTO_UPLOAD_CRASH, true);
    }

    public static final String VIDEO_TAB_ENABLE = "video_tab_enable";

    //云控常量字段，用于获取云控值（判断是否有mine页面feedback入口，与视频tab入口）
    private final static String MINE_PAGE_ITEM_FEEDBACK_KEY = "mine_page_item_feed_back_key";
    private final static String MAIN_PAGE_ITEM_SWITCH_KEY  = "main_page_item_switch_key";
    private final static String MAIN_PAGE_VIDEO_ITEM_KEY = "main_page_item_video_key";

    //获取云控Feedback url
    public String getFeedBackUrlByCloud(){
        return CloudConfig.INSTANCE.getString(MINE_PAGE_ITEM_FEEDBACK_KEY, "");
    }

    //视频tab页是否显示
    public boolean getVideoTabEnable() {
        // Both the switch key and the video item key must be true, and both default to false.
        // Because && short-circuits, the second key is never read when the first is false or
        // missing.
        return CloudConfig.INSTANCE.getBool(MAIN_PAGE_ITEM_SWITCH_KEY, false) && CloudConfig.INSTANCE.getBool(MAIN_PAGE_VIDEO_ITEM_KEY, false);
    }

    //增加首页活动Banner开关
    public static final String HOME_VIP_BANNER_ENABLE = "activitybanner_enable";
    public static final String LOGIN12306_ENABLE = "synctrip_enable";

    //是否需显示爱旅行
    public static final String BTRAVEL_ENABLE = "crgttrip_enable";
    public boolean isBTravelEnable() {
        // Goes through getBooleanValue, so the entry stays visible when the key is missing.
        return getBooleanValue(BTRAVEL_ENABLE, true);
    }

    //靠谱金融控制入口
    public static final String GOLDMARKET_ENBLE = "goldmarket_enable";
    public boolean isGoldmarketEnable(){
        return getBooleanValue(GOLDMARKET_ENBLE, true);
    }

    public static final String ENSURANCE_ENABLE = "ensurance_enable";
    public boolean isEnsuranceEnable(){
        return getBooleanValue((ENSURANCE_ENABLE), true);
    }

    //视频tab 隐藏的普通渠道号
    public static final ArrayList<String> HIDE_VIDEO_TAB_LIST = new ArrayList<String>();

    //屏蔽广告的渠道号
    public static final ArrayList<String> SHEILD_AD_LIST = new ArrayList<String>();

    static {
        // The static block fills these lists once, when the class is loaded; isAdEnable checks
        // SHEILD_AD_LIST.
        HIDE_VIDEO_TAB_LIST.add("12006");
        SHEILD_AD_LIST.add("12004");
        SHEILD_AD_LIST.add("12006");
    }

    /*
     *  WIFI分享送礼券展示次数
     */
    public static final String WIFISHARE_SHOW_GIFTICON_TIMES = "wifishare_show_gifticon_times";
    public long getWiFiShareShowGiftTimes(){
        // Gives -1 when no count has been stored, and saveWiFiShareShowGiftTimes writes the same
        // key.
        return CloudConfig.INSTANCE.getLong(WIFISHARE_SHOW_GIFTICON_TIMES, -1L);
    }

    public void saveWiFiShareShowGiftTimes(long times) {
        CloudConfig.INSTANCE.save(WIFISHARE_SHOW_GIFTICON_TIMES, "", times);
    }

    /*
     *  获取唯一标示CGuid(string)
     */
    public static final String DEVICE_CGUID = "device_cguid";
    public String getCGuid() {
        return CloudConfig.INSTANCE.getString(DEVICE_CGUID, "");
    }

    public void saveCGuid(String cGuid) {
        CloudConfig.INSTANCE.save(DEVICE_CGUID, "", cGuid);
    }

    /*
     *  车厢信息json与车厢号
     */
    public static final String TRAIN_COACH_JSON = "train_coach_json";
    public static final String TRAIN_COACH_NO = "train_coach_no";
    public String getCoachInfoJson() {
        // Unlike the other string reads, this one passes a third argument to getString.
        return CloudConfig.INSTANCE.getString(TRAIN_COACH_JSON, "", "");
    }

    public void updateCoachInfoJson(String coachInfoJson) {
        CloudConfig.INSTANCE.save(TRAIN_COACH_JSON, "", coachInfoJson);
    }

    public void updateCoachNo(int newCoachNo) {
        CloudConfig.INSTANCE.save(TRAIN_COACH_NO, "", newCoachNo);
    }

    /*
     *  获取唯一标示CarId(string)
     */
    public static final String TRAIN_CARID = "train_carid";
    public String getCarId() {
        // The stored id is returned only while the connection check reports true; otherwise the
        // result is an empty string even if an id was saved.
        if (WifiManagerUtilKt.isConnectedCrgtWifi(AppHolder.getApplication())) {
            return CloudConfig.INSTANCE.getString(TRAIN_CARID, "");
        } else {
            return "";
        }
    }

    public void updateCarId(String carId) {
        CloudConfig.INSTANCE.save(TRAIN_CARID, "", carId);
    }

    public boolean getEntertainmentUseNewUrl() {
        // Always true; no stored key is consulted.
        return true;
    }

    public static final String CARPOOL_BUS_ENABLE = "carpool_bus_enable";
    public boolean isCarpoolBusEnable(){
        return CloudConfig.INSTANCE.getBool(CARPOOL_BUS_ENABLE, false);
    }


    public static final String TAXI_SHARED_ENABLE = "taxi_shared_enable";
    public boolean isTaxiSharedEnable(){
        return CloudConfig.INSTANCE.getBool(TAXI_SHARED_ENABLE, false);
    }

    public static final String NETAPM_ENABLE = "netapm_enable";
    public boolean isNetApmEnable(){
        return CloudConfig.INSTANCE.getBool(NETAPM_ENABLE, false);
    }

    //开屏广告等待时间
    public int getAdTime() {
        // Reads the same key as getSplashTime but falls back to 5000 ms instead of 4000 ms when
        // the key is unset.
        return CloudConfig.INSTANCE.getInt("noAd_delay_time", 5 * 1000);
    }

    public int getSplashHasAdTime() {
        // Splash wait when an ad is present, 3000 ms unless configured.
        return CloudConfig.INSTANCE.getInt("delay_time", 3000);
    }

    public int getSplashTime() {
        return CloudConfig.INSTANCE.getInt("noAd_delay_time", 4 * 1000);
    }

    public static final String CLIENT_PROXY12306_TICKET = "client_proxy12306_ticket";

    public boolean getClientProxy12306Ticket(){
        return CloudConfig.INSTANCE.getBool(CLIENT_PROXY12306_TICKET, true);
    }

    public static final String WEBP_ENABLE = "webp_enable";

    public static final String WIFI_JUMP_TO_RECREATION_ENABLE = "wifi_jump_to_recreation_enable";

    public boolean isWifiJumpToRecreationEnable() {
        return CloudConfig.INSTANCE.getBool(WIFI_JUMP_TO_RECREATION_ENABLE, false);
    }

    public final static String AD_ENABLE = "ad_enable";

    public boolean isAdEnable() {
        String channel = ConfigManager.getConfigManager().getChannel();
        // A stored value always wins; only the default depends on the channel. For example,
        // channel "12004" is in SHEILD_AD_LIST, so the default is false, while any channel not in
        // the list defaults to true.
        return CloudConfig.INSTANCE.getBool(AD_ENABLE, !SHEILD_AD_LIST.contains(channel));
    }

    public static final String SYNC_TICKET_ENABLE = "syncticket_enable"; //微信车票总开关

    public boolean isSyncTicketEnable(){
        return CloudConfig.INSTANCE.getBool(SYNC_TICKET_ENABLE, false);
    }

    public static final String LOGIN_BY_12306_ENABLE = "loginby12306_enable";

    public boolean isLoginBy12306Enable(){
        return CloudConfig.INSTANCE.getBool(LOGIN_BY_12306_ENABLE, false);
    }

    public static final String RISK_CONFIG_RURING = "risk_config_turing";

    //图鼎初始化开关
    public void saveTuringEnable(int enable){
        // The switch is stored as an int, and getTuringEnable reads it back with 0 as the default.
        CloudConfig.INSTANCE.save(RISK_CONFIG_RURING, "", enable);
    }

    //图鼎初始化开关
    public int getTuringEnable(){
        return CloudConfig.INSTANCE.getInt(RISK_CONFIG_RURING, 0);
    }

    //是否显示 扫码登录火车票
    public static final String QRCODETICKET_ENABLE = "qrcodescan_enable";

    public boolean getQrcodeTicketEnable(){
        return CloudConfig.INSTANCE.getBool(QRCODETICKET_ENABLE, true);
    }

    public boolean getLogin12306Enable(){
        return CloudConfig.INSTANCE.getBool(LOGIN12306_ENABLE, true);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        // Shared boolean lookup used by isBTravelEnable, isGoldmarketEnable and isEnsuranceEnable.
        return CloudConfig.INSTANCE.getBool(key, defaultValue);
    }

    /**
     * Returns an empty string unless the stored coach JSON parses and holds a non-empty
     * "trainNumber". For example, {"trainNumber":"G1"} gives "G1".
     */
    public String trainNumber() {
        String trainNumber = "";
        String coachInfoJson = getCoachInfoJson();
        if (coachInfoJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(coachInfoJson);
                // optString gives "" for a missing key, so the emptiness test keeps the "" result
                // instead of storing nothing useful.
                if (!TextUtils.isEmpty(jsonObject.optString("trainNumber"))) {
                    trainNumber = jsonObject.optString("trainNumber");
                }
            } catch (JSONException e) {
                // Text that fails to parse is logged, and the empty result is still returned.
                CRGTLog.printErrStackTrace("newconfigdao_error",e);
            }
        }
        return trainNumber;
    }
}
