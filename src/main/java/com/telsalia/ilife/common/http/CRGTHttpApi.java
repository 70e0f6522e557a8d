/*
 * Holds the app's HTTP endpoint addresses as static string constants, set once when the class is
 * initialized, and has no methods. Base addresses come either from CrgtHttpConstant or from
 * literal hosts chosen by the mUseTestServer flag. Each endpoint is a base plus a fixed path. Some
 * derived bases, such as URL_CHECKSTAND_BASE, URL_CAR_BUSINESS_BASE, URL_PAY_CENTER_BASE,
 * URL_COUPON_CENTER_BASE, URL_BASETOOL and URL_ERROR_NOTICE, feed later constants, so the order of
 * declarations matters. Callers only read the fields; no state changes after initialization.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.ilife.framework.http.CrgtHttpConstant;

import unnamed.DebugFlags;

/**
 * Because the whole class is marked deprecated, the compiler warns on every outside reference to
 * any of its constants. URL_WX_SCORE_STATUS and URL_WX_SCORE_UNBIND also carry their own
 * deprecation mark.
 */
@Deprecated
public class CRGTHttpApi {
    /**
     * This field is read only while the class initializes, by each conditional constant below. It
     * is public and not final, but assigning it later leaves every already-built final URL
     * unchanged. For example, setting it to true after first use still leaves URL_REPORT on the
     * release host if the flag was false at load time. To switch hosts, DebugFlags.useTestServer
     * must be set before this class is first touched.
     */
    public static boolean mUseTestServer = DebugFlags.useTestServer;

    /**
     * 行程相关http请求地址
     */
    public static final String URL_TRIP_BASE = CrgtHttpConstant.URL_TRIP_BASE;

    /**
     * Copied from CrgtHttpConstant at initialization. No other constant in this class is built on
     * it.
     */
    public static final String URL_H5_BASE = CrgtHttpConstant.URL_H5_BASE;

    // 列车车厢静态数据
    public static final String URL_TRAIN_INFO_BASE = mUseTestServer
            ? "https://t-static.railtrip.example/FE-CARRIAGE-INFO/?"
            : "https://static.railtrip.example/FE-CARRIAGE-INFO/?";

    /**
     * 查询最新封面图链接和文案
     */
    public static final String URL_QUERY_TRAIN_CACHE_SCHEDULE_INFO = "http://wifi.railtrip.example/app-cache/query-schedule-info";

    /**
     * This is the base for most trip-server-app endpoints, and also for some iconconfig,
     * infrastructure and integral-system paths. The last few constants, checkTokenSilent and both
     * duocai ones, read CrgtHttpConstant.URL_TRIP_JAVA_BASE directly. They get the same value, but
     * they would not follow a change made only to this field's initializer.
     */
    public static final String URL_TRIP_JAVA_BASE = CrgtHttpConstant.URL_TRIP_JAVA_BASE;
    /**
     * Only URL_SHARE_INCENTIVE_INFO and URL_SHARE_INCENTIVE_WARD are built on this base.
     */
    public static final String URL_CENTER_JAVA_BASE = CrgtHttpConstant.URL_CENTER_JAVA_BASE;

    /**
     * This is the root for many services: infrastructure, push-center, trade-route, risk-control,
     * integral-system, advertisement and others. It also roots the derived bases
     * URL_CHECKSTAND_BASE, URL_COUPON_CENTER_BASE, URL_PAY_CENTER_BASE and URL_CAR_BUSINESS_BASE.
     * A derived base must be declared above any constant that reads it. Java rejects a simple-name
     * read of a static field in an initializer placed before that field's declaration.
     */
    public static final String URL_BASE = CrgtHttpConstant.URL_BASE;
    /**
     * This base roots the login, token, SMS and profile endpoints. INNER_USER, URL_WX_AUTH and
     * BIND_TIP reach user-center paths through URL_BASE plus "/user-center" instead. They do not
     * follow this field if the two bases ever point to different hosts.
     */
    public static final String URL_USER_CENTER = CrgtHttpConstant.URL_USER_CENTER;

    /**
     * The endpoint is a plain concatenation evaluated once at class initialization, so its host is
     * whatever URL_BASE held at that moment.
     */
    public static final String URL_TRIP_BANNER = URL_BASE + "/videoadapt/dynamic2/recommendedMovies";

    /**
     * 首页新banner
     */
    public static final String URL_NEW_HOMEPAGE = URL_BASE + "/infrastructure/index/mainPageV3";

    //IM
    //im入口数据
    public static final String URL_IM_ENTRY = URL_BASE + "/trip-social/social/display";

