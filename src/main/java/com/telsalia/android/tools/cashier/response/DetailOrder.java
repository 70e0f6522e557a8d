/*
 * Gson model of an order's detail section: each top-level field holds one JSON sub-object or list,
 * and the nested classes give their shapes. Boxed fields such as Long, Integer and Float stay null
 * when the key is absent, while primitive fields read as 0 or false, so only the boxed ones tell a
 * missing value from zero. CarListBean and AddableCarListBean declare the same keys, and BizOrder
 * overlaps BizOrderResponse. Times are held as long values and prices as float.
 */
package com.telsalia.android.tools.cashier.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the detail part of OrderDetailResponse, under its detailOrder key.
 */
public class DetailOrder {

    //bizOrder:业务订单信息
    @SerializedName("bizOrder")
    public BizOrder bizOrder;
    //merchant:商户信息
    @SerializedName("merchant")
    public Merchant merchant;
    //addressInfo:地址信息
    @SerializedName("addressInfo")
    public AddressInfo addressInfo;
    //tripInfo:行程信息
    @SerializedName("tripInfo")
    public TripInfo tripInfo;
    //driverInfo:司机信息
    @SerializedName("driverInfo")
    public DriverInfo driverInfo;
    //systemTime:系统时间
    @SerializedName("systemTime")
    public Long systemTime;
    //priceInfo:计价信息
    @SerializedName("priceInfo")
    public PriceInfo priceInfo;
    //carList:车辆列表（包括已添加和可添加的）
    @SerializedName("carList")
    public List<CarListBean> carList;

    /**
     * Train number, endpoints and times, in the shape of TrainInfo.
     */
    @SerializedName("trainInfo")
    public TrainInfo trainInfo;

    // 微信信用分
    @SerializedName("wechatCredit")
    public WechatCredit wechatCredit;

    //addableList:可添加的车辆列表
    @SerializedName("addableList")
    public List<AddableCarListBean> addableList;

    //btnList:订单详情页按钮列表
    @SerializedName("btnList")
    public List<BtnItem> btnList;

    /**
     * Rating given for the order; a grade of 0 means not yet rated.
     */
    @SerializedName("commentDetail")
    public CommentDetail commentDetail;

    // isPeak:是否高峰 peakPickSeconds:高峰倒计时（秒）
    @SerializedName("peak")
    public Peak peak;

    //说明文本标题副标题
    @SerializedName("explainText")
    public ExplainText explainText;

    //是否发放优惠券
    @SerializedName("isSendCoupon")
    public boolean isSendCoupon;

    //锁单车辆信息
    @SerializedName("lockedCarInfo")
    public LockedCar lockedCarInfo;


    /**
     * Every numeric field here is boxed, so null marks a value the server left out, unlike the
     * primitive prices in CarListBean.
     */
    public class LockedCar implements DontObfuscateInterface {
        // 车辆名称
        @SerializedName("carName")
        public String carName;

        /**
         * merchantId, merchantImg and merchantName repeat the Merchant keys for the locked car.
         */
        @SerializedName("merchantId")
        public String merchantId;

        @SerializedName("merchantImg")
        public String merchantImg;

        @SerializedName("merchantName")
        public String merchantName;

        /**
         * Coordinates are held as Float, about seven significant digits, which is coarser than the
         * double coordinates in AddressInfo.
         */
        @SerializedName("lockedLat")
        public Float lockedLat;

        @SerializedName("lockedLng")
        public Float lockedLng;
        //车辆原价
        @SerializedName("originPrice")
        public Float originPrice;
        //车辆折后价
        @SerializedName("price")
        public Float price;

        // 车辆等级名称
        @SerializedName("requireLevelName")
        public String requireLevelName;

        // 锁单司机信息
        @SerializedName("driver")
        public String driver;
        // 锁单司机手机号
        @SerializedName("driverPhone")
        public String driverPhone;
        // 锁单车辆锁单时间
        @SerializedName("endLockedTime")
        public Long endLockedTime;

    }

    /**
     * Both values are Integer, so a missing field reads as null rather than 0; isPeak is a number,
     * not a boolean.
     */
    public class Peak implements DontObfuscateInterface {
        // 是否高峰
        @SerializedName("isPeak")
        public Integer isPeak;

        // 高峰倒计时（秒）
        @SerializedName("peakPickSeconds")
        public Integer peakPickSeconds;
    }

    /**
     * grade and the text fields are filled once the user rates; labels is one string, not a list.
     */
    public class CommentDetail implements DontObfuscateInterface {
        // 评价时星级 默认0：未评价，1-5星
        @SerializedName("grade")
        public int grade;
        // 评价时星级描述
        @SerializedName("gradeDesc")
        public String gradeDesc;
        // 标签id
        @SerializedName("labels")
        public String labels;
        // 评论文本
        @SerializedName("comment")
        public String comment;
    }

