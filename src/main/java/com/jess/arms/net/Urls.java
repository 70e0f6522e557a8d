/*
 * Holds request address constants: a base address with scheme, host and port, three full page
 * links, and relative endpoint paths that carry no host. Every relative path starts with "/", so
 * each one can follow BASE_URL directly, which has no trailing slash.
 */
package com.jess.arms.net;

/**
 * <b>描述</b>:网络请求
 */
public class Urls {

    /**
     * Uses https with an IP-literal host and an explicit port, while the three page links below
     * use http on named hosts.
     */
    public static final String BASE_URL = "https://203.0.113.10:8803";

    /**
     * 协议
     */
    public static final String AGREEMENT = "http://www.film.example/user-agreement.html";
    /**
     * 隐私
     */
    public static final String PRIVACY = "http://www.film.example/privacy.html";

    /**
     * 免责
     */
    public static final String DISCLAIMER ="http://static.film.example/h5/mianzeshengming.html" ;

    /**
     * The name says batch delete, but the path itself is delCollect in the clientUser group, the
     * same group as the collection list further down.
     */
    public static final String ZHUI_BATCH_DEL_COLLECT = "/clientUser/delCollect";

    /**
     * 子栏目相关
     */
    public static final String GET_FILMCATEGORY = "/home/filmCategory";

    /**
     * Sits in the same /home group as the filmCategory path above.
     */
    public static final String GET_SHORTVIDEO = "/home/shortVideo";

    /**
     * 获取随机码
     */
    public static final String GETRAN = "/retrieveRand";

    /**
     * 检测版本更新
     */
    public static final String ZHUI_CHECK_VERSION = "/home/appVersion";
    /**
     * 登录
     */
    public static final String ZHUI_LOGIN = "/clientLogin/Login";
    /**
     * 发送验证码
     */
    public static final String ZHUI_SENDCODE = "/clientLogin/sendCode";
    /**
     * 注册
     */
    public static final String ZHUI_REGISTER = "/clientLogin/register";

    /**
     * A clientUser path, unlike the login and register paths, which are under clientLogin.
     */
    public static final String ZHUI_EDITMOBILE = "/clientUser/editMobile";
    /**
     * 第三方登录绑定手机号
     */
    public static final String ZHUI_BIND_THIRD_LOGIN = "/clientLogin/thirdLoginBind";
    /**
     * 启动页
     */
    public static final String ZHUI_START_PAGE = "/home/startPage";


    /**
     * 首页搜索
     */
    public static final String ZHUI_DO_SEARCH = "/home/doSearch";

    /**
     * 反馈
     */
    public static final String ZHUI_REBACK = "/home/reback";

    /**
     * 电影详情
     */
    public static final String ZHUI_FILM_DETAIL = "/home/filmDetail";
    /**
     * 获取筛选条件
     */
    public static final String ZHUI_FILTER_DATA = "/home/filterData";


    /**
     * 搜索页面接口
     */
    public static final String ZHUI_HOT_SEARCH = "/home/searchPage";

    /**
     * 模糊匹配接口
     */
    public static final String ZHUI_SEARCH_LIKE = "/home/searchLike";

    /**
     * Another /home path; the home screen, search, detail and filter endpoints all share this
     * prefix.
     */
    public static final String ZHUI_VIDEO_HALL = "/home/videoHall";

    /**
     * 用户收藏页
     */
    public static final String ZHUI_USERCOLLECT = "/clientUser/userCollect";

    /**
     * 播放记录
     */
    public static final String ZHUI_PLAY_RECORD = "/clientUser/playRecord";

    /**
     *删除播放记录
     */
    public static final String ZHUI_DEL_PLAY_RECORD = "/clientUser/delPlayRecord";


    /**
     * The first of two paths in the /dataReport group, which holds the reporting endpoints rather
     * than the query endpoints.
     */
    public static final String ZHUI_PLAYER_REPORT = "/dataReport/playReport";

    /**
     * The name covers both adding and cancelling a collection, and only this one path is defined
     * for both.
     */
    public static final String ZHUI_ADDORCANCELCOLLECT = "/dataReport/collectReport";
    /**
     * The /order group holds the purchase page and order creation; payment building and status
     * checks are split by provider into the wxPay and aliPay groups.
     */
    public static final String ZHUI_BUYINFO = "/order/buyPage";

    /**
     * The payment buildOrder and status paths below are each defined once per provider, under
     * separate wxPay and aliPay prefixes.
     */
    public static final String ZHUI_CRATEORDER = "/order/createOrder";
    /**
     * 微信支付结果查询接口
     */
    public static final String ZHUI_VERIFYWXPAYMENT = "/wxPay/checkPayStatus";
    /**
     * 支付宝支付结果查询接口
     */
    public static final String ZHUI_VERIFYALIPAYMENT ="/aliPay/verifyPayment";
    /**
     * 支付宝购买信息
     */
    public static final String ZHUI_PAY_ALI_INFO = "/aliPay/buildOrder";
    /**
     * 微信购买信息
     */
    public static final String ZHUI_PAY_WX_INFO = "/wxPay/buildOrder";

    /**
     * 修改用户信息
     */
    public static final String ZHUI_UPDATE_USERINFO = "/clientUser/updateUserInfo";

    /**
     * 购买记录
     */
    public static final String ZHUI_PURCHASE_RECORD = "/clientUser/buyRecord";

    /**
     * 修改密码
     */
    public static final String ZHUI_UPDATE_PASSWORD = "/clientUser/updatePass";

    /**
     * 上传头像
     */
    public static final String ZHUI_UPLOAD_PHOTO = "/clientUser/uploadImg";

}
