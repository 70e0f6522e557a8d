/*
 * Holds one row of a train search result list, either a header or a data row as chosen by
 * itemType, and moves it between Android components as a Parcelable. The Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must use the same order and types, and
 * CREATOR rebuilds entries through that constructor.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车次查询的实体类
 */
public class TrainQueryEntity implements Parcelable {
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_DATA = 1;
    /**
     * New entries are data rows unless itemType is set to ITEM_TYPE_HEADER.
     */
    public int itemType = ITEM_TYPE_DATA;
    public CharSequence title;//标题
    public String trainNumber;//运行车次
    public String startStation;//开车站名
    public String endStation;//到点站名
    public String startTime;//开车时间
    public String endTime;//到点时间
    public int totalTime;//总时长
    public int miles;//里程
    public long startTimeStamp=0;
    public long arriveTimeStamp=0;
    public boolean selected = false;//是否被选中，默认false

    public static final Creator<TrainQueryEntity> CREATOR = new Creator<TrainQueryEntity>() {
        @Override
        public TrainQueryEntity createFromParcel(Parcel in) {
            return new TrainQueryEntity(in);
        }

        @Override
        public TrainQueryEntity[] newArray(int size) {
            return new TrainQueryEntity[size];
        }
    };

    public boolean isFinish = false;


    public TrainQueryEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        // The CharSequence title is flattened to a plain String, so any styling spans are lost and
        // it reads back as a String; a null title stays null.
        dest.writeString(title == null ? null : title.toString());
        dest.writeString(trainNumber);
        dest.writeString(startStation);
        dest.writeString(endStation);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(totalTime);
        dest.writeInt(miles);
        dest.writeLong(startTimeStamp);
        dest.writeLong(arriveTimeStamp);
        // selected is stored as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    public TrainQueryEntity(Parcel in) {
        itemType = in.readInt();
        title = in.readString();
        trainNumber = in.readString();
        startStation = in.readString();
        endStation = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        totalTime = in.readInt();
        miles = in.readInt();
        startTimeStamp = in.readLong();
        arriveTimeStamp = in.readLong();
        selected = in.readByte() != 0;
    }

}