    /**
     * type is boxed, so a button without a style reads as null rather than as style 1 or 2.
     */
    public class BtnItem implements DontObfuscateInterface {
        // 按钮文字
        @SerializedName("name")
        public String name;
        // 按钮行为，枚举值判定
        @SerializedName("action")
        public String action;
        // 按钮icon
        @SerializedName("icon")
        public String icon;
        // 按钮样式，1-填充，2-描边
        @SerializedName("type")
        public Integer type;
    }

    public class ExplainText implements DontObfuscateInterface {
        //主标题
        @SerializedName("title")
        public String title;
        //副标题
        @SerializedName("subTitle")
        public String subTitle;
    }

    /**
     * Same keys and types as CarListBean, kept as a separate class.
     */
    public class AddableCarListBean implements DontObfuscateInterface {
        // 车辆id
        @SerializedName("carId")
        public String carId;
        // 车辆等级
        @SerializedName("requireLevel")
        public int requireLevel;

        // 车辆等级名称
        @SerializedName("carName")
        public String carName;
        // 商户id
        @SerializedName("merchantId")
        public String merchantId;

        /**
         * Merchant image and name are repeated on each car entry as well as in Merchant.
         */
        @SerializedName("merchantImg")
        public String merchantImg;

        @SerializedName("merchantName")
        public String merchantName;

        //车辆原价
        @SerializedName("originPrice")
        public float originPrice;

        //车辆折后价
        @SerializedName("price")
        public float price;

        // 优惠说明
        @SerializedName("preferentialField")
        public String preferentialField;

        // 标签说明，包括券，推荐活动等
        @SerializedName("tags")
        public List<String> tags;

        // 车辆等级名称
        @SerializedName("requireLevelName")
        public String requireLevelName;

    }

    /**
     * Prices are primitive float, so a missing originPrice or price reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    public class CarListBean implements DontObfuscateInterface {
        // 车辆id
        @SerializedName("carId")
        public String carId;
        // 车辆等级
        @SerializedName("requireLevel")
        public int requireLevel;

        // 车辆等级名称
        @SerializedName("carName")
        public String carName;

        // 商户id
        @SerializedName("merchantId")
        public String merchantId;

        @SerializedName("merchantImg")
        public String merchantImg;

        @SerializedName("merchantName")
        public String merchantName;

        //车辆原价
        @SerializedName("originPrice")
        public float originPrice;

        //车辆折后价
        @SerializedName("price")
        public float price;

        // 优惠说明
        @SerializedName("preferentialField")
        public String preferentialField;

        // 标签说明，包括券，推荐活动等
        @SerializedName("tags")
        public List<String> tags;

        // 车辆等级名称
        @SerializedName("requireLevelName")
        public String requireLevelName;

    }


    /**
     * Merchant details, including its service phone and its price rule link.
     */
    public class Merchant {
        //商户id
        @SerializedName("merchantId")
        public String merchantId;
        //商户名称
        @SerializedName("merchantName")
        public String merchantName;

        @SerializedName("merchantImg")
        public String merchantImg;

        // 计价规则链接
        @SerializedName("priceRuleUrl")
        public String priceRuleUrl;

        // 服务电话
        @SerializedName("servicePhone")
        public String servicePhone;
    }

    /**
     * Departure and arrival times are primitive long, so they read as 0 when absent.
     */
    public class TrainInfo {
        /**
         * trainNo is a string, so leading zeros or letters pass through unchanged.
         */
        @SerializedName("trainNo")
        public String trainNo;
        @SerializedName("trainSource")
        public String trainSource;
        @SerializedName("trainDestination")
        public String trainDestination;
        @SerializedName("trainDepartureTime")
        public long trainDepartureTime;
        @SerializedName("trainArrivalTime")
        public long trainArrivalTime;
    }


    /**
     * driverLevel is a double and driverOrderCount an int, and both read as 0 when absent.
     */
    public class DriverInfo {
        //司机头像
        @SerializedName("driverAvatar")
        public String driverAvatar;

        //司机名称
        @SerializedName("driverName")
        public String driverName;

        //司机手机号或API
        @SerializedName("driverPhone")
        public String driverPhone;

        //司机车牌号
        @SerializedName("driverCard")
        public String driverCard;

        //司机车型 车
        @SerializedName("driverCarType")
        public String driverCarType;

        //司机等级
        @SerializedName("driverLevel")
        public double driverLevel;

        //司机接单数
        @SerializedName("driverOrderCount")
        public int driverOrderCount;