    /**
     * 获取商品历史订单id
     */
    public static final String URL_PAID_WIFI_ORDER = URL_BASE + "/wifi/order/getWifiPayState";
    /**
     * 假车次反馈
     */
    public static final String URL_FALSE_WIFI_REPORT = URL_BASE + "/wifi/order/escalation";

    /**
     * im的token
     */
    public static final String URL_IM_TOKEN = URL_BASE + "/trip-social/social/token";

    /**
     * 首页新推荐
     */
    public static final String URL_NEW_HOMEPAGE_RECOMMEND = URL_BASE + "/infrastructure/index/mainRecommend";

    /**
     * 首页新版本订单数量红点
     */
    public static final String URL_NEWHOMEPAGE_ITEM_PIT = URL_BASE + "/trade-route/order/count/mainPage";

    /**
     * 首页新版本会员信息
     */
    public static final String URL_NEWHOMEPAGE_VIP = URL_BASE + "/integral-system/member/info";

    /**
     * 首页新版本站前服务
     */
    public static final String URL_WESTSTATION_SERVICE = URL_BASE + "/infrastructure/index/customizedPage";

    /*
     * 获取当前行程信息
     */
    public static final String URL_TRIP = URL_TRIP_BASE + "/travel/service";
    /**
     * 查询列车详细行程信息接口，用于获取途经车站信息、经停状态及到站状态等信息
     *
     */
    public static final String URL_GET_DETAIL_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getTravelInfoByID";

    /**
     * 获取新的列车详细行程信息接口，用于获取途经车站信息、经停状态及到站状态等信息
     *
     */
    public static final String URL_GET_DETAIL_TRIP_NEW = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getTravelAllNodeByID";

    /**
     * 分享领取积分信息
     */
    public static final String URL_SHARE_INCENTIVE = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/shareIncentive";

    /**
     * 分享激励活动信息查询接口
     */
    public static final String URL_SHARE_INCENTIVE_INFO = URL_CENTER_JAVA_BASE + "/activity/travel/info";

    /**
     * 分享激励活动领取接口
     */
    public static final String URL_SHARE_INCENTIVE_WARD = URL_CENTER_JAVA_BASE + "/activity/travel/ward";

    /*
     * 分享功能中获取当天可分享的行程信息
     */
    public static final String URL_GET_SHARE_INCENTIVE = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getShareIncentive";
    /**
     * 获取列车时刻表以及途经车站信息
     */
    public static final String URL_GET_TIME_TABLE = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getTripInfo";

    /**
     * 更新车次
     */
    public static final String URL_UPDATE_PUSH_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/updateTravelByID";

    /**
     * 获取全程车站接口
     */
    public static final String URL_ALL_STATION_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/train/getTrainInfoNode";

    /**
     * 删除车次
     */
    public static final String URL_DEL_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/delTravel";

    /**
     * 获取车次实况数据
     */
    public static final String URL_GET_TRACK_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/train/getTrainTrack";

    /**
     * 获取车次经纬度
     */
    public static final String URL_GET_LOCATION_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/train/getTrainLocation";

    /**
     * 获取分享文案
     */
    public static final String URL_GET_SHARE_CONTENT = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/shareTripInfo";
    /**
     * 分享功能管理系统，获取分享文案，目标页面地址等
     */
    public static final String URL_GET_SHARE_CONTENT_V3 = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/shareTripInfoV3";
    /**
     * 获取车票卡片动态图标
     */
    public static final String URL_GET_TRAVEL_ACTIONS = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getIndexTravelServer";

    /**
     * 独立的行程详情动态图标接口
     */
    public static final String URL_GET_TRAVEL_QUICK_SERVICE_ACTIONS = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getMinusOneServer";

    /**
     * wifi分享抽奖状态查询接口
     */
    public static final String URL_GET_WIFISHARE_STATUS = URL_TRIP_JAVA_BASE + "/trip-server-app/wifishare/getCouponByRandom";

    /*
     * 获取引导开关配置
     */
    public static final String URL_GET_GUIDE_INFO = URL_TRIP_JAVA_BASE + "/infrastructure/index/guideSwitch";
    /**
     * wifi分享抽奖结果接口
     */
    public static final String URL_GET_WIFISHARE_GIFT = URL_TRIP_JAVA_BASE + "/trip-server-app/wifishare/receiveCoupon";

    /**
     * 爆点事件接口
     */
    public static final String URL_BREAKING_EVENT = URL_TRIP_JAVA_BASE + "/trip-server-app/common/event";

