/*
 * Holds the full details of one order (order data, price, trip times, addresses, a
 * WechateCreditEntity, driver, train, merchant and two car lists) and moves them between Android
 * components through Parcel. Each nested class writes its fields in one fixed order, and its
 * protected Parcel constructor, reached through its CREATOR, reads them back in that same order.
 * The outer class chains the nested parts the same way, so every write sequence must change
 * together with its read. getCarIds draws ids from carList only; PriceInfo keeps its detail list
 * out of the parcel, and AddressInfo turns its start coordinates into a LatLng.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoEntity implements Parcelable {
  /**
   * Android finds this static CREATOR to rebuild an OrderInfoEntity from a parcel.
   * createFromParcel hands the parcel to the protected constructor, and newArray only allocates an
   * array of nulls.
   */
  public static final Creator<OrderInfoEntity> CREATOR = new Creator<OrderInfoEntity>() {
    @Override
    public OrderInfoEntity createFromParcel(Parcel in) {
      return new OrderInfoEntity(in);
    }

    @Override
    public OrderInfoEntity[] newArray(int size) {
      return new OrderInfoEntity[size];
    }
  };

  /**
   * Each nested part is independent and may be null, whether set that way by code or left so after
   * a parcel round trip.
   */
  public BizOrder          bizOrder;
  public PriceInfo         priceInfo;
  public TripInfo          tripInfo;
  public AddressInfo       addressInfo;
  public WechateCreditEntity wechatCredit;
  public DriverInfo          driverInfo;
  public TrainInfo           trainInfo;
  public Merchant            merchant;
  /**
   * cars and carList share the CarInfo type but are separate lists; each is parcelled on its own,
   * and only carList feeds getCarIds.
   */
  public List<CarInfo>       cars;
  public List<CarInfo>       carList;


  /**
   * Walks carList in order and copies each carId, so the result has one entry per car, with
   * duplicates and null ids kept; a carList with ids "a", "b", "a" gives ["a", "b", "a"]. Each
   * call returns a fresh list, which is empty rather than null when carList is unset.
   */
  public List<String> getCarIds(){
    List<String> carIds = new ArrayList<>();
    // The null guard keeps an unset list from throwing; the size check only skips a loop that
    // would do nothing.
    if(carList != null && carList.size() > 0){
      for(CarInfo car : carList) {
        carIds.add(car.carId);
      }
    }
    return carIds;
  }


  public OrderInfoEntity() {
  }

  /**
   * Reads the ten parts in the exact order writeToParcel writes them. A change on one side must
   * be made on the other.
   */
  protected OrderInfoEntity(Parcel in) {
    // Each readParcelable needs the class loader of that part's class so Parcel can resolve the
    // stored class name to its CREATOR.
    this.bizOrder = in.readParcelable(BizOrder.class.getClassLoader());
    this.priceInfo = in.readParcelable(PriceInfo.class.getClassLoader());
    this.tripInfo = in.readParcelable(TripInfo.class.getClassLoader());
    this.addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
    this.wechatCredit = in.readParcelable(WechateCreditEntity.class.getClassLoader());
    this.driverInfo = in.readParcelable(DriverInfo.class.getClassLoader());
    this.trainInfo = in.readParcelable(TrainInfo.class.getClassLoader());
    this.merchant = in.readParcelable(Merchant.class.getClassLoader());
    // createTypedArrayList yields null for a list written as null, so unset lists stay null
    // instead of turning empty. It needs CarInfo.CREATOR because typed lists store no class name.
    this.cars = in.createTypedArrayList(CarInfo.CREATOR);
    this.carList = in.createTypedArrayList(CarInfo.CREATOR);
  }

  @Override
  public int describeContents() {
    // Zero signals that no file descriptors are in the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable stores each part's class name before its data and accepts null, which
    // readParcelable turns back into null.
    dest.writeParcelable(this.bizOrder, flags);
    dest.writeParcelable(this.priceInfo, flags);
    dest.writeParcelable(this.tripInfo, flags);
    dest.writeParcelable(this.addressInfo, flags);
    dest.writeParcelable(this.wechatCredit, flags);
    dest.writeParcelable(this.driverInfo, flags);
    dest.writeParcelable(this.trainInfo, flags);
    dest.writeParcelable(this.merchant, flags);
    // writeTypedList stores a length, with a marker for a null list, and then each element's
    // fields without class names. The constructor reads both lists with CarInfo.CREATOR in this
    // same order.
    dest.writeTypedList(this.cars);
    dest.writeTypedList(this.carList);
  }

  /**
   * Merchant id, name, image, price rule link and service phone, parcelled as five strings in
   * declaration order.
   */
  public static class Merchant implements Parcelable {
    public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
      @Override
      public Merchant createFromParcel(Parcel in) {
        return new Merchant(in);
      }

      @Override
      public Merchant[] newArray(int size) {
        return new Merchant[size];
      }
    };

    public String merchantId;
    public String merchantName;
    public String merchantImg;
    public String priceRuleUrl;
    public String servicePhone;

    public Merchant() {
    }

    /**
     * Reads the five strings in writeToParcel's order; any of them may be null, since writeString
     * accepts null.
     */
    protected Merchant(Parcel in) {
      this.merchantId = in.readString();
      this.merchantName = in.readString();
      this.merchantImg = in.readString();
      this.priceRuleUrl = in.readString();
      this.servicePhone = in.readString();
    }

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
  }

  /**
   * One car option with its level, merchant and prices; its parcel format is the element format of
   * both car lists in OrderInfoEntity.
   */
  public static class CarInfo implements Parcelable {
    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
      @Override
      public CarInfo createFromParcel(Parcel in) {
        return new CarInfo(in);
      }

      @Override
      public CarInfo[] newArray(int size) {
        return new CarInfo[size];
      }
    };

    /**
     * The value getCarIds collects from each carList entry.
     */
    public String carId;
    public int    requireLevel;
    public String requireLevelName;
    public String carName;
    public String merchantId;
    public String merchantName;
    public String merchantImg;
    /**
     * price and originPrice are floats, so an amount such as 0.1 is held only approximately.
     */
    public float  price;
    public float  originPrice;
    public String preferentialField;

    public CarInfo() {
    }

    /**
     * Reads a string, an int, five strings, two floats and a string. Any change to this order must
     * also be made in writeToParcel, or every later value is misread.
     */
    protected CarInfo(Parcel in) {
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

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
  }

  /**
   * Train code, name and description plus fromTime and toTime; the strings are parcelled first,
   * then the two longs.
   */
  public static class TrainInfo implements Parcelable {
    public static final Creator<TrainInfo> CREATOR = new Creator<TrainInfo>() {
      @Override
      public TrainInfo createFromParcel(Parcel in) {
        return new TrainInfo(in);
      }

      @Override
      public TrainInfo[] newArray(int size) {
        return new TrainInfo[size];
      }
    };

    public String trainCode;
    public String trainName;
    public String trainDesc;
    public long   fromTime;
    public long   toTime;

    public TrainInfo() {
    }

    protected TrainInfo(Parcel in) {
      this.trainCode = in.readString();
      this.trainName = in.readString();
      this.trainDesc = in.readString();
      this.fromTime = in.readLong();
      this.toTime = in.readLong();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.trainCode);
      dest.writeString(this.trainName);
      dest.writeString(this.trainDesc);
      dest.writeLong(this.fromTime);
      dest.writeLong(this.toTime);
    }
  }

  /**
   * Driver and vehicle details; every field is a string except the double driverRating and the int
   * driverOrderCount.
   */
  public static class DriverInfo implements Parcelable {
    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
      @Override
      public DriverInfo createFromParcel(Parcel in) {
        return new DriverInfo(in);
      }

      @Override
      public DriverInfo[] newArray(int size) {
        return new DriverInfo[size];
      }
    };

    public String driverId;
    public String driverName;
    public String driverPhone;
    public String driverCarType;
    public String driverCarColor;
    public String driverCard;
    public double driverRating;
    public int    driverOrderCount;
    public String driverAvatar;
    public String carInfo;
    public String avatarUrl;

    public DriverInfo() {
    }

    /**
     * Eleven reads mirror writeToParcel: six strings, the double rating, the int count, then three
     * strings.
     */
    protected DriverInfo(Parcel in) {
      this.driverId = in.readString();
      this.driverName = in.readString();
      this.driverPhone = in.readString();
      this.driverCarType = in.readString();
      this.driverCarColor = in.readString();
      this.driverCard = in.readString();
      this.driverRating = in.readDouble();
      this.driverOrderCount = in.readInt();
      this.driverAvatar = in.readString();
      this.carInfo = in.readString();
      this.avatarUrl = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.driverId);
      dest.writeString(this.driverName);
      dest.writeString(this.driverPhone);
      dest.writeString(this.driverCarType);
      dest.writeString(this.driverCarColor);
      dest.writeString(this.driverCard);
      dest.writeDouble(this.driverRating);
      dest.writeInt(this.driverOrderCount);
      dest.writeString(this.driverAvatar);
      dest.writeString(this.carInfo);
      dest.writeString(this.avatarUrl);
    }
  }

  /**
   * Start and end names and addresses, a city code, and three coordinate pairs named from, to and
   * mid, each kept as separate doubles.
   */
  public static class AddressInfo implements Parcelable {
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
      @Override
      public AddressInfo createFromParcel(Parcel in) {
        return new AddressInfo(in);
      }

      @Override
      public AddressInfo[] newArray(int size) {
        return new AddressInfo[size];
      }
    };

    public String cityCode;
    public String startName;
    public String endName;
    public String startAddress;
    public String endAddress;
    /**
     * Each pair is held longitude first, and the parcel keeps that order, while LatLng takes
     * latitude first.
     */
    public double fromLng;
    public double fromLat;
    public double toLng;
    public double toLat;
    public double midLng;
    public double midLat;

    /** The pick-up point. */
    public LatLng getLatLng() {
      // Swaps to latitude-first order for LatLng, so fromLng 116.4 and fromLat 39.9 give
      // LatLng(39.9, 116.4). Each call returns a new object, and unset fields give (0, 0).
      return new LatLng(fromLat, fromLng);
    }

    public AddressInfo() {
    }

    /**
     * Reads five strings, then six doubles with longitude before latitude in each pair, the same
     * order writeToParcel uses.
     */
    protected AddressInfo(Parcel in) {
      this.cityCode = in.readString();
      this.startName = in.readString();
      this.endName = in.readString();
      this.startAddress = in.readString();
      this.endAddress = in.readString();
      this.fromLng = in.readDouble();
      this.fromLat = in.readDouble();
      this.toLng = in.readDouble();
      this.toLat = in.readDouble();
      this.midLng = in.readDouble();
      this.midLat = in.readDouble();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.cityCode);
      dest.writeString(this.startName);
      dest.writeString(this.endName);
      dest.writeString(this.startAddress);
      dest.writeString(this.endAddress);
      dest.writeDouble(this.fromLng);
      dest.writeDouble(this.fromLat);
      dest.writeDouble(this.toLng);
      dest.writeDouble(this.toLat);
      dest.writeDouble(this.midLng);
      dest.writeDouble(this.midLat);
    }
  }

  /**
   * Estimated mileage and fee as floats, then six long time fields; times that are never set stay
   * zero.
   */
  public static class TripInfo implements Parcelable {
    public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {
      @Override
      public TripInfo createFromParcel(Parcel in) {
        return new TripInfo(in);
      }

      @Override
      public TripInfo[] newArray(int size) {
        return new TripInfo[size];
      }
    };

    public float estimatedMileage;
    public float estimatedFee;
    public long  departureTime;
    public long  arrivalTime;
    public long  pickupTime;
    public long  serviceStartTime;
    public long  payTime;
    public long  serviceEndTime;

    public TripInfo() {
    }

    /**
     * Reads two floats, then six longs, exactly as writeToParcel writes them.
     */
    protected TripInfo(Parcel in) {
      this.estimatedMileage = in.readFloat();
      this.estimatedFee = in.readFloat();
      this.departureTime = in.readLong();
      this.arrivalTime = in.readLong();
      this.pickupTime = in.readLong();
      this.serviceStartTime = in.readLong();
      this.payTime = in.readLong();
      this.serviceEndTime = in.readLong();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeFloat(this.estimatedMileage);
      dest.writeFloat(this.estimatedFee);
      dest.writeLong(this.departureTime);
      dest.writeLong(this.arrivalTime);
      dest.writeLong(this.pickupTime);
      dest.writeLong(this.serviceStartTime);
      dest.writeLong(this.payTime);
      dest.writeLong(this.serviceEndTime);
    }
  }

  /**
   * Base, total and discount fees with a price type; the detail list lives only in memory.
   */
  public static class PriceInfo implements Parcelable {
    public static final Creator<PriceInfo> CREATOR = new Creator<PriceInfo>() {
      @Override
      public PriceInfo createFromParcel(Parcel in) {
        return new PriceInfo(in);
      }

      @Override
      public PriceInfo[] newArray(int size) {
        return new PriceInfo[size];
      }
    };

    public float baseFee;
    public float totalFee;
    public float discountFee;
    /**
     * Neither writeToParcel nor the Parcel constructor touches detail, so a PriceInfo rebuilt from
     * a parcel has detail null.
     */
    public List<PriceDetail> detail;
    public int               priceType;

    public PriceInfo() {
    }

    /**
     * Reads three floats, then priceType, matching writeToParcel; detail is skipped on both sides.
     */
    protected PriceInfo(Parcel in) {
      this.baseFee = in.readFloat();
      this.totalFee = in.readFloat();
      this.discountFee = in.readFloat();
      this.priceType = in.readInt();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeFloat(this.baseFee);
      dest.writeFloat(this.totalFee);
      dest.writeFloat(this.discountFee);
      dest.writeInt(this.priceType);
    }

    /**
     * One named fee line with a code and an amount; a plain holder that does not implement
     * Parcelable.
     */
    public static class PriceDetail {
      public String name;
      public String code;
      public float  detailFee;
    }
  }

  /**
   * Order-level fields: departure time, type, required level and its name, car and place names,
   * and cancel and status codes.
   */
  public static class BizOrder implements Parcelable {
    public static final Creator<BizOrder> CREATOR = new Creator<BizOrder>() {
      @Override
      public BizOrder createFromParcel(Parcel in) {
        return new BizOrder(in);
      }

      @Override
      public BizOrder[] newArray(int size) {
        return new BizOrder[size];
      }
    };

    public long   departureTime;
    public int    orderType;
    public int    requireLevel;
    public String requireLevelName;
    public String carName;
    public String startName;
    public String endName;
    public int    cancelType;
    public int    exactOrderStatus;

    public BizOrder() {
    }

    /**
     * Reads a long, two ints, four strings, then two ints, the same sequence writeToParcel writes.
     */
    protected BizOrder(Parcel in) {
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

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
  }
}
