/*
 * String keys in three sections: pages, events and timers. Each value is its constant name in
 * lower case, for example E_CLICK_CAR_HAILING_CANCEL is "e_click_car_hailing_cancel". The prefix
 * marks the kind of key: e_page_, e_status_, e_click_, e_result_, e_shared_car_ or t_. As
 * compile-time String constants they are inlined into callers, so a changed value takes effect
 * only in code that is recompiled.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.constant;

public class MtaReportConst {

    //*********************MTA Page********************//
    public static final String E_PAGE_ON_CAR = "e_page_on_car"; //快车首页面
    /**
     * Page keys all start with e_page_on_car, and hailing pages add _hailing, for example the
     * order list is e_page_on_car_hailing_orders.
     */
    public static final String E_PAGE_ON_CAR_RENT = "e_page_on_car_rent"; //租车中心
    public static final String E_PAGE_ON_CAR_SHARE = "e_page_on_car_share"; //共享汽车中心
    public static final String E_PAGE_ON_CAR_HAILING = "e_page_on_car_hailing"; //打车中心首页
    public static final String E_PAGE_ON_CAR_HAILING_SELECT_CAR = "e_page_on_car_hailing_select_car"; //打车中心选车页面
    public static final String E_PAGE_ON_CAR_HAILING_USER_CENTER = "e_page_on_car_hailing_user_center"; //打车中心用户中心页面
    public static final String E_PAGE_ON_CAR_HAILING_ORDERS = "e_page_on_car_hailing_orders"; //打车中心订单列表页面
    public static final String E_PAGE_ON_CAR_HAILING_ADDRESS = "e_page_on_car_hailing_address"; //打车中心选择地址页面
    public static final String E_PAGE_ON_CAR_HAILING_INVOICE = "e_page_on_car_hailing_invoice"; //打车中心报销凭证页面
    public static final String E_PAGE_ON_CAR_HAILING_ORDER_DETAIL = "e_page_on_car_hailing_order_detail"; //订单详情
    public static final String E_PAGE_ON_CAR_HAILING_POLICE = "e_page_on_car_hailing_police"; //报警页
    public static final String E_PAGE_ON_CAR_SELECT_CITY = "e_page_on_car_select_city"; //城市定位页面

    /**
     * Nine status keys share the prefix e_status_car_hailing_order_ and differ only in the final
     * segment, for example _on_trip or _to_pay.
     */
    public static final String E_STATUS_CAR_HAILING_ORDER_AUTHORIZE = "e_status_car_hailing_order_authorize";//打车呼叫中 等待司机接单
    public static final String E_STATUS_CAR_HAILING_ORDER_RECEIVED = "e_status_car_hailing_order_received";//打车司机已接单
    public static final String E_STATUS_CAR_HAILING_ORDER_SENDING = "e_status_car_hailing_order_sending";//打车司机正在赶来
    public static final String E_STATUS_CAR_HAILING_ORDER_WAITING = "e_status_car_hailing_order_waiting";//打车司机已到达 等待出发
    public static final String E_STATUS_CAR_HAILING_ORDER_ON_TRIP = "e_status_car_hailing_order_on_trip";//打车正在行程中
    public static final String E_STATUS_CAR_HAILING_ORDER_TO_PAY = "e_status_car_hailing_order_to_pay";//打车行程结束 待支付
    public static final String E_STATUS_CAR_HAILING_ORDER_PAYING = "e_status_car_hailing_order_paying";//打车支付中
    public static final String E_STATUS_CAR_HAILING_ORDER_CANCEL = "e_status_car_hailing_order_cancel";//打车已取消
    public static final String E_STATUS_CAR_HAILING_ORDER_COMPLETED = "e_status_car_hailing_order_completed";//打车行程完成



    //*********************MTA Event********************//
    public static final String E_SHARED_CAR_DIDI_RECORD_UNAUTHOR = "e_shared_car_didi_record_unauthor";//未授权滴滴记录,弹窗

    /**
     * POINT_START and POINT_END carry the same trailing comment; only the _start and _end suffix
     * tells them apart.
     */
    public static final String E_CLICK_CAR_HAILING_POINT_START = "e_click_car_hailing_point_start"; //点击快车首页面地址交互点--打车中心
    public static final String E_CLICK_CAR_HAILING_POINT_END = "e_click_car_hailing_point_end"; //点击快车首页面地址交互点--打车中心
    public static final String E_CLICK_CAR_HAILING_LOCATION = "e_click_car_hailing_location"; //点击快车首页面定位地址交互点
    /**
     * The address keys build on one stem: _address_poi and _address_subpoi both extend
     * e_click_car_hailing_address.
     */
    public static final String E_CLICK_CAR_HAILING_ADDRESS = "e_click_car_hailing_address";//地址地图交互点--打车中心
    public static final String E_CLICK_CAR_HAILING_ADDRESS_POI = "e_click_car_hailing_address_poi";//地址地图交互点--POI
    public static final String E_CLICK_CAR_HAILING_ADDRESS_SUBPOI = "e_click_car_hailing_address_subpoi";//地址地图交互点--doorplate
    public static final String E_CLICK_CAR_HAILING_CONTINUE = "e_click_car_hailing_continue";//继续交互点--打车中心
    /**
     * TYPE_NOW and the later TYPE_PICK_UP, TYPE_DROP_OFF and TYPE_LATER share the
     * e_click_car_hailing_type_ stem, although they are declared in separate groups.
     */
    public static final String E_CLICK_CAR_HAILING_TYPE_NOW = "e_click_car_hailing_type_now";//现在交互点
    public static final String E_CLICK_CAR_HAILING_TIMER = "e_click_car_hailing_timer";//预约时间交互点
    public static final String E_CLICK_CAR_HAILING_USER_CENTER = "e_click_car_hailing_user_center";//用户中心交互点
    public static final String E_CLICK_CAR_HAILING_ORDERS = "e_click_car_hailing_orders";//订单列表交互点

    /**
     * Select-car control keys share e_click_car_hailing_select_car_; ENTER, CHANGE_MODEL, POSITIVE
     * and NEGATIVE differ only in the final part.
     */
    public static final String E_CLICK_CAR_HAILING_SELECT_CAR_ENTER = "e_click_car_hailing_select_car_enter";//选车页面，进入选车控件
    public static final String E_CLICK_CAR_HAILING_SELECT_CAR_CHANGE_MODEL = "e_click_car_hailing_select_car_change_model"; //选车组件件，切换不同车系
    public static final String E_CLICK_CAR_HAILING_SELECT_CAR_POSITIVE = "e_click_car_hailing_select_car_positive";//选车控件，点击确定按钮
    public static final String E_CLICK_CAR_HAILING_SELECT_CAR_NEGATIVE = "e_click_car_hailing_select_car_negative";//选车控件，点击取消按钮
    /**
     * CHANGE_CAR and PRICE_DETAIL lack the select_car segment, so a match on the select-car stem
     * above does not include them.
     */
    public static final String E_CLICK_CAR_HAILING_CHANGE_CAR = "e_click_car_hailing_change_car";//叫车页面，点击底部更换车型按钮
    public static final String E_CLICK_CAR_HAILING_PRICE_DETAIL = "e_click_car_hailing_price_detail";//叫车页面，点击底部更换金额
    public static final String E_CLICK_CAR_HAILING_TYPE_PICK_UP = "e_click_car_hailing_type_pick_up";//叫车页面，点击接机
    public static final String E_CLICK_CAR_HAILING_TYPE_DROP_OFF = "e_click_car_hailing_type_drop_off";//叫车页面，点击送机
    public static final String E_CLICK_CAR_HAILING_TYPE_LATER = "e_click_car_hailing_type_later";//叫车页面，点击稍后出发

    /**
     * Call keys share e_click_car_hailing_call_ and end in _driver, _factory or _support.
     */
    public static final String E_CLICK_CAR_HAILING_CALL_DRIVER = "e_click_car_hailing_call_driver";//联系快车司机按钮
    public static final String E_CLICK_CAR_HAILING_CALL_FACTORY = "e_click_car_hailing_call_factory";//联系接送机服务商
    public static final String E_CLICK_CAR_HAILING_CALL_SUPPORT = "e_click_car_hailing_call_support";//联系客服
    public static final String E_CLICK_CAR_HAILING_TO_PAY_WECHAT = "e_click_car_hailing_to_pay_wechat";//立即支付

    /**
     * Ends in the same pay_wechat as the click key above but uses e_result_ instead of e_click_,
     * so a prefix match on e_click_ does not include it.
     */
    public static final String E_RESULT_CAR_HAILING_PAY_WECHAT = "e_result_car_hailing_pay_wechat";//快车微信小额免密支付成功

    public static final String E_CLICK_CAR_HAILING_CANCEL = "e_click_car_hailing_cancel";//快车呼叫中取消按钮入口
    public static final String E_RESULT_CAR_HAILING_AUTHORIZE = "e_result_car_hailing_authorize";//快车呼叫中微信快车分授权回调
    /**
     * Uses e_shared_car_, not e_result_ like the authorize result above it, so a prefix match on
     * e_result_ misses it.
     */
    public static final String E_SHARED_CAR_WX_SCORE_AUTH_EXCEPTION = "e_shared_car_wx_score_auth_exception";//快车呼叫中微信快车分授权异常

    /**
     * The click key for city selection mirrors the E_PAGE_ON_CAR_SELECT_CITY page key, with
     * e_click_car_ in place of e_page_on_car_.
     */
    public static final String E_CLICK_CAR_SELECT_CITY = "e_click_car_select_city";//城市定位

    /**
     * Shares the e_shared_car_ prefix with the two other e_shared_car_ keys in this class rather
     * than with the e_click_ keys around it.
     */
    public static final String E_SHARED_CAR_NET_EXCEPTION = "e_shared_car_net_exception";//网络异常

    /**
     * The INVOICE and POLICE click keys match their page keys once e_page_on_car_ is replaced by
     * e_click_car_.
     */
    public static final String E_CLICK_CAR_HAILING_INVOICE = "e_click_car_hailing_invoice";// 报销凭证页面

    public static final String E_CLICK_CAR_HAILING_POLICE = "e_click_car_hailing_police";// 紧急求助点击

    //*********************MTA Timer********************//
    public static final String T_CARHAILING_CONFIG = "t_carhailing_config";//配置查询
    /**
     * Together with CONFIG above, nine timer keys use t_carhailing_, written without the
     * underscore that the e_ keys put in car_hailing.
     */
    public static final String T_CARHAILING_CITY_LIST = "t_carhailing_city_list";//城市列表
    public static final String T_CARHAILING_CITY_SERVICE = "t_carhailing_city_service";//服务城市范围
    public static final String T_CARHAILING_ESTIMATE = "t_carhailing_estimate";//预估价格和行程
    public static final String T_CARHAILING_UNFINISHED = "t_carhailing_unfinished";//行程中订单查询
    public static final String T_CARHAILING_PATH_QUERY = "t_carhailing_path_query";//查询订单接口
    public static final String T_CARHAILING_CALLING = "t_carhailing_calling";//叫车接口
    public static final String T_CARHAILING_DRIVER_LOCATION = "t_carhailing_driver_location";//司机位置查询
    public static final String T_CARHAILING_DISCLAIMER = "t_carhailing_disclaimer";//免责声明查询
    /**
     * Order timers switch to the t_order_ prefix; cancel, pay, detail and page make up those four
     * keys.
     */
    public static final String T_ORDER_CANCEL = "t_order_cancel";//对于订单进行取消
    public static final String T_ORDER_PAY = "t_order_pay";//查询订单支付情况
    public static final String T_ORDER_DETAIL = "t_order_detail";//获取订单详情
    public static final String T_ORDER_PAGE = "t_order_page";//获取订单列表信息

}