    /**
     * 收银台业务基础
     */
    public static final String URL_CHECKSTAND_BASE = URL_BASE + "/trade-route";
    /**
     * 行程中心消息列表
     */
    public static final String URL_PUSHCENTER_MESSAGE = URL_BASE + "/push-center/notify/travelNoticeList";
    /**
     * 消息类型列表
     */
    public static final String URL_MSG_TYPE_LIST = URL_BASE + "/push-center/notify/msgTypeList";
    /**
     * 消息全部已读
     */
    public static final String URL_MSG_READ_ALL = URL_BASE + "/push-center/notify/readAll";
    /**
     * 未读消息数量
     */
    public static final String URL_MSG_GET_UNREAD_MSG_COUNT = URL_BASE + "/push-center/notify/getUnreadMsgCount";

    /**
     * 消息列表
     */
    public static final String URL_MSG_GET_MSG_LIST = URL_BASE + "/push-center/notify/getMsgList";
    /**
     * 优惠券服务业务基础
     */
    public static final String URL_COUPON_CENTER_BASE = URL_BASE + "/coupon-center";
    /**
     * 支付相关
     */
    public static final String URL_PAY_CENTER_BASE = URL_BASE + "/pay-center";
    /**
     * 获取12306账号信息接口
     */
    public static final String URL_GET12306_INFO = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/get12306Accout";
    /**
     * 车类业务基础
     */
    public static final String URL_CAR_BUSINESS_BASE = URL_BASE + "/carhailing";

    /**
     * 全局配置
     */
    public static final String URL_GLOBAL_CONFIG = URL_BASE + "/infrastructure/remoteConfig/getConfigV2";


    /**
     * 风控配置接口
     */
    public static final String URL_RISK_CONFIG = URL_BASE + "/risk-control/risk/config";
    /**
     * 保存行程数据
     */
    public static final String URL_SAVE_TRIP = URL_TRIP_BASE + "/userTravel/saveUserTravelInfo";

    /**
     * 获取12306行程数据
     */
    public static final String URL_GET_12306_TRIP = URL_TRIP_BASE + "/userTravel/get12306TicketInfo";

    /**
     * 获取车次及站点信息
     */
    public static final String URL_TRAIN_INFO = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getTrainServiceInfo";

    /**
     * 获取车票下站前服务
     */
    public static final String URL_TRIP_SERVICE_CONFIG = URL_TRIP_JAVA_BASE + "/iconconfig/icon/getByLocationCode";
    /**
     * 获取服务开通的车次
     */
    public static final String URL_TRAIN_SERVICE = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getTravelServiceList";

    /**
     * 查询车次晚点率
     */
    public static final String URL_TRAIN_LATER_RATE = URL_TRIP_JAVA_BASE + "/trip-server-app/train/realtimeStatistics";
    /**
     * 获取全部车站信息
     */
    public static final String URL_ALL_STATIONS = URL_TRIP_JAVA_BASE + "/trip-server-app/screen/getAllStationCode";
    /**
     * 根据车站code获取可展示的广告
     */
    public static final String URL_ALL_TRAIN_STATIONS = URL_TRIP_JAVA_BASE + "/trip-server-app/screen/getStationScreenByStationCode";
    /**
     * 根据行程码获取可展示的广告
     */
    public static final String URL_ALL_TRAIN_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/screen/getStationScreenByUserTrip";
    /**
     * 导出车站二维码时获取信息
     */
    public static final String URL_ALL_SCREEN_INFO = URL_TRIP_JAVA_BASE + "/trip-server-app/screen/getScreenInfoList";


    /**
     * 获取根据车票编号二维码
     */
    public static final String URL_QR_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/qrCode";

