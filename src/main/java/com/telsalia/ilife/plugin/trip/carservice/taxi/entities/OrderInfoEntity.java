/*
 * Holds one car-service order as nested public-field holders: order basics, prices, trip times,
 * start and end points, driver, train, merchant, offered and locked cars, buttons, comment and
 * peak data. Most nested types implement Parcelable. Each has a writeToParcel and a Parcel
 * constructor that must touch the same fields, with the same types and in the same order, plus a
 * CREATOR that rebuilds it. The outer object passes only eight of its nested objects through a
 * Parcel, so lists, text, timing and flag fields keep their defaults on the receiving side.
 * getCarIds builds a list of ids from carList.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.telsalia.ilife.common.service.entities.WechateCreditEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers fill the public fields directly, and no method here validates them. Any object or list
 * field may be null, so readers must check before they dereference.
 */
public class OrderInfoEntity implements Parcelable , DontObfuscateInterface {

    public BizOrder bizOrder;
    public PriceInfo priceInfo;
    public TripInfo tripInfo;
    public AddressInfo addressInfo;
    public WechateCreditEntity wechatCredit;
    public DriverInfo driverInfo;
    public TrainInfo trainInfo;
    public ExplainText explainText;
    /**
     * getCarIds reads this list. It is not written to a Parcel, so it is null in a copy rebuilt
     * from one.
     */
    public List<CarInfo> carList;
    public LockedCar lockedCarInfo;
    /**
     * Same element type as carList. It is also left out of the Parcel.
     */
    public List<CarInfo> addableList;
    public List<BtnItem> btnList;
    public CommentDetail commentDetail;
    public Merchant merchant;
    public Peak peak;
    /**
     * systemTime and timeMistake are plain longs with no unit set by this class. Neither is
     * parceled, so a rebuilt copy holds 0 for both.
     */
    public long systemTime;
    public long timeMistake;
    /**
     * The initializer runs in both constructors, so a copy built from a Parcel also starts with
     * false, whatever the sender held.
     */
    public boolean isSendCoupon = false;

    /**
     * 获取可叫车型的id
     */
    public List<String> getCarIds() {
        // A new list is built on each call, so a caller can change the result without touching
        // carList. The result is never null.
        List<String> carIdList = new ArrayList<>();
        // A null or empty carList gives an empty list. For example, two cars with carId "a" and
        // "b" give ["a", "b"] in list order. A car with a null carId adds a null entry, so the
        // size always equals carList's size.
        if (carList != null && carList.size() > 0) {
            for (CarInfo item : carList) {
                carIdList.add(item.carId);
            }
        }
        return carIdList;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors. Every type in this file returns
        // the same value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order in OrderInfoEntity(Parcel); adding, removing or moving a
        // line needs the same change there. writeParcelable records each object's class name
        // before its data. A null field is written as a null marker and reads back as null.
        dest.writeParcelable(this.bizOrder, flags);
        dest.writeParcelable(this.priceInfo, flags);
        dest.writeParcelable(this.tripInfo, flags);
        dest.writeParcelable(this.addressInfo, flags);
        dest.writeParcelable(this.wechatCredit, flags);
        dest.writeParcelable(this.driverInfo, flags);
        dest.writeParcelable(this.trainInfo, flags);
        // merchant is the last value written. explainText, carList, lockedCarInfo, addableList,
        // btnList, commentDetail, peak, systemTime, timeMistake and isSendCoupon are not written,
        // so a rebuilt copy holds null, 0 or false for them.
        dest.writeParcelable(this.merchant, flags);
    }

    /**
     * Leaves every field null, zero or false, except isSendCoupon, which its initializer sets to
     * false.
     */
    public OrderInfoEntity() {
    }

