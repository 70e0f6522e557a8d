/*
 * Carries one order's detail (basic fields, three operation flags and the nested order info) and
 * moves it between Android components through Parcel. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and each CREATOR hands incoming parcels to that
 * constructor. BasicOrderBean writes a presence byte before each nullable Integer. The order field
 * is never parcelled, so it is null after a round trip.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailEntity implements Parcelable {
  /**
   * Android looks up this static CREATOR to rebuild instances; newArray only allocates an array
   * whose slots are all null.
   */
  public static final Creator<OrderDetailEntity> CREATOR = new Creator<OrderDetailEntity>() {
    @Override
    public OrderDetailEntity createFromParcel(Parcel in) {
      return new OrderDetailEntity(in);
    }

    @Override
    public OrderDetailEntity[] newArray(int size) {
      return new OrderDetailEntity[size];
    }
  };
  public BasicOrderBean  basicOrder;
  public OperationsBean  operations;
  /**
   * A nested parcelable; OrderInfoEntity fixes its own inner field order.
   */
  public OrderInfoEntity orderInfo;
  /** The order as the activity lock screen reads it; not parcelled. */
  public Order order;

  public OrderDetailEntity() {
  }

  /**
   * Reads the three parts in the order writeToParcel writes them; any part written as null comes
   * back null, and order is not read at all.
   */
  protected OrderDetailEntity(Parcel in) {
    // Passing each part's own class loader lets Parcel resolve the stored class name to that
    // class's CREATOR.
    this.basicOrder = in.readParcelable(BasicOrderBean.class.getClassLoader());
    this.operations = in.readParcelable(OperationsBean.class.getClassLoader());
    this.orderInfo = in.readParcelable(OrderInfoEntity.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.basicOrder, flags);
    dest.writeParcelable(this.operations, flags);
    dest.writeParcelable(this.orderInfo, flags);
  }

  /**
   * Summary fields of an order; its three Integer fields may be null and travel with a presence
   * byte.
   */
  public static class BasicOrderBean implements Parcelable {
    public static final Creator<BasicOrderBean> CREATOR = new Creator<BasicOrderBean>() {
      @Override
      public BasicOrderBean createFromParcel(Parcel in) {
        return new BasicOrderBean(in);
      }

      @Override
      public BasicOrderBean[] newArray(int size) {
        return new BasicOrderBean[size];
      }
    };
    public String  orderId;
    public String  orderNo;
    public String  title;
    public Integer platform;
    public String  merchantId;
    public String  merchantName;
    public String  merchantImg;
    public Integer merchantType;
    public String  subOrderStatusStr;
    public float   totalFee;
    public long    createTime;
    public Integer payType;
    public float   realFee;
    public long    payTime;
    public float   discountFee;
    public int     commentStatus;

    public BasicOrderBean() {
    }

    /**
     * Must mirror writeToParcel field for field, because one missing or extra read shifts every
     * later value.
     */
    protected BasicOrderBean(Parcel in) {
      this.orderId = in.readString();
      this.orderNo = in.readString();
      this.title = in.readString();
      // A zero byte means the writer had null, and any other byte means an int follows. So a null
      // platform is written as just 0, and platform 3 is written as 1 then 3.
      if (in.readByte() == 0) {
        this.platform = null;
      } else {
        this.platform = in.readInt();
      }
      this.merchantId = in.readString();
      this.merchantName = in.readString();
      this.merchantImg = in.readString();
      if (in.readByte() == 0) {
        this.merchantType = null;
      } else {
        this.merchantType = in.readInt();
      }
      this.subOrderStatusStr = in.readString();
      this.totalFee = in.readFloat();
      this.createTime = in.readLong();
      if (in.readByte() == 0) {
        this.payType = null;
      } else {
        this.payType = in.readInt();
      }
      this.realFee = in.readFloat();
      this.payTime = in.readLong();
      this.discountFee = in.readFloat();
      this.commentStatus = in.readInt();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.orderId);
      dest.writeString(this.orderNo);
      dest.writeString(this.title);
      // writeInt cannot carry null, so a presence byte comes first and the reader tests it for
      // zero.
      if (this.platform == null) {
        dest.writeByte((byte) 0);
      } else {
        dest.writeByte((byte) 1);
        dest.writeInt(this.platform);
      }
      dest.writeString(this.merchantId);
      dest.writeString(this.merchantName);
      dest.writeString(this.merchantImg);
      if (this.merchantType == null) {
        dest.writeByte((byte) 0);
      } else {
        dest.writeByte((byte) 1);
        dest.writeInt(this.merchantType);
      }
      dest.writeString(this.subOrderStatusStr);
      dest.writeFloat(this.totalFee);
      dest.writeLong(this.createTime);
      if (this.payType == null) {
        dest.writeByte((byte) 0);
      } else {
        dest.writeByte((byte) 1);
        dest.writeInt(this.payType);
      }
      dest.writeFloat(this.realFee);
      dest.writeLong(this.payTime);
      dest.writeFloat(this.discountFee);
      dest.writeInt(this.commentStatus);
    }
  }

  /**
   * Three int flags, parcelled as plain ints in the order delete, pay, cancel.
   */
  public static class OperationsBean implements Parcelable {
    public static final Creator<OperationsBean> CREATOR = new Creator<OperationsBean>() {
      @Override
      public OperationsBean createFromParcel(Parcel in) {
        return new OperationsBean(in);
      }

      @Override
      public OperationsBean[] newArray(int size) {
        return new OperationsBean[size];
      }
    };
    public int hasDelete;
    public int hasPay;
    public int hasCancel;

    public OperationsBean() {
    }

    protected OperationsBean(Parcel in) {
      this.hasDelete = in.readInt();
      this.hasPay = in.readInt();
      this.hasCancel = in.readInt();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.hasDelete);
      dest.writeInt(this.hasPay);
      dest.writeInt(this.hasCancel);
    }
  }

  /** Id, merchant logo and service type of an order. */
  public static class Order {
    public String orderId;
    public String merchantImg;
    public int    serviceType;
  }
}