    /**
     * 用户行为采集上报相关http请求地址
     */
    public static final String URL_REPORT_DEVELOP = "https://t-app-tracker.railtrip.example/app/gzupload";
    /**
     * This is the release half of the behaviour-report pair. URL_REPORT repeats both literals
     * instead of referencing this field and URL_REPORT_DEVELOP, so a host change must be made in
     * both places.
     */
    public static final String URL_REPORT_RELEASE = "https://app-tracker.railtrip.example/app/gzupload";
    /**
     * This is the develop half of the technical-report pair, kept apart from the behaviour-report
     * hosts so the two data streams go to separate collectors.
     */
    public static final String URL_TECH_REPORT_DEVELOP = "https://t-app-tech-tracker.railtrip.example/app/gzupload";
    /**
     * This is the release half of the technical-report pair. URL_TECH_REPORT repeats this literal,
     * so the two must be kept in step.
     */
    public static final String URL_TECH_REPORT_RELEASE = "https://app-tech-tracker.railtrip.example/app/gzupload";
    /**
     * This picks the behaviour-report collector by the flag at load time. A flag of true gives the
     * same string as URL_REPORT_DEVELOP, and false gives the same string as URL_REPORT_RELEASE.
     */
    public static final String URL_REPORT = mUseTestServer ? "https://t-app-tracker.railtrip.example/app/gzupload" : "https://app-tracker.railtrip.example/app/gzupload";//行为数据
    /**
     * This picks the technical-report collector the same way. A flag of true matches
     * URL_TECH_REPORT_DEVELOP and false matches URL_TECH_REPORT_RELEASE.
     */
    public static final String URL_TECH_REPORT = mUseTestServer ? "https://t-app-tech-tracker.railtrip.example/app/gzupload" : "https://app-tech-tracker.railtrip.example/app/gzupload";//技术数据
    /**
     * 定制巴士接口地址
     */
    public static final String URL_CUSTOMBUS_DEVELOP = "https://static.railtrip.example/t-custombus/";
    /**
     * URL_CUSTOMBUS selects between this field and URL_CUSTOMBUS_DEVELOP by reference, so editing
     * either literal here changes the selected address too. Both values end with a slash, so
     * callers append page paths without adding one.
     */
    public static final String URL_CUSTOMBUS_RELEASE = "https://static.railtrip.example/custombus/";

    /**
     * NetChecker 配置地址
     */
    public static final String NETCHECKER_CONFIG_URL = "https://fe-sky.railtrip.example/config/values?ids=NETCHECKER_CONFIG_ID";

    //加载上车导航信息
    public static final String URL_LOAD_STATIONS = URL_TRIP_BASE + "/train/getStationMap";

    /**
     * This sits under the same infrastructure service as the home-page, guide and remote-config
     * endpoints, so all of them move together with URL_BASE.
     */
    public static final String URL_UPDATE = URL_BASE + "/infrastructure/version/getMessage";
    /**
     * 内部户口（商户，测试，员工等）
     * * 请求用户类型
     * *  1 商户
     * * 2 测试
     * * 3 游客
     * * 4 员工
     */
    public static final String INNER_USER = URL_BASE + "/user-center/user/enterpriseUser";
    /**
     * PHONE targets the dynamicConfig route of the remote-config service. That is the same service
     * prefix as URL_GLOBAL_CONFIG, which uses getConfigV2.
     */
    public static final String PHONE = URL_BASE + "/infrastructure/remoteConfig/dynamicConfig";
    /**
     * 租车
     */
    public static final String URL_SHARE_CAR_DEVELOP = "https://static.railtrip.example/t-carshare/";
    /**
     * This is the release half of the share-car pair, ending in a slash like the other static page
     * bases.
     */
    public static final String URL_SHARE_CAR_RELEASE = "https://static.railtrip.example/carshare/";
    /**
     * The flag chooses between the same two strings as URL_SHARE_CAR_DEVELOP and
     * URL_SHARE_CAR_RELEASE. It repeats them rather than referencing those fields, so all three
     * must change together.
     */
    public static final String URL_SHARE_CAR = mUseTestServer ? "https://static.railtrip.example/t-carshare/" : "https://static.railtrip.example/carshare/";
    /**
     * The host for URL_ZUCHE is chosen by the flag at load time. This field must stay above
     * URL_RENT_CAR, which reads it during initialization.
     */
    public static final String URL_ZUCHE = mUseTestServer ? "https://mpre.zuche.com" : "https://m.zuche.com";
    /**
     * A fixed page path and query string are appended to URL_ZUCHE. The flag therefore decides the
     * host, while the path and the from parameter stay the same in both environments.
     */
    public static final String URL_RENT_CAR = URL_ZUCHE + "/html5/newversion/som/rent.html?from=gtjx";
    /**
     * 定制巴士地址
     */
    public static final String URL_CUSTOMBUS = mUseTestServer ? URL_CUSTOMBUS_DEVELOP : URL_CUSTOMBUS_RELEASE;
    /**
     * 地铁
     */
    public static final String URL_SUBWAY_DEVELOP = "https://static.railtrip.example/t-bussubway/";
    /**
     * This is the release half of the subway pair. URL_SUBWAY references it directly, so an edit
     * here carries through automatically.
     */
    public static final String URL_SUBWAY_RELEASE = "https://static.railtrip.example/bussubway/";
    /**
     * This is built from the two named constants above it, so unlike URL_SHARE_CAR it cannot drift
     * from them.
     */
    public static final String URL_SUBWAY = mUseTestServer ? URL_SUBWAY_DEVELOP : URL_SUBWAY_RELEASE;
    /**
     * 基础业务服务器地址
     */
    public static final String URL_BASETOOL = mUseTestServer ? "https://t-basetool.railtrip.example" : "https://basetool.railtrip.example";
    /**
     * 文件上传地址
     */
    public static final String URL_UPLOAD_FILE_PAGE = URL_BASETOOL + "/fileupload/fileUp";

