/*
 * Models the "detailOrder" JSON object that OrderDetailResponse nests, with one nested class per
 * JSON sub-object: order summary, peak, pricing, locked car, payment credit, merchant, texts,
 * comment, driver, train, trip timing, addresses, car choices and action buttons. With Gson, each
 * field binds to the key in its @SerializedName, so a Java field can be renamed but the key string
 * must match the server exactly. A sub-object or list missing from the JSON stays null, and a
 * missing primitive stays 0 or false. Readers must null-check object and boxed fields before use.
 * The classes have no methods; they only hold parsed data.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailOrder {

    @SerializedName("bizOrder")
    public BizOrder bizOrder;
    @SerializedName("peak")
    public Peak peak;
    @SerializedName("priceInfo")
    public PriceInfo priceInfo;
    @SerializedName("lockedCarInfo")
    public LockedCar lockedCarInfo;
    @SerializedName("wechatCredit")
    public WechatCredit wechatCredit;
    /**
     * Boxed, so an absent key gives null rather than 0, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("systemTime")
    public Long systemTime;
    @SerializedName("merchant")
    public Merchant merchant;
    @SerializedName("explainText")
    public ExplainText explainText;
    @SerializedName("commentDetail")
    public CommentDetail commentDetail;
    @SerializedName("driverInfo")
    public DriverInfo driverInfo;
    @SerializedName("trainInfo")
    public TrainInfo trainInfo;
    @SerializedName("tripInfo")
    public TripInfo tripInfo;
    @SerializedName("addressInfo")
    public AddressInfo addressInfo;
    /**
     * carList and addableList hold item types with the same eleven keys, but as distinct classes a
     * CarListBean cannot go into addableList or the reverse. Either list is null, not empty, when
     * its key is missing.
     */
    @SerializedName("carList")
    public List<CarListBean> carList;
    @SerializedName("addableList")
    public List<AddableCarListBean> addableList;
    @SerializedName("btnList")
    public List<BtnItem> btnList;
    /**
     * Primitive, so a missing "isSendCoupon" key reads as false.
     */
    @SerializedName("isSendCoupon")
    public boolean isSendCoupon;

    /**
     * Order summary for the detail view. It has the same keys as BizOrderResponse plus
     * exactOrderStatus and requireLevelName, yet it is a separate type, so code that takes a
     * BizOrderResponse cannot be handed this one.
     */
    public static class BizOrder {

        @SerializedName("exactOrderStatus")
        public int exactOrderStatus;
        @SerializedName("orderType")
        public int orderType;
        @SerializedName("startName")
        public String startName;
        @SerializedName("endName")
        public String endName;
        @SerializedName("requireLevelName")
        public String requireLevelName;
        @SerializedName("requireLevel")
        public int requireLevel;
        @SerializedName("carName")
        public String carName;
        @SerializedName("cancelType")
        public int cancelType;
        @SerializedName("departureTime")
        public long departureTime;
    }

    /**
     * Both fields are boxed Integers, so a response without peak data leaves them null. Null-check
     * before unboxing, since an isPeak of null is not the same as an isPeak of 0.
     */
    public class Peak implements DontObfuscateInterface {

        @SerializedName("peakPickSeconds")
        public Integer peakPickSeconds;
        @SerializedName("isPeak")
        public Integer isPeak;
    }

    /**
     * Amounts are parsed as float. totalFee, estimatePrice, mileageCompensate and originTotalFee
     * default to 0 when absent, so a 0 may be either a real zero or a missing key; pricingMode
     * likewise reads 0.
     */
    public static class PriceInfo {

        @SerializedName("totalFee")
        public float totalFee;
        @SerializedName("estimatePrice")
        public float estimatePrice;
        @SerializedName("mileageCompensate")
        public float mileageCompensate;
        @SerializedName("originTotalFee")
        public float originTotalFee;
        @SerializedName("pricingMode")
        public int pricingMode;
        /**
         * Itemised fee lines, each pairing a code and a name with an amount. The list is null when
         * "detail" is missing.
         */
        @SerializedName("detail")
        public List<Detail> detail;

        public static class Detail {

            @SerializedName("code")
            public String code;
            @SerializedName("amount")
            public float amount;
            @SerializedName("name")
            public String name;
        }
    }

    /**
     * Every numeric field here is boxed (Float or Long), so lockedLng, lockedLat, price,
     * originPrice and endLockedTime can each be null on its own. This differs from the primitive
     * prices in CarListBean, which fall back to 0.
     */
    public class LockedCar implements DontObfuscateInterface {

        @SerializedName("lockedLng")
        public Float lockedLng;
        @SerializedName("carName")
        public String carName;
        @SerializedName("driver")
        public String driver;
        @SerializedName("endLockedTime")
        public Long endLockedTime;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("originPrice")
        public Float originPrice;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("driverPhone")
        public String driverPhone;
        @SerializedName("lockedLat")
        public Float lockedLat;
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("price")
        public Float price;
        @SerializedName("requireLevelName")
        public String requireLevelName;
    }

    /**
     * Uses the same "query" and "miniprogramBusinesstype" keys as WXPayDetailResponse, plus
     * payOrderId and a primitive status that reads 0 when absent.
     */
    public class WechatCredit {

        @SerializedName("miniprogramBusinesstype")
        public String miniprogramBusinesstype;
        @SerializedName("payOrderId")
        public String payOrderId;
        @SerializedName("query")
        public String query;
        @SerializedName("status")
        public int status;
    }

    public class Merchant {

        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("servicePhone")
        public String servicePhone;
        @SerializedName("priceRuleUrl")
        public String priceRuleUrl;
    }

    public class ExplainText implements DontObfuscateInterface {

        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
    }

    public class CommentDetail implements DontObfuscateInterface {
        /**
         * A primitive int, so when the "grade" key is absent the grade reads 0 rather than null.
         */
        @SerializedName("grade")
        public int grade;
        @SerializedName("gradeDesc")
        public String gradeDesc;
        @SerializedName("labels")
        public String labels;
        @SerializedName("comment")
        public String comment;
    }

    /**
     * driverLevel is a double and driverOrderCount an int. Both read 0 when missing, the same as a
     * real zero.
     */
    public class DriverInfo {

        @SerializedName("driverName")
        public String driverName;
        @SerializedName("driverPhone")
        public String driverPhone;
        @SerializedName("driverLevel")
        public double driverLevel;
        @SerializedName("driverCard")
        public String driverCard;
        @SerializedName("driverAvatar")
        public String driverAvatar;
        @SerializedName("driverOrderCount")
        public int driverOrderCount;
        @SerializedName("driverCarType")
        public String driverCarType;
        @SerializedName("carInfo")
        public String carInfo;
        @SerializedName("driverCarColor")
        public String driverCarColor;
    }

    /**
     * trainArrivalTime and trainDepartureTime are primitive longs, so a missing time reads 0
     * rather than null.
     */
    public class TrainInfo {

        @SerializedName("trainNo")
        public String trainNo;
        @SerializedName("trainDestination")
        public String trainDestination;
        @SerializedName("trainSource")
        public String trainSource;
        @SerializedName("trainArrivalTime")
        public long trainArrivalTime;
        @SerializedName("trainDepartureTime")
        public long trainDepartureTime;
    }

    /**
     * The timestamps are primitive longs and read 0 when their key is absent. normalTime and
     * normalDistance are floats, so they can carry fractions.
     */
    public class TripInfo {

        @SerializedName("canceledTime")
        public long canceledTime;
        @SerializedName("beginChargeTime")
        public long beginChargeTime;
        @SerializedName("payTime")
        public long payTime;
        @SerializedName("finishTime")
        public long finishTime;
        @SerializedName("striveTime")
        public long striveTime;
        @SerializedName("normalTime")
        public float normalTime;
        @SerializedName("normalDistance")
        public float normalDistance;
        @SerializedName("departureTime")
        public long departureTime;
    }

    /**
     * Coordinates are doubles in a from pair, a to pair and a separate orderLat/orderLng pair. All
     * read 0.0 when missing, and 0.0 is also a valid coordinate, so you cannot tell from the value
     * whether the key was sent.
     */
    public class AddressInfo {

        @SerializedName("startAddress")
        public String startAddress;
        @SerializedName("endAddress")
        public String endAddress;
        @SerializedName("startName")
        public String startName;
        @SerializedName("endName")
        public String endName;
        @SerializedName("fromLng")
        public double fromLng;
        @SerializedName("fromLat")
        public double fromLat;
        @SerializedName("toLng")
        public double toLng;
        @SerializedName("toLat")
        public double toLat;
        @SerializedName("orderLat")
        public double orderLat;
        @SerializedName("orderLng")
        public double orderLng;
        @SerializedName("cityCode")
        public String cityCode;
    }

    public class CarListBean implements DontObfuscateInterface {

        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("originPrice")
        public float originPrice;
        @SerializedName("price")
        public float price;
        @SerializedName("carName")
        public String carName;
        @SerializedName("carId")
        public String carId;
        @SerializedName("requireLevel")
        public int requireLevel;
        @SerializedName("requireLevelName")
        public String requireLevelName;
        @SerializedName("preferentialField")
        public String preferentialField;
        /**
         * Null, not an empty list, when "tags" is missing; the same holds for tags in
         * AddableCarListBean.
         */
        @SerializedName("tags")
        public List<String> tags;
    }

    public class AddableCarListBean implements DontObfuscateInterface {

        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("originPrice")
        public float originPrice;
        @SerializedName("price")
        public float price;
        @SerializedName("carId")
        public String carId;
        @SerializedName("carName")
        public String carName;
        @SerializedName("requireLevel")
        public int requireLevel;
        @SerializedName("requireLevelName")
        public String requireLevelName;
        @SerializedName("preferentialField")
        public String preferentialField;
        @SerializedName("tags")
        public List<String> tags;
    }

    /**
     * type is a boxed Integer, so a button without "type" holds null. A switch on it, or unboxing
     * it, then throws NullPointerException.
     */
    public class BtnItem implements DontObfuscateInterface {

        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public Integer type;
        @SerializedName("action")
        public String action;
        @SerializedName("icon")
        public String icon;
    }
}
