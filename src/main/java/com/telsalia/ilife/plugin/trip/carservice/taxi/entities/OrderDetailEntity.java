/*
 * Holds the result of the order detail request as three nested parts and flattens it into an
 * Android Parcel so it can be passed between components. The outer writeToParcel hands basicOrder,
 * operations and orderInfo to writeParcelable in that order, and the Parcel constructor reads them
 * back in the same order. BasicOrderBean and OperationsBean each write their own fields in a fixed
 * sequence that their Parcel constructors mirror field for field. Nullable Integer fields are
 * preceded by a one-byte presence marker so that null survives the round trip.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <订单详情接口返回的数据模型>
 *
 */

public class OrderDetailEntity implements Parcelable {

    public BasicOrderBean basicOrder;
    public OperationsBean operations;
    public OrderInfoEntity orderInfo;

    public OrderDetailEntity() {
    }

    /**
     * Flat order summary whose Parcel layout is strings, marker-prefixed Integers and primitives,
     * in declaration order.
     */
    public static class BasicOrderBean implements Parcelable {
        public String orderId;// 订单Id
        public String orderNo;// 订单号
        //商品标题
        public String title;
        public Integer platform;// 订单来源
        //商家Id
        public String merchantId;
        //商家名字：
        public String merchantName;
        //商家图片
        public String merchantImg;

        public Integer subOrderStatus;// 订单状态
        //中文状态
        public String subOrderStatusStr;// 订单状态中文文案

        public float totalFee;// 订单金额
        public long createTime;// 订单创建时间
        public Integer payType;// 订单支付方式

        public float realFee;// 实际支付金额
        public long payTime;//订单支付时间

        public float discountFee;// 优惠金额：帮你省
        public int commentStatus;// 评论状态
        public float prePaymentAmount; // 预支付金额
        public long prePayTime; // 预支付时间

        public long wxccDelayDecuationTime;

        public BasicOrderBean() {
        }


        @Override
        public int describeContents() {
            // Zero means the flattened contents carry no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(this.orderId);
            out.writeString(this.orderNo);
            out.writeString(this.title);
            // The marker is 0 for null; otherwise it is 1 followed by the int. Writing the Integer
            // directly would unbox it and throw on null.
            if (this.platform == null) {
                out.writeByte((byte) 0);
            } else {
                out.writeByte((byte) 1);
                out.writeInt(this.platform);
            }
            out.writeString(this.merchantId);
            out.writeString(this.merchantName);
            out.writeString(this.merchantImg);
            if (this.subOrderStatus == null) {
                out.writeByte((byte) 0);
            } else {
                out.writeByte((byte) 1);
                out.writeInt(this.subOrderStatus);
            }
            out.writeString(this.subOrderStatusStr);
            // Every write from here on must stay in the same position as its read in the Parcel
            // constructor. Swapping totalFee and createTime on one side only would make the reader
            // take float bytes as part of a long and shift every later field.
            out.writeFloat(this.totalFee);
            out.writeLong(this.createTime);
            if (this.payType == null) {
                out.writeByte((byte) 0);
            } else {
                out.writeByte((byte) 1);
                out.writeInt(this.payType);
            }
            out.writeFloat(this.realFee);
            out.writeLong(this.payTime);
            out.writeFloat(this.discountFee);
            out.writeInt(this.commentStatus);
            out.writeFloat(this.prePaymentAmount);
            out.writeLong(this.prePayTime);
            out.writeLong(this.wxccDelayDecuationTime);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. Any new field has to be
         * added at the same place in both methods.
         */
        public BasicOrderBean(Parcel in) {
            this.orderId = in.readString();
            this.orderNo = in.readString();
            this.title = in.readString();
            // A 0 marker restores null, so a platform that was never set does not come back as 0.
            if (in.readByte() == 0) {
                this.platform = null;
            } else {
                this.platform = in.readInt();
            }
            this.merchantId = in.readString();
            this.merchantName = in.readString();
            this.merchantImg = in.readString();
            if (in.readByte() == 0) {
                this.subOrderStatus = null;
            } else {
                this.subOrderStatus = in.readInt();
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
            this.prePaymentAmount = in.readFloat();
            this.prePayTime = in.readLong();
            this.wxccDelayDecuationTime = in.readLong();
        }

        /**
         * Parcelable requires this factory to rebuild instances. newArray only allocates an array
         * of nulls.
         */
        public static final Creator<BasicOrderBean> CREATOR = new Creator<BasicOrderBean>() {
            @Override
            public BasicOrderBean createFromParcel(Parcel source) {
                return new BasicOrderBean(source);
            }

            @Override
            public BasicOrderBean[] newArray(int size) {
                return new BasicOrderBean[size];
            }
        };
    }

    /**
     * Four int flags for the operations allowed on the order. They are primitives, so they are
     * written and read as plain ints with no null marker.
     */
    public static class OperationsBean implements Parcelable {
        public int hasDelete;
        public int hasPay;
        public int hasCancel; // 是否有取消车单操作
        public int hasDelayDeduction; // 是否有延期扣款操作

        public OperationsBean() {
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(this.hasDelete);
            out.writeInt(this.hasPay);
            out.writeInt(this.hasCancel);
            out.writeInt(this.hasDelayDeduction);
        }

        /**
         * Must read the four ints in the same order that writeToParcel wrote them.
         */
        public OperationsBean(Parcel in) {
            this.hasDelete = in.readInt();
            this.hasPay = in.readInt();
            this.hasCancel = in.readInt();
            this.hasDelayDeduction = in.readInt();
        }

        public static final Creator<OperationsBean> CREATOR = new Creator<OperationsBean>() {
            @Override
            public OperationsBean createFromParcel(Parcel source) {
                return new OperationsBean(source);
            }

            @Override
            public OperationsBean[] newArray(int size) {
                return new OperationsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable records each object's class and then calls that object's own
        // writeToParcel. A null field is written as a null entry and is read back as null.
        out.writeParcelable(this.basicOrder, flags);
        out.writeParcelable(this.operations, flags);
        out.writeParcelable(this.orderInfo, flags);
    }

    public OrderDetailEntity(Parcel in) {
        // The class loader lets readParcelable find the nested class. These three reads must keep
        // the order of the three writes in writeToParcel.
        this.basicOrder = in.readParcelable(BasicOrderBean.class.getClassLoader());
        this.operations = in.readParcelable(OperationsBean.class.getClassLoader());
        this.orderInfo = in.readParcelable(OrderInfoEntity.class.getClassLoader());
    }

    public static final Creator<OrderDetailEntity> CREATOR = new Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel source) {
            return new OrderDetailEntity(source);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