    /**
     * 用户系统相关http请求地址
     */
    public static final String URL_ENCRYPT_KEY = URL_USER_CENTER + "/conn/conf/baseData";
    /**
     * This sits in the same /conn/conf group as URL_ENCRYPT_KEY above it. Both are rooted on
     * URL_USER_CENTER, not on URL_BASE.
     */
    public static final String URL_CGUID = URL_USER_CENTER + "/conn/conf/deviceInfo";
    /**
     * This is the JWT token endpoint under /user/token. It is the only constant here on that
     * sub-path.
     */
    public static final String URL_JWT_TOKEN = URL_USER_CENTER + "/user/token/rent";

    /**
     * This pairs with URL_VOICE_CODE below. Both live under /user/sendSms, so a change to that
     * route prefix touches both constants.
     */
    public static final String URL_SMSCODE = URL_USER_CENTER + "/user/sendSms/getAppRegVerifycode";

    /**
     * This is the voice alternative to URL_SMSCODE, under the same sendSms route.
     */
    public static final String URL_VOICE_CODE = URL_USER_CENTER + "/user/sendSms/voiceCode";

    /**
     * This pairs with URL_WX_REG. Both are direct children of /user rather than of /user/account.
     */
    public static final String URL_WX_LOGIN = URL_USER_CENTER + "/user/wechatLogin";

    /**
     * URL_LOGIN_BY_1306 uses the /user/account sub-tree, which it shares with URL_PHONE_BIND_12306
     * and URL_QUICKLOGIN_BIND.
     */
    public static final String URL_LOGIN_BY_1306 = URL_USER_CENTER + "/user/account/login";

    /**
     * This is the registration counterpart of URL_WX_LOGIN, using the same direct /user prefix.
     */
    public static final String URL_WX_REG = URL_USER_CENTER + "/user/wechatReg";

    /**
     * This is the plain login route, distinct from the account-based, quick and WeChat login
     * routes around it.
     */
    public static final String URL_LOGIN = URL_USER_CENTER + "/user/login";

    /**
     * This is in the /user/account group with URL_LOGIN_BY_1306 and URL_QUICKLOGIN_BIND.
     */
    public static final String URL_PHONE_BIND_12306 = URL_USER_CENTER + "/user/account/bindMobile";

    /**
     * The logout route is on the same user-center base as all the login routes, so one host serves
     * the whole session lifecycle.
     */
    public static final String URL_LOGOUT = URL_USER_CENTER + "/user/logout";

    /**
     * This is the quick-login route under /user/login. URL_QUICKLOGIN_BIND, the next constant, is
     * the matching bind step under /user/account.
     */
    public static final String URL_QUICKLOGIN = URL_USER_CENTER + "/user/login/nosecret";

    /**
     * This is the binding step for the quick-login path, placed in the /user/account sub-tree.
     */
    public static final String URL_QUICKLOGIN_BIND = URL_USER_CENTER + "/user/account/bindNosecret";

    /**
     * This read endpoint returns the profile that the following update routes modify.
     */
    public static final String URL_GETUSERINFO = URL_USER_CENTER + "/user/getuserinfo";

    /**
     * The profile update routes share the pattern /user/<field>/update, where the field here is
     * icon.
     */
    public static final String URL_ICONUPDATE = URL_USER_CENTER + "/user/icon/update";

    /**
     * This follows the same /user/<field>/update pattern, with nickName as the field.
     */
    public static final String URL_NICKNAMEUPDATE = URL_USER_CENTER + "/user/nickName/update";

    /**
     * The constant's name uses SEX, but the path segment is gender.
     */
    public static final String URL_SEXUPDATE = URL_USER_CENTER + "/user/gender/update";

    /**
     * This is the last member of the /user/<field>/update group, even though the constant name
     * omits UPDATE.
     */
    public static final String URL_BIRTHDAY = URL_USER_CENTER + "/user/birthday/update";

    /**
     * This pairs with URL_UNBIND_WX. URL_GET_WECHAT_BIND reads the resulting binding state.
     */
    public static final String URL_BIND_WX = URL_USER_CENTER + "/user/bindWechat";

