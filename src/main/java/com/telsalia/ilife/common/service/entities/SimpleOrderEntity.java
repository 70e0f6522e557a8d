/*
 * Order summary that can travel between Android components as a Parcel, built from three nested
 * Parcelable parts: basicOrder, operations and bizOrder. Each part writes its fields in a fixed
 * order and its Parcel constructor reads them back in that same order, so the two methods must be
 * changed together. Nullable Integer fields use a presence byte, 0 for null and 1 followed by the
 * int. Primitive float and long fields are written with no flag, so an unset value comes back as
 * 0. The outer class writes the three parts one after another and reads them in the same sequence.
 */
package com.telsalia.ilife.common.service.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleOrderEntity implements Parcelable {

    public BasicOrderEntity basicOrder;
    public OperationsEntity operations;
    public BizOrderEntity   bizOrder;

    public SimpleOrderEntity() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable also records a null part, so a missing basicOrder, operations or bizOrder
     * comes back as null and the later parts stay aligned.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.basicOrder, flags);
        dest.writeParcelable(this.operations, flags);
        dest.writeParcelable(this.bizOrder, flags);
    }


    /**
     * This must read the three parts in exactly the order writeToParcel wrote them, or every later
     * part is rebuilt from the wrong bytes.
     */
    public SimpleOrderEntity(Parcel in) {
        // Each call gets its nested class's loader so readParcelable can find that class's
        // CREATOR.
        this.basicOrder = in.readParcelable(BasicOrderEntity.class.getClassLoader());
        this.operations = in.readParcelable(OperationsEntity.class.getClassLoader());
        this.bizOrder = in.readParcelable(BizOrderEntity.class.getClassLoader());
    }

    /**
     * The Parcelable framework needs this static CREATOR to rebuild instances from a Parcel and to
     * make typed arrays of them.
     */
    public static final Creator<SimpleOrderEntity> CREATOR = new Creator<SimpleOrderEntity>() {
        @Override public SimpleOrderEntity createFromParcel(Parcel in) {return new SimpleOrderEntity(in);}

        @Override public SimpleOrderEntity[] newArray(int size) {return new SimpleOrderEntity[size];}
    };

    /**
     * Flat record of the order's ids, title, merchant, status, fee, time and pay type, with
     * platform, subOrderStatus and payType nullable.
     */
    public static class BasicOrderEntity implements Parcelable {
        public String  orderId;
        public String  orderNo;
        public String  orderTitle;
        public Integer platform;
        public String  merchantId;
        public String  merchantName;
        public String  merchantImg;
        public Integer subOrderStatus;
        public String  subOrderStatusStr;
        public float   totalFee;
        public float   orderTime;
        public Integer payType;

        public BasicOrderEntity() {
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Write order: three strings, platform flag, three merchant strings, subOrderStatus flag,
         * status text, two floats, then payType flag. Inserting or moving a field here needs the
         * same change in the Parcel constructor below.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderId);
            dest.writeString(this.orderNo);
            dest.writeString(this.orderTitle);
            // Example: if platform is null, only byte 0 is written; if platform is 3, byte 1 is
            // written and then the int 3.
            if(this.platform == null) {
                dest.writeByte((byte) 0);
            }else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.platform);
            }
            dest.writeString(this.merchantId);
            dest.writeString(this.merchantName);
            dest.writeString(this.merchantImg);
            if(this.subOrderStatus == null) {
                dest.writeByte((byte) 0);
            }else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.subOrderStatus);
            }
            dest.writeString(this.subOrderStatusStr);
            // totalFee and orderTime are primitives, so they are always written and need no
            // presence byte.
            dest.writeFloat(this.totalFee);
            dest.writeFloat(this.orderTime);
            if(this.payType == null) {
                dest.writeByte((byte) 0);
            }else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.payType);
            }
        }

        public BasicOrderEntity(Parcel in) {
            this.orderId = in.readString();
            this.orderNo = in.readString();
            this.orderTitle = in.readString();
            // A byte of 0 means the writer had null and no int follows, so nothing more is read
            // for this field.
            if(in.readByte() == 0) {
                this.platform = null;
            }else {
                this.platform = in.readInt();
            }
            this.merchantId = in.readString();
            this.merchantName = in.readString();
            this.merchantImg = in.readString();
            if(in.readByte() == 0) {
                this.subOrderStatus = null;
            }else {
                this.subOrderStatus = in.readInt();
            }
            this.subOrderStatusStr = in.readString();
            this.totalFee = in.readFloat();
            this.orderTime = in.readFloat();
            if(in.readByte() == 0) {
                this.payType = null;
            }else {
                this.payType = in.readInt();
            }
        }

        public static final Creator<BasicOrderEntity> CREATOR = new Creator<BasicOrderEntity>() {
            @Override public BasicOrderEntity createFromParcel(Parcel in) {return new BasicOrderEntity(in);}

            @Override public BasicOrderEntity[] newArray(int size) {return new BasicOrderEntity[size];}
        };
    }


    /**
     * Three nullable Integer operation fields, each stored as a presence byte that is followed by
     * the int only when the value is not null.
     */
    public static class OperationsEntity implements Parcelable {
        public Integer hasDelete;
        public Integer hasPay;
        public Integer hasCancel;

        public OperationsEntity() {

        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            if(this.hasDelete == null) {
                dest.writeByte((byte) 0);
            }else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.hasDelete);
            }
            if(this.hasPay == null) {
                dest.writeByte((byte) 0);
            }else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.hasPay);
            }
            if(this.hasCancel == null) {
                dest.writeByte((byte) 0);
            }else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.hasCancel);
            }
        }

        /**
         * Reads hasDelete, hasPay and hasCancel in the order writeToParcel wrote them, and
         * restores null when the byte is 0.
         */
        public OperationsEntity(Parcel in) {
            if(in.readByte() == 0) {
                this.hasDelete = null;
            }else {
                this.hasDelete = in.readInt();
            }
            if(in.readByte() == 0) {
                this.hasPay = null;
            }else {
                this.hasPay = in.readInt();
            }
            if(in.readByte() == 0) {
                this.hasCancel = null;
            }else {
                this.hasCancel = in.readInt();
            }
        }

        public static final Creator<OperationsEntity> CREATOR = new Creator<OperationsEntity>() {
            @Override public OperationsEntity createFromParcel(Parcel in) {return new OperationsEntity(in);}

            @Override public OperationsEntity[] newArray(int size) {return new OperationsEntity[size];}
        };
    }

    /**
     * departureTime is a primitive long written first with no flag, so an unset value round-trips
     * as 0. orderType and requireLevel use the presence-byte scheme.
     */
    public static class BizOrderEntity implements Parcelable {
        public long    departureTime;
        public Integer orderType;
        public Integer requireLevel;
        public String  carName;
        public String  startName;
        public String  endName;

        public BizOrderEntity() {

        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.departureTime);
            if(this.orderType == null) {
                dest.writeByte((byte) 0);
            }else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.orderType);
            }
            if(this.requireLevel == null) {
                dest.writeByte((byte) 0);
            }else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.requireLevel);
            }
            dest.writeString(this.carName);
            dest.writeString(this.startName);
            dest.writeString(this.endName);
        }

        /**
         * Mirrors writeToParcel: the long, two flagged Integers, then carName, startName and
         * endName.
         */
        public BizOrderEntity(Parcel in) {
            this.departureTime = in.readLong();
            if(in.readByte() == 0) {
                this.orderType = null;
            }else {
                this.orderType = in.readInt();
            }
            if(in.readByte() == 0) {
                this.requireLevel = null;
            }else {
                this.requireLevel = in.readInt();
            }
            this.carName = in.readString();
            this.startName = in.readString();
            this.endName = in.readString();
        }

        public static final Creator<BizOrderEntity> CREATOR = new Creator<BizOrderEntity>() {
            @Override public BizOrderEntity createFromParcel(Parcel in) {return new BizOrderEntity(in);}

            @Override public BizOrderEntity[] newArray(int size) {return new BizOrderEntity[size];}
        };
    }
}