    /**
     * Reads the eight nested objects in the order writeToParcel wrote them. Each class loader lets
     * readParcelable find the recorded class and its CREATOR. A null marker yields a null field.
     */
    public OrderInfoEntity(Parcel in) {
        this.bizOrder = in.readParcelable(BizOrder.class.getClassLoader());
        this.priceInfo = in.readParcelable(PriceInfo.class.getClassLoader());
        this.tripInfo = in.readParcelable(TripInfo.class.getClassLoader());
        this.addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        // WechateCreditEntity's own writeToParcel and CREATOR decide how its part of the stream is
        // laid out. A change to that type's layout shifts the reads that follow it here.
        this.wechatCredit = in.readParcelable(WechateCreditEntity.class.getClassLoader());
        this.driverInfo = in.readParcelable(DriverInfo.class.getClassLoader());
        this.trainInfo = in.readParcelable(TrainInfo.class.getClassLoader());
        this.merchant = in.readParcelable(Merchant.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the exact name CREATOR when it rebuilds the object.
     * Renaming it or making it non-public breaks unparcelling of this type.
     */
    public static final Creator<OrderInfoEntity> CREATOR = new Creator<OrderInfoEntity>() {
        @Override
        public OrderInfoEntity createFromParcel(Parcel source) {
            return new OrderInfoEntity(source);
        }

        @Override
        public OrderInfoEntity[] newArray(int size) {
            return new OrderInfoEntity[size];
        }
    };

    /**
     * 订单基础信息
     */
    public static class BizOrder implements Parcelable {

        public long departureTime;
        public int orderType;
        public int requireLevel;
        public String requireLevelName;
        public String carName;
        public String startName;
        public String endName;
        public int cancelType;
        public int exactOrderStatus;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes nine values: one long, two ints, four strings, then two more ints.
            // BizOrder(Parcel) must read the same types in the same sequence, or every later value
            // is misread.
            dest.writeLong(this.departureTime);
            dest.writeInt(this.orderType);
            dest.writeInt(this.requireLevel);
            dest.writeString(this.requireLevelName);
            dest.writeString(this.carName);
            dest.writeString(this.startName);
            dest.writeString(this.endName);
            dest.writeInt(this.cancelType);
            dest.writeInt(this.exactOrderStatus);
        }

        public BizOrder() {
        }

        /**
         * Mirrors writeToParcel line for line. A readInt where a long was written would misalign
         * every value after it.
         */
        public BizOrder(Parcel in) {
            this.departureTime = in.readLong();
            this.orderType = in.readInt();
            this.requireLevel = in.readInt();
            this.requireLevelName = in.readString();
            this.carName = in.readString();
            this.startName = in.readString();
            this.endName = in.readString();
            this.cancelType = in.readInt();
            this.exactOrderStatus = in.readInt();
        }

        public static final Creator<BizOrder> CREATOR = new Creator<BizOrder>() {
            @Override
            public BizOrder createFromParcel(Parcel source) {
                return new BizOrder(source);
            }

            @Override
            public BizOrder[] newArray(int size) {
                return new BizOrder[size];
            }
        };
    }

    /**
     * 价格信息
     */
    public static class PriceInfo implements Parcelable {

        /**
         * 预估价
         */
        public float estimatePrice;
        /**
         * 总费用
         */
        public float totalFee;
        /**
         * 原总费用
         */
        public float originTotalFee;
        /**
         * 计价模式
         */
        public int pricingMode;
        //里程补偿费
        public float mileageCompensate;
        /**
         * 费用详情
         */
        public List<Detail> detail;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five primitive values are written. The detail list is not, so a PriceInfo rebuilt
            // from a Parcel has a null detail.
            dest.writeFloat(this.estimatePrice);
            dest.writeFloat(this.totalFee);
            dest.writeFloat(this.originTotalFee);
            dest.writeInt(this.pricingMode);
            dest.writeFloat(this.mileageCompensate);
        }

        public PriceInfo() {
        }

        /**
         * Reads four floats and one int in the order they were written; pricingMode comes fourth,
         * between originTotalFee and mileageCompensate.
         */
        public PriceInfo(Parcel in) {
            this.estimatePrice = in.readFloat();
            this.totalFee = in.readFloat();
            this.originTotalFee = in.readFloat();
            this.pricingMode = in.readInt();
            this.mileageCompensate = in.readFloat();
        }

        public static final Creator<PriceInfo> CREATOR = new Creator<PriceInfo>() {
            @Override
            public PriceInfo createFromParcel(Parcel source) {
                return new PriceInfo(source);
            }

            @Override
            public PriceInfo[] newArray(int size) {
                return new PriceInfo[size];
            }
        };

        /**
         * 费用详情项
         */
        public static class Detail {
            public float amount;
            public String code;
            public String name;
        }
    }