    /**
     * This is the reverse of URL_BIND_WX, on the same direct /user prefix.
     */
    public static final String URL_UNBIND_WX = URL_USER_CENTER + "/user/unbindWechat";

    /**
     * 获取微信绑定状态
     */
    public static final String URL_GET_WECHAT_BIND = URL_USER_CENTER + "/user/getWechatBind";

    /**
     * 微信支付分授权状态
     */
    public static final String URL_CHECK_WXSTORE_ACCREDIT = URL_PAY_CENTER_BASE + "/user/wx-score/accredit/status";
    /**
     * 用户选择授权
     */
    public static final String URL_WXSTORE_ACCREDIT_CHOOSE = URL_PAY_CENTER_BASE + "/user/wx-score/accredit/choose";

    /**
     * This shares the risk-control/risk prefix with URL_RISK_CONFIG, so both follow URL_BASE.
     */
    public static final String URL_BLACKBOX = URL_BASE + "/risk-control/risk/deviceInfo";
    /**
     * 网约车相关接口
     */
    public static final String URL_ORDER_UNFINISHED = URL_CAR_BUSINESS_BASE + "/order/unfinished";

    /**
     * 我的订单列表
     */
    public static final String URL_ORDER_PAGE = URL_CHECKSTAND_BASE + "/order/page";

    /**
     * 订单详情
     */
    public static final String URL_ORDER_DETAIL = URL_CHECKSTAND_BASE + "/order/detail";

    /**
     * Appraisal routes are built on URL_CHECKSTAND_BASE, the trade-route service, not on the
     * car-hailing base.
     */
    public static final String URL_ORDER_APPRAISELIST = URL_CHECKSTAND_BASE + "/appraise/appraiseList";

    /**
     * This is the detail counterpart of URL_ORDER_APPRAISELIST, under the same /appraise path.
     */
    public static final String URL_ORDER_APPRAISEDETAIL = URL_CHECKSTAND_BASE + "/appraise/appraiseDetail";

    /**
     * Despite the ORDER prefix in its name, this submits an appraisal, under /appraise on the
     * trade-route base.
     */
    public static final String URL_ORDER_SUBMIT = URL_CHECKSTAND_BASE + "/appraise/submit";

    /**
     * The cancel fee comes from the car-hailing service. The cancel action itself,
     * URL_ORDER_CANCEL, goes to trade-route, so one cancellation flow spans both bases.
     */
    public static final String URL_ORDER_CANCELFEE = URL_CAR_BUSINESS_BASE + "/order/cancelFee";

    /**
     * The dictionary of cancel reasons lives under the car-hailing /common/dict path.
     */
    public static final String URL_ORDER_DICTORDERCANCEL = URL_CAR_BUSINESS_BASE + "/common/dict/orderCancel";

    /**
     * The chosen reason is submitted to car-hailing, while the order is cancelled through
     * URL_ORDER_CANCEL on trade-route.
     */
    public static final String URL_ORDER_SUBMITCANCELREASON = URL_CAR_BUSINESS_BASE + "/order/submitCancelReason";

    /**
     * This cancels on URL_CHECKSTAND_BASE, the same trade-route base as the order list and detail
     * routes.
     */
    public static final String URL_ORDER_CANCEL = URL_CHECKSTAND_BASE + "/order/cancel";

    /**
     * 优惠券数量
     */
    public static final String URL_COUPONS_NUM = URL_COUPON_CENTER_BASE + "/my/valid/quantity";

    /**
     * 订单数量
     */
    public static final String URL_ORGDER_NUM = URL_CHECKSTAND_BASE + "/h5/order/batchCount";
    /**
     * 会员等级信息
     */
    public static final String URL_MEMBER = URL_BASE + "/integral-system/personalCenter/info";

    /**
     * 微信签约状态
     */
    public static final String URL_WX_AUTH = URL_BASE + "/user-center/user/authState";

    /**
     * 绑定体系文案提示接口
     */
    public static final String BIND_TIP = URL_BASE + "/user-center/user/bindMsg";
    /**
     * 订单数量
     */
    public static final String URL_ORDERTIPCOUNTS_NUM = URL_BASE + "/trade-route/order/count";


    /**
     * 微信支付分开通状态
     * 已经废弃
     */
    @Deprecated
    public static final String URL_WX_SCORE_STATUS = URL_CAR_BUSINESS_BASE + "/wxscore/status";
    /**
     * 微信支付分开通
     */
    public static final String URL_WX_SCORE_BIND = URL_PAY_CENTER_BASE + "/user/wx-score/accredit/bind";