        // 司机车辆颜色
        @SerializedName("driverCarColor")
        public String driverCarColor;

        // 车辆品牌
        @SerializedName("carInfo")
        public String carInfo;
    }


    // 微信信用分
    public class WechatCredit {

        /**
         * status is a primitive int that reads as 0 when absent; its values are not listed here.
         */
        @SerializedName("status")
        public int status;

        //跳转页面微信小程序业务ID:用户信用分授权页，用户信用服务订单列表页，用户信用服务订单详情页
        @SerializedName("miniprogramBusinesstype")
        public String miniprogramBusinesstype;

        //跳转页面对应的入参： 用户信用服务订单详情页需要传入payOrderId，用户信用服务订单列表页时传入query，其他情况缺省
        @SerializedName("payOrderId")
        public String payOrderId;

        //跳转页面对应的入参： 用户信用服务订单详情页需要传入payOrderId，用户信用服务订单列表页时传入query，其他情况缺省
        @SerializedName("query")
        public String query;
    }

    /**
     * Coordinates are primitive doubles, so a missing point reads as 0, 0 rather than null.
     */
    public class AddressInfo {
        //精确接驳-地址名称start
        @SerializedName("startName")
        public String startName;
        //精确接驳-地址名称end
        @SerializedName("endName")
        public String endName;
        //精确接驳-起点地址
        @SerializedName("startAddress")
        public String startAddress;
        //精确接驳-终点地址
        @SerializedName("endAddress")
        public String endAddress;
        //精确接驳-起点lat
        @SerializedName("fromLat")
        public double fromLat;
        //精确接驳-起点lng
        @SerializedName("fromLng")
        public double fromLng;
        //精确接驳-终点lat
        @SerializedName("toLat")
        public double toLat;
        //精确接驳-终点lng
        @SerializedName("toLng")
        public double toLng;
        //精确接驳-出发城市code
        @SerializedName("cityCode")
        public String cityCode;
        /**
         * orderLat and orderLng hold a third coordinate pair, separate from the from and to
         * points.
         */
        @SerializedName("orderLat")
        public double orderLat;
        @SerializedName("orderLng")
        public double orderLng;
    }

    /**
     * Each time is a primitive long that reads as 0 when its key is absent, so 0 stands for a
     * stage the server left out.
     */
    public class TripInfo {
        @SerializedName("payTime")
        public long payTime;

        @SerializedName("departureTime")
        public long departureTime;

        @SerializedName("striveTime")
        public long striveTime;

        @SerializedName("beginChargeTime")
        public long beginChargeTime;

        @SerializedName("finishTime")
        public long finishTime;

        @SerializedName("canceledTime")
        public long canceledTime;
        //预计时长,用minute换算
        @SerializedName("normalTime")
        public float normalTime;
        //预计距离,用km换算
        @SerializedName("normalDistance")
        public float normalDistance;
    }

    /**
     * Static, unlike most nested classes here, so it can be created without a DetailOrder
     * instance; it repeats most BizOrderResponse keys and adds requireLevelName and
     * exactOrderStatus.
     */
    public static class BizOrder {

        //订单标题
        @SerializedName("requireLevelName")
        public String requireLevelName;
        //车辆等级
        @SerializedName("requireLevel")
        public int requireLevel;

        //车辆等级名称: 车辆等级名称
        @SerializedName("carName")
        public String carName;

        //订单状态
        @SerializedName("exactOrderStatus")
        public int exactOrderStatus;

        //发车时间
        @SerializedName("departureTime")
        public long departureTime;
        //订单类型
        @SerializedName("orderType")
        public int orderType;
        //精确接送起点
        @SerializedName("startName")
        public String startName;
        //精确接送终点
        @SerializedName("endName")
        public String endName;
        //1:小程序;0:app
        @SerializedName("cancelType")
        public int cancelType;
    }

    /**
     * Also static; detail lists the receipt's fee lines, each in the shape of Detail.
     */
    public static class PriceInfo {
        //计价方式
        @SerializedName("pricingMode")
        public int pricingMode;

        //预估价格
        @SerializedName("estimatePrice")
        public float estimatePrice;

        //小票原价
        @SerializedName("originTotalFee")
        public float originTotalFee;

        //小票实际价格
        @SerializedName("totalFee")
        public float totalFee;

        //小票费用明细
        @SerializedName("detail")
        public List<Detail> detail;

        /**
         * A static nested class, so Gson can build it without a PriceInfo instance.
         */
        public static class Detail {
            //费用名称
            @SerializedName("name")
            public String name;
            //金额
            @SerializedName("amount")
            public float amount;
            //费用代码
            @SerializedName("code")
            public String code;
        }

    }
}
