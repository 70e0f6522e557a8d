/*
 * Holds the server endpoint addresses for the car-hailing client as string constants, each made by
 * appending a fixed path to a base address. Most paths sit under a car-hailing base built from
 * CRGTHttpApi.URL_BASE. The city lists use separate trade-route and hotel bases, and the carpool
 * city list is appended straight to CRGTHttpApi.URL_BASE. The commodity listing is the one path
 * built on CrgtHttpConstant.URL_BASE instead. Changing a base therefore moves every path built
 * from it, and the class has no state beyond these static finals.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api;

import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.framework.http.CrgtHttpConstant;

/**
 * Used only through its static members: it declares no instance fields, methods or constructor,
 * and every value is fixed when the class is first loaded.
 */
public class CarBusinessConst {

    /**
     * Base for most endpoints below: the shared host prefix plus /carhailing, so /order/estimate
     * resolves to URL_BASE + /carhailing/order/estimate. Later constants refer to it by simple
     * name, so moving it below any of them is an illegal forward reference and the class will not
     * compile.
     */
    public static final String URL_CAR_BUSINESS_BASE = CRGTHttpApi.URL_BASE + "/carhailing";
    //资源相关
    public static final String URL_BUSINESS_ROUTE = CRGTHttpApi.URL_BASE + "/trade-route";
    /**
     * Base for the hotel city list. Together with the trade-route base above, it lets the city
     * lookups point at service paths outside the /carhailing prefix that the ordering endpoints
     * share.
     */
    public static final String URL_HOTEL_BASE = CRGTHttpApi.URL_BASE + "/hotel";
    /**
     * 获取所有城市列表 包括机票酒店以及打车的车+票+酒店数据
     */
    public static final String URL_CITY_LIST_QUREY = URL_BUSINESS_ROUTE + "/common/cityList";

    /**
     * 获取所有城市列表 只有酒店服务
     */
    public static final String URL_CITY_LIST_FOR_HOTEL = URL_HOTEL_BASE + "/city/list";

    /**
     * 获取拼车的城市列表
     */
    public static final String URL_CARPOOL_BUS_CITY_LIST_QUREY = CRGTHttpApi.URL_BASE + "/bus/city/queryCity";

    /**
     * 获取某个城市的服务类型列表
     */
    public static final String URL_CITY_SERVICE_QUERY = URL_CAR_BUSINESS_BASE + "/common/cityService";

    /**
     * 拉取动态配置信息
     */
    public static final String URL_DYNAMIC_CONFIG = URL_CAR_BUSINESS_BASE + "/common/config";

    /**
     * 拉取服务器配置接口
     */
    public static final String URL_COMMON_CONFIG_ALL = URL_CAR_BUSINESS_BASE + "/common/configAll";

    /**
     * 修改服务器配置接口
     */
    public static final String URL_COMMON_CONFIG_MODIFY = URL_CAR_BUSINESS_BASE + "/common/modifyConfig";
    /**
     * 免责声明查询
     */
    public static final String URL_DISCLAIMER_QUERY = URL_CAR_BUSINESS_BASE + "/disclaimer/query";

    /**
     * 免责声明确认
     */
    public static final String URL_DISCLAIMER_CONFIRM = URL_CAR_BUSINESS_BASE + "/disclaimer/confirm";

    /**
     * 获取车型和预估价格
     */
    public static final String URL_ORDER_ESTIMATE = URL_CAR_BUSINESS_BASE + "/order/estimate";

    /**
     * 获取优惠券相关预估条目
     */
    public static final String URL_ESTIMATE_PREFERENCE = URL_CAR_BUSINESS_BASE + "/preference/estimate/reduction";

    /**
     * 获取可加价车型和渐加预估信息
     */
    public static final String URL_ORDER_RECALLING = URL_CAR_BUSINESS_BASE + "/order/recalling/estimate";

    /**
     * 发起叫车
     */
    public static final String URL_ORDER_CALLING = URL_CAR_BUSINESS_BASE + "/order/calling";

    /**
     * 加车（渐加）
     */
    public static final String URL_ORDER_ADD_CARS = URL_CAR_BUSINESS_BASE + "/order/addCars";

    /**
     * 查询进行中订单
     */
    public static final String URL_ORDER_UNFINISHED = URL_CAR_BUSINESS_BASE + "/order/unfinished";

    /**
     * 预付费订单支付完成通知
     */
    public static final String URL_ORDER_PREPAY_CONFIRM = URL_CAR_BUSINESS_BASE + "/order/prePaymentPay";

    /**
     * 确认司机
     */
    public static final String URL_ORDER_CONFIRM_DRIVER =URL_CAR_BUSINESS_BASE + "/order/confirmDriver";

    /**
     * 改派锁车订单
     */
    public static final String URL_ORDER_CANCEL_LOCKED_CAR =URL_CAR_BUSINESS_BASE + "/order/cancelLockedCar";

    /**
     * 联系人列表查询
     */
    public static final String URL_RELEVANCE_PASSENGER_LIST = URL_CAR_BUSINESS_BASE + "/relevance/passenger/list";

    /**
     * 联系人新增或修改
     */
    public static final String URL_RELEVANCE_ADD_OR_UPDATE = URL_CAR_BUSINESS_BASE + "/relevance/passenger/addOrUpdate";

    /**
     * 上报位置
     */
    public static final String URL_PATH_REPORT = URL_CAR_BUSINESS_BASE + "/path/report";

    /**
     * 查询轨迹
     */
    public static final String URL_PATH_QUERY = URL_CAR_BUSINESS_BASE + "/path/query";

    /**
     * 司机实时位置
     */
    public static final String URL_PATH_DRIVER_LOCATION = URL_CAR_BUSINESS_BASE + "/path/driverLocation";

    /**
     * 滴滴安全信息接口
     */
    public static final String URL_DIDI_SAFE_INFO = URL_CAR_BUSINESS_BASE + "/order/didi/safety";

    /**
     * 后端下发的滚动消息
     */
    public static final String URL_SCROLL_MSG_LIST = URL_CAR_BUSINESS_BASE + "/order/scrollMsgList";

    /**
     * 查询收藏地址以及历史目的地
     */
    public static final String URL_COLLECTION_ADDRESS_QUERY = URL_CAR_BUSINESS_BASE + "/common/address/list";

    /**
     * 保存收藏地址
     */
    public static final String URL_COLLECTION_ADDRESS_UPLOAD = URL_CAR_BUSINESS_BASE + "/common/address/save";

    /**
     * 查询推荐地址
     */
    public static final String URL_RECOMMEND_ADDRESS_WORKING_DAY = URL_CAR_BUSINESS_BASE + "/common/address/recommend";
    /**
     * 销售信息查询和展示
     */
    public static final String URL_BIND_SALE_INFO_SHOW = URL_CAR_BUSINESS_BASE + "/bind/sale/bindSaleInfoShow";
    /**
     * 查询附近车辆
     */
    public static final String URL_NEAR_BY_CAR = URL_CAR_BUSINESS_BASE + "/order/nearByCar";

    /**
     * 按模块查询商品数据
     */
    public static final String URL_COMMODITY = CrgtHttpConstant.URL_BASE + "/commodity-order/commodity/listByModule";

}