    /**
     * 微信支付分解约
     * 已经废弃
     */
    @Deprecated
    public static final String URL_WX_SCORE_UNBIND = URL_PAY_CENTER_BASE + "/user/wx-score/accredit/unbind";

    /**
     * 获取全部车站名，首字母接口
     */
    public static final String URL_GET_ALL_STATION = URL_TRIP_JAVA_BASE + "/trip-server-app/train/getIndexes";
    /**
     * 获取全部车站对应url接口
     */
    public static final String URL_GET_ALL_STATIONURL = URL_TRIP_JAVA_BASE + "/trip-server-app/train/getIndexesUrl";
    /**
     * 获取全部车站对应url接口
     */
    public static final String URL_GET_ALL_STATIONCODEURL = URL_TRIP_JAVA_BASE + "/trip-server-app/screen/getIndexesUrl";
    /**
     * 获取12306车站和车站缩写对应接口
     */
    public static final String URL_GET_12306_ALL_STATIONCODEURL = URL_TRIP_JAVA_BASE + "/trip-server-app/train/get12306StationUrl";
    /**
     * 添加车次
     */
    public static final String URL_ADD_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/saveTravel";
    /**
     * 获取车次
     */
    public static final String URL_GET_ALL_TRAVEL = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getAllTravelList";
    /**
     * 获取12306车次
     */
    public static final String URL_GET_12306_TICKET = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getAllTravelListWith12306";
    /**
     * 高铁管家接口转发-获取用户12306下车票
     */
    public static final String URL_GET_12306_TICKET_PROXY = URL_TRIP_JAVA_BASE + "/trip-server-app/travelclient/getAllTravelListWith12306";
    /**
     * 12306车票详情
     */
    public static final String URL_GET_12306_TICKET_DETAIL_PROXY = URL_TRIP_JAVA_BASE + "/trip-server-app/travelclient/getAllTicketDetailWith12306";
    /**
     * 根据车次查询车次信息接口
     */
    public static final String URL_QUERY_BY_TRAIN_NUMBER = URL_TRIP_JAVA_BASE + "/trip-server-app/train/queryTrainInfoByNo";
    /**
     * 根据出发站到达站查询车次
     */
    public static final String URL_QUERY_BY_STATION = URL_TRIP_JAVA_BASE + "/trip-server-app/train/queryTrainBySation";
    /**
     * 获取车站中座位、车厢图
     */
    public static final String URL_QUERY_STATION_MAP = URL_TRIP_JAVA_BASE + "/trip-server-app/train/queryStationMap";
    /**
     * 根据超值ID获取多个车次信息，目前用于判断是否已经存在该车次
     */
    public static final String URL_GET_TRAIN_INFO_BY_CZID = URL_TRIP_JAVA_BASE + "/trip-server-app/train/getTrainInfoByCZID";
    /**
     * 添加车次接口，目前用于添加wifi查询车次
     */
    public static final String URL_ADD_WIFI_TRIP_BY_CZID = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/wifiTrip";
    /**
     * 改签车次接口
     */
    public static final String URL_HIS_MAP = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getHisMapV2";
    /**
     * 获取用户车次历史列表（不包含改签前车次）
     */
    public static final String URL_TRAVEL_HIS = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/his";
    /**
     * 获取车站 - > 天气 接口
     */
    public static final String URL_GET_GETWEATHER = URL_TRIP_JAVA_BASE + "/trip-server-app/common/getWeather";
    /**
     * 查询重点旅客信息
     */
    public static final String URL_QUERY_KEY_PASSENGER = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/queryKeyPassenger";

    /**
     * 获取失物招领列表
     */
    public static final String URL_LOST_LIST = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/queryLostItemListByPage";

    /**
     * 判断用户下是否有要找的车次，如果有的话，则可发起失物招领
     */
    public static final String URL_CHECK_HAS_ORDER = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/checkHasOrder";

    /**
     * V2接口，车票遗失找回
     */
    public static final String URL_CHECK_HAS_FIND_LOST_ORDER = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/v2/checkHasLostItem";

    /**
     * V3接口，重点旅客信息上传
     */
    public static final String URL_SAVE_PASSENGER_INFO = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/v3/saveKeyPassengerInfo";

    /**
     * 更新重点旅客信息
     */
    public static final String URL_UPDATA_PASSENGER_INFO = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/updateKeyPassenger";

    /**
     * 查询重点旅客信息
     */
    public static final String URL_QUERY_PASSENGER_INFO = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getKeyPassengerDetail";