    /**
     * 行程信息
     */
    public static class TripInfo implements Parcelable {

        public float normalDistance;
        public float normalTime;
        public long departureTime;
        public long striveTime;
        public long beginChargeTime;
        public long finishTime;
        public long payTime;
        public long canceledTime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Two floats are followed by six longs. TripInfo(Parcel) reads them in this order, and
            // a changed type on either side shifts the rest.
            dest.writeFloat(this.normalDistance);
            dest.writeFloat(this.normalTime);
            dest.writeLong(this.departureTime);
            dest.writeLong(this.striveTime);
            dest.writeLong(this.beginChargeTime);
            dest.writeLong(this.finishTime);
            dest.writeLong(this.payTime);
            dest.writeLong(this.canceledTime);
        }

        public TripInfo() {
        }

        /**
         * All eight values are primitives, so a missing value in the source still reads back as 0,
         * never null.
         */
        public TripInfo(Parcel in) {
            this.normalDistance = in.readFloat();
            this.normalTime = in.readFloat();
            this.departureTime = in.readLong();
            this.striveTime = in.readLong();
            this.beginChargeTime = in.readLong();
            this.finishTime = in.readLong();
            this.payTime = in.readLong();
            this.canceledTime = in.readLong();
        }

        public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {
            @Override
            public TripInfo createFromParcel(Parcel source) {
                return new TripInfo(source);
            }

            @Override
            public TripInfo[] newArray(int size) {
                return new TripInfo[size];
            }
        };
    }

    /**
     * 起终点信息
     */
    public static class AddressInfo implements Parcelable {

        /**
         * cityCode and the four name and address strings may be null. They are written with
         * writeString, which carries null through.
         */
        public String cityCode;
        public String startName;
        public String startAddress;
        public double fromLng;
        public double fromLat;

        public String endName;
        public String endAddress;
        public double toLng;
        public double toLat;
        public double orderLng;
        public double orderLat;

        /**
         * LatLng takes latitude first, so fromLat is passed before fromLng. For example, fromLat
         * 31.2 and fromLng 121.4 give latitude 31.2 and longitude 121.4. A new LatLng is built on
         * each call and is not kept.
         */
        public LatLng getStartLatLng() {
            return new LatLng(fromLat, fromLng);
        }

        /**
         * The end point follows the same latitude-first order. Swapping toLat and toLng here would
         * swap the coordinates without any error.
         */
        public LatLng getEndLatLng() {
            return new LatLng(toLat, toLng);
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings go out as start name, end name, start address, end address, which is not
            // declaration order. The six doubles follow with longitude before latitude in each
            // pair. AddressInfo(Parcel) reads in exactly this sequence.
            dest.writeString(this.cityCode);
            dest.writeString(this.startName);
            dest.writeString(this.endName);
            dest.writeString(this.startAddress);
            dest.writeString(this.endAddress);
            dest.writeDouble(this.fromLng);
            dest.writeDouble(this.fromLat);
            dest.writeDouble(this.toLng);
            dest.writeDouble(this.toLat);
            dest.writeDouble(this.orderLng);
            dest.writeDouble(this.orderLat);
        }

        public AddressInfo() {
        }

        /**
         * The reads must keep the writer's interleaved string order. Reading in field-declaration
         * order would put endName into startAddress.
         */
        public AddressInfo(Parcel in) {
            this.cityCode = in.readString();
            this.startName = in.readString();
            this.endName = in.readString();
            this.startAddress = in.readString();
            this.endAddress = in.readString();
            this.fromLng = in.readDouble();
            this.fromLat = in.readDouble();
            this.toLng = in.readDouble();
            this.toLat = in.readDouble();
            this.orderLng = in.readDouble();
            this.orderLat = in.readDouble();
        }

        public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
            @Override
            public AddressInfo createFromParcel(Parcel source) {
                return new AddressInfo(source);
            }

            @Override
            public AddressInfo[] newArray(int size) {
                return new AddressInfo[size];
            }
        };
    }

    /**
     * 司机信息
     */
    public static class DriverInfo implements Parcelable {

        public String driverName;
        public String driverAvatar;
        public String driverPhone;
        public String driverCarType;
        public String driverCarColor;
        public String driverCard;
        public double driverLevel;
        public int driverOrderCount;
        public String carInfo;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six strings come first, then a double for driverLevel, an int for driverOrderCount
            // and a last string for carInfo. The reader must use readDouble and readInt at those
            // two places.
            dest.writeString(this.driverName);
            dest.writeString(this.driverAvatar);
            dest.writeString(this.driverPhone);
            dest.writeString(this.driverCarType);
            dest.writeString(this.driverCarColor);
            dest.writeString(this.driverCard);
            dest.writeDouble(this.driverLevel);
            dest.writeInt(this.driverOrderCount);
            dest.writeString(this.carInfo);
        }

        public DriverInfo() {
        }

        /**
         * Mirrors the writer's order and types. carInfo is read last because it is written last.
         */
        public DriverInfo(Parcel in) {
            this.driverName = in.readString();
            this.driverAvatar = in.readString();
            this.driverPhone = in.readString();
            this.driverCarType = in.readString();
            this.driverCarColor = in.readString();
            this.driverCard = in.readString();
            this.driverLevel = in.readDouble();
            this.driverOrderCount = in.readInt();
            this.carInfo = in.readString();
        }

        public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
            @Override
            public DriverInfo createFromParcel(Parcel source) {
                return new DriverInfo(source);
            }

            @Override
            public DriverInfo[] newArray(int size) {
                return new DriverInfo[size];
            }
        };
    }

    /**
     * 列车信息
     */
    public static class TrainInfo implements Parcelable {

        public String trainNo;
        public String trainSource;
        public String trainDestination;
        public long trainDepartureTime;
        public long trainArrivalTime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three strings are followed by two longs for the train times. TrainInfo(Parcel) reads
            // them back in the same order.
            dest.writeString(this.trainNo);
            dest.writeString(this.trainSource);
            dest.writeString(this.trainDestination);
            dest.writeLong(this.trainDepartureTime);
            dest.writeLong(this.trainArrivalTime);
        }

        public TrainInfo() {
        }

        public TrainInfo(Parcel in) {
            this.trainNo = in.readString();
            this.trainSource = in.readString();
            this.trainDestination = in.readString();
            this.trainDepartureTime = in.readLong();
            this.trainArrivalTime = in.readLong();
        }

        public static final Creator<TrainInfo> CREATOR = new Creator<TrainInfo>() {
            @Override
            public TrainInfo createFromParcel(Parcel source) {
                return new TrainInfo(source);
            }

            @Override
            public TrainInfo[] newArray(int size) {
                return new TrainInfo[size];
            }
        };
    }

    /**
     * A merchant record is parceled as five strings in declaration order. A null string is written
     * and read back as null.
     */
    public static class Merchant implements Parcelable {
        public String merchantId;
        public String merchantName;
        public String merchantImg;
        public String priceRuleUrl;
        public String servicePhone;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.merchantId);
            dest.writeString(this.merchantName);
            dest.writeString(this.merchantImg);
            dest.writeString(this.priceRuleUrl);
            dest.writeString(this.servicePhone);
        }

        public Merchant() {
        }

        /**
         * Reads the five strings in the order writeToParcel wrote them.
         */
        public Merchant(Parcel in) {
            this.merchantId = in.readString();
            this.merchantName = in.readString();
            this.merchantImg = in.readString();
            this.priceRuleUrl = in.readString();
            this.servicePhone = in.readString();
        }

        public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
            @Override
            public Merchant createFromParcel(Parcel source) {
                return new Merchant(source);
            }

            @Override
            public Merchant[] newArray(int size) {
                return new Merchant[size];
            }
        };

    }

    /**
     * Not Parcelable and not held in any field. It exists only as the return value of the
     * AddressInfo getters.
     */
    public static class LatLng {
        public double latitude;
        public double longitude;
        /**
         * Parameters are latitude then longitude, the reverse of the longitude-first order in the
         * Parcel streams above.
         */
        public LatLng(double lat, double lng) {
            latitude = lat;
            longitude = lng;
        }
    }

    public static class BtnItem implements Parcelable {
        /**
         * Holds one of the TYPE_ codes below: -1 for error, 0 for default, and 1 to 9 for the
         * named buttons. Nothing in this class checks that the value is one of them.
         */
        public int type;
        public String name;
        public String icon;
        public String action;
        /**
         * 取消
         */
        public static final int TYPE_CANCEL = 1;
        /**
         * 分享行程
         */
        public static final int TYPE_SHARE_TRIP = 7;
        /**
         *出错
         */
        public static final int TYPE_ERROR = -1;
        /**
         *默认
         */
        public static final int TYPE_DEFAULT = 0;
        /**
         * These codes share the same int space as the documented ones, so a new code must not
         * reuse a value from -1 to 9.
         */
        public static final int TYPE_ADD_CAR = 2;
        public static final int TYPE_CALL_CONTINUE = 3;
        //切换车型
        public static final int TYPE_CHANGE_CAR_TYPE = 4;
        public static final int TYPE_CALL_CUSTOMER_SERVICE = 5;

        /**
         * 呼叫司机
         */
        public static final int TYPE_CALL_DRIVER = 6;

        public static final int TYPE_PAY = 8;

        /**
         * 重新呼叫
         */
        public static final int TYPE_RECALLING = 9;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // type is written first as an int, then three strings. BtnItem(Parcel) reads them in
            // this order.
            dest.writeInt(this.type);
            dest.writeString(this.name);
            dest.writeString(this.icon);
            dest.writeString(this.action);
        }

        public BtnItem() {
        }

        public BtnItem(Parcel in) {
            this.type = in.readInt();
            this.name = in.readString();
            this.icon = in.readString();
            this.action = in.readString();
        }

        public static final Creator<BtnItem> CREATOR = new Creator<BtnItem>() {
            @Override
            public BtnItem createFromParcel(Parcel source) {
                return new BtnItem(source);
            }

            @Override
            public BtnItem[] newArray(int size) {
                return new BtnItem[size];
            }
        };
    }

    public static class CommentDetail implements Parcelable {
        public String comment;
        /**
         * grade is an int between two strings in the stream. The reader must call readInt at that
         * place.
         */
        public int grade;
        public String gradeDesc;
        public String labels;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.comment);
            dest.writeInt(this.grade);
            dest.writeString(this.gradeDesc);
            dest.writeString(this.labels);
        }

        public CommentDetail() {
        }

        /**
         * Reads comment, grade, gradeDesc and labels in the order they were written.
         */
        public CommentDetail(Parcel in) {
            this.comment = in.readString();
            this.grade = in.readInt();
            this.gradeDesc = in.readString();
            this.labels = in.readString();
        }

        public static final Creator<CommentDetail> CREATOR = new Creator<CommentDetail>() {
            @Override
            public CommentDetail createFromParcel(Parcel source) {
                return new CommentDetail(source);
            }

            @Override
            public CommentDetail[] newArray(int size) {
                return new CommentDetail[size];
            }
        };
    }

    public static class Peak implements Parcelable {
        /**
         * isPeak is an int, not a boolean. No code here maps it to true or false, and it travels
         * through the Parcel with writeInt.
         */
        public int isPeak;
        public int peakPickSeconds;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isPeak);
            dest.writeInt(this.peakPickSeconds);
        }

        public Peak() {
        }

        /**
         * Reads the two ints in written order: isPeak first, then peakPickSeconds.
         */
        public Peak(Parcel in) {
            this.isPeak = in.readInt();
            this.peakPickSeconds = in.readInt();
        }

        public static final Creator<Peak> CREATOR = new Creator<Peak>() {
            @Override
            public Peak createFromParcel(Parcel source) {
                return new Peak(source);
            }

            @Override
            public Peak[] newArray(int size) {
                return new Peak[size];
            }
        };
    }

    public static class CarInfo implements Parcelable {
        /**
         * getCarIds collects carId from each element of carList.
         */
        public String carId;
        public int requireLevel;
        public String requireLevelName;
        public String carName;
        public String merchantId;
        public String merchantName;
        public String merchantImg;
        public float price;
        public float originPrice;
        public String preferentialField;
        /**
         * tags is not written to the Parcel, so a CarInfo rebuilt from one has null tags.
         */
        public List<String> tags;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes ten values: an int for requireLevel and two floats for price and originPrice,
            // with strings in between and after. CarInfo(Parcel) must keep the same sequence.
            dest.writeString(this.carId);
            dest.writeInt(this.requireLevel);
            dest.writeString(this.requireLevelName);
            dest.writeString(this.carName);
            dest.writeString(this.merchantId);
            dest.writeString(this.merchantName);
            dest.writeString(this.merchantImg);
            dest.writeFloat(this.price);
            dest.writeFloat(this.originPrice);
            dest.writeString(this.preferentialField);
        }

        public CarInfo() {
        }

        public CarInfo(Parcel in) {
            this.carId = in.readString();
            this.requireLevel = in.readInt();
            this.requireLevelName = in.readString();
            this.carName = in.readString();
            this.merchantId = in.readString();
            this.merchantName = in.readString();
            this.merchantImg = in.readString();
            this.price = in.readFloat();
            this.originPrice = in.readFloat();
            this.preferentialField = in.readString();
        }

        public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
            @Override
            public CarInfo createFromParcel(Parcel source) {
                return new CarInfo(source);
            }

            @Override
            public CarInfo[] newArray(int size) {
                return new CarInfo[size];
            }
        };
    }

    public static class LockedCar implements Parcelable {
        public String driver;
        public float price;
        public float originPrice;
        /**
         * The coordinates are floats here, unlike the doubles in AddressInfo. A float keeps about
         * seven significant digits, so a value such as 121.473701 loses its last digits.
         */
        public float lockedLng;
        public float lockedLat;
        public long endLockedTime;
        public String merchantId;
        public String requireLevelName;
        public String merchantName;
        public String merchantImg;
        public String carName;
        public String driverPhone;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a string, four floats, a long for endLockedTime, then six strings. Longitude
            // goes before latitude, and LockedCar(Parcel) reads them in the same order.
            dest.writeString(this.driver);
            dest.writeFloat(this.price);
            dest.writeFloat(this.originPrice);
            dest.writeFloat(this.lockedLng);
            dest.writeFloat(this.lockedLat);
            dest.writeLong(this.endLockedTime);
            dest.writeString(this.merchantId);
            dest.writeString(this.requireLevelName);
            dest.writeString(this.merchantName);
            dest.writeString(this.merchantImg);
            dest.writeString(this.carName);
            dest.writeString(this.driverPhone);
        }

        public LockedCar() {
        }

        /**
         * Mirrors writeToParcel's order and types value by value. A mismatch at endLockedTime
         * would corrupt all six strings after it.
         */
        public LockedCar(Parcel in) {
            this.driver = in.readString();
            this.price = in.readFloat();
            this.originPrice = in.readFloat();
            this.lockedLng = in.readFloat();
            this.lockedLat = in.readFloat();
            this.endLockedTime = in.readLong();
            this.merchantId = in.readString();
            this.requireLevelName = in.readString();
            this.merchantName = in.readString();
            this.merchantImg = in.readString();
            this.carName = in.readString();
            this.driverPhone = in.readString();
        }

        public static final Creator<LockedCar> CREATOR = new Creator<LockedCar>() {
            @Override
            public LockedCar createFromParcel(Parcel source) {
                return new LockedCar(source);
            }

            @Override
            public LockedCar[] newArray(int size) {
                return new LockedCar[size];
            }
        };
    }

    /**
     * A two-string holder that can be parceled on its own. Its field in OrderInfoEntity is not
     * carried when the outer object is parceled.
     */
    public static class ExplainText implements Parcelable {

        public String title;
        public String subTitle;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
        }

        public ExplainText() {
        }

        public ExplainText(Parcel in) {
            this.title = in.readString();
            this.subTitle = in.readString();
        }

        public static final Creator<ExplainText> CREATOR = new Creator<ExplainText>() {
            @Override
            public ExplainText createFromParcel(Parcel source) {
                return new ExplainText(source);
            }

            @Override
            public ExplainText[] newArray(int size) {
                return new ExplainText[size];
            }
        };
    }
}