    /**
     * 获取静音时间段以及优选时间
     */
    public static final String URL_TRIP_ADV_CONF = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/tripAdvConf";

    /**
     * 获取车广等内容
     */
    public static final String URL_TRIP_BROADCAST = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/broadcast";
    /**
     * 开关车广播
     */
    public static final String URL_OPEN_BROADCAST = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/openBroadcast";
    /**
     * 获取失物招领详情
     */
    public static final String URL_TRIP_LOST_DETAIL = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getLostItemDetail";

    /**
     * 保存失物招领信息
     */
    public static final String URL_TRIP_LOST_SAVE = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/saveLostItemInfo";

    /**
     * 站内WIFI刷新车次接口
     */
    public static final String URL_TRIP_UPDATE_WIFI_TRIP = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/updateWifiTrip";

    /**
     * 申请人脸识别用户信息初始化
     */
    public static final String URL_ETICKET_APPLY_INIT_USER_PROXY = URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/initUser";
    /**
     * 高铁管家接口转发-根据12306的token信息进行登录
     */
    public static final String URL_ETICKET_LOGIN_PROXY = URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/login12306";

    /***积分日志上报**/
    public final static String URL_REPORT_NUMBER = URL_TRIP_JAVA_BASE + "/integral-system/member/pointLog";

    /**
     * 返回是否开启语音开关
     */
    public static final String URL_SMARTTIME_SETVOICENOTIFY = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/setVoiceNotify";
    /**
     * 获取用户保存位置
     */
    public static final String URL_SMARTTIME_LOCATION_PLAN = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/locationPlan";
    /**
     * 保存用户位置信息至服务端
     */
    public static final String URL_SMARTTIME_SAVE_LOCATION = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/saveLocation";

    /*广告业务 查询广告接口*/
    public static final String URL_AD_REQUEST = URL_BASE + "/advertisement-client/advertisement/query";
    /*广告事件位置触发上报接口*/
    public static final String URL_AD_ACTION_REPORT = URL_BASE + "/advertisement-client/advertisement/trigger";

    /**
     * 事件上报接口
     */
    public static final String URL_EVENT_REPORT = URL_BASE + "/event-center/event/report";

    /**
     * 有赞登录
     */
    public static final String URL_YOUZAN_LOGIN = URL_USER_CENTER + "/youzan/login";

    /**
     * 有赞登出
     */
    public static final String URL_YOUZAN_LOGOUT = URL_USER_CENTER + "/youzan/logout";

    /**
     * 有赞配置页
     */
    public static final String URL_YOUZAN_CONFIG = URL_BASE + "/online-mall/online/mall/appConfig";

    // 订座页面crash
    public static final String URL_ERROR_NOTICE = mUseTestServer ? "https://t-static.railtrip.example" : "https://static.railtrip.example";

    // 订座页面crash展示页面
    public static final String URL_NOTICE = URL_ERROR_NOTICE + "/h5/dist/reservationServiceErrorNotice.html";
    /**
     * 钛币信息
     */
    public static final String URL_COININFO = URL_BASE + "/integral-system/coin/info";
    /**
     * 钛币明细
     */
    public static final String URL_COINLIST = URL_BASE + "/integral-system/coin/list";

    /**
     * 注销验证码
     */
    public static final String URL_USER_CANCEL_CODE = URL_USER_CENTER + "/user/getCancelVerifyCode";
    /**
     * 注销
     */
    public static final String URL_USER_CANCEL = URL_USER_CENTER + "/user/cancel";

    /**
     * 同步音频数据
     */
    public static final String URL_CERT_VOICE_INFO = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/voiceInfo";

    /**
     * This is built on URL_TRIP_JAVA_BASE under the trip-server-app travel prefix, like the
     * smart-time and voice routes around it.
     */
    public static final String URL_TRAVEL_QUERY_TIME = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/queryTime";

    /**
     * 获取随车停靠点信息接口
     */
    public static final String URL_TRAVEL_ALL_NODE_BY_ID = URL_TRIP_JAVA_BASE + "/trip-server-app/travel/getTravelAllNodeByID";

    /**
     * 校验身份
     */
    public static final String URL_ETICKET_CHECK_TOKEN_SILENT_PROXY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/faceclient/checkTokenSilent";

    /**
     * 多彩授权状态查询
     */
    public static final String URL_DUO_CAI_AUTH_STATE = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/integral-system/duocai/authState";
    /**
     * 多彩授权申请
     */
    public static final String URL_DUO_CAI_AUTH = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/integral-system/duocai/auth";
}
