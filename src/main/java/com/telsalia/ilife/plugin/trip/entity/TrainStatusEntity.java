/*
 * Models one row of a train timetable list: a station, or a header, footer, folded group or
 * collapse row, as set by itemType. Two convert methods build station rows, one from a schedule
 * bean and one from a shared node entity, and multiply the scheduled timestamps by 1000 to get
 * milliseconds. getRealtimeArrive and getRealtimeStart prefer real times over scheduled ones, and
 * the delay getters turn the gap between them into minutes. The fold fields and flags record which
 * runs of stations are hidden or shown. All state travels as a Parcelable, so writeToParcel and
 * the Parcel constructor must list fields in the same order.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;

public class TrainStatusEntity implements Parcelable {
    /**
     * These are the row kinds for itemType; the no-argument constructor gives ITEM_TYPE_STATION,
     * and the int constructor sets any other kind.
     */
    public static final int ITEM_TYPE_STATION = 1;//站点
    public static final int ITEM_TYPE_FOLDER = 2;//折叠节点
    public static final int ITEM_TYPE_HEADER = 3;//头部
    public static final int ITEM_TYPE_FOOTER = 4;//尾部
    public static final int ITEM_TYPE_COLLAPSE = 5;//收起节点

    /**
     * Defaults to a station row, and both convert methods depend on this because neither sets
     * itemType.
     */
    public int itemType = ITEM_TYPE_STATION;
    public String stationName;
    public String arriveTime;
    public String startTime;
    public int stopOverTime;
    public float miles;
    public long arriveMins, startMins; //距离整点时间几分钟
    public long realArriveTime, realStartTime;
    public long arriveTimeStamp, startTimeStamp;
    public String sDelayTime = ""; //晚点时间文案
    public int foldStationCount, foldStartIndex, foldEndIndex;
    public int startIndex = -1, endIndex = -1;
    public String reallyStation = "", reallyEndStation = "";
    public int index;//后台原始index序列

    //从0开始计算的index,不会考虑折叠站点
    public void setIndex(int index) {
        this.index = index;
    }

    //获取从0开始计算的index,不会考虑折叠站点
    public int getIndex() {
        return index;
    }

    //折叠之前的的index
    public int foldNumber = 0;

    //获取折叠之前的的index
    public int getFoldNumber() {
        return foldNumber;
    }

    //设置折叠之前的的index
    public void setFoldNumber(int foldNumber) {
        this.foldNumber = foldNumber;
    }

    //是否在折叠的collapse集合中,是否是折叠的item
    public boolean isStoke = false;

    public boolean isBottomFold = false;

    public boolean isFold = false;

    public void setStoke(boolean stoke) {
        this.isStoke = stoke;
    }

    public void setBottomFold(boolean bottomFold) {
        this.isBottomFold = bottomFold;
    }

    public void setFold(boolean fold) {
        this.isFold = fold;
    }

    public boolean isStoke() {
        return this.isStoke;
    }

    public boolean isBottomFold() {
        return this.isBottomFold;
    }

    public boolean isFold() {
        return this.isFold;
    }

    /**
     * Builds a station row from a schedule bean and multiplies all four timestamps by 1000, so
     * 3600 becomes 3,600,000 ms; index is left at 0.
     */
    public static TrainStatusEntity convert(TrainScheduleBean scheduleBean) {
        if (scheduleBean == null) {
            return null;
        }
        TrainStatusEntity entity = new TrainStatusEntity();
        entity.stationName = scheduleBean.name;
        entity.arriveTime = scheduleBean.arriveTime;
        entity.startTime = scheduleBean.startTime;
        entity.stopOverTime = scheduleBean.stopMin;
        entity.miles = scheduleBean.miles;
        entity.startTimeStamp = scheduleBean.startTimeStamp * 1000L;
        entity.arriveTimeStamp = scheduleBean.arriveTimeStamp * 1000L;
        entity.realStartTime = scheduleBean.realStartTimeStamp * 1000L;
        entity.realArriveTime = scheduleBean.realArriveTimeStamp * 1000L;
        return entity;
    }

    /**
     * Builds a station row from a node entity, copying the node's index too, and multiplies the
     * scheduled timestamps by 1000.
     */
    public static TrainStatusEntity convert(TrainNodeEntity node) {
        if (node == null) {
            return null;
        }
        TrainStatusEntity entity = new TrainStatusEntity();
        entity.stationName = node.name;
        entity.arriveTime = node.arriveTime;
        entity.startTime = node.startTime;
        entity.stopOverTime = node.iStopMin;
        entity.miles = node.miles;
        entity.index = node.index;
        entity.startTimeStamp = node.iStartTimeStamp * 1000L;
        entity.arriveTimeStamp = node.iArriveTimeStamp * 1000L;
        entity.realStartTime = node.realStartTimeStamp;
        entity.realArriveTime = node.realArriveTimeStamp;
        return entity;
    }

    /**
     * Falls back to the scheduled arrival when no real time is known, that is when realArriveTime
     * is 0 or negative.
     */
    public long getRealtimeArrive() {
        if (realArriveTime <= 0) {
            return arriveTimeStamp;
        } else {
            return realArriveTime;
        }
    }

    /**
     * Uses the same fallback as getRealtimeArrive, but for departure.
     */
    public long getRealtimeStart() {
        if (realStartTime <= 0) {
            return startTimeStamp;
        } else {
            return realStartTime;
        }
    }

    public TrainStatusEntity() {
    }

    public TrainStatusEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Gives minutes late at departure as (realStartTime - startTimeStamp) / 60000, truncated
     * toward zero, so 150,000 ms late gives 2. An early departure gives a negative value, and no
     * real time gives 0.
     */
    public int getStartDelayTime() {
        return realStartTime > 0 ? (int) ((realStartTime - startTimeStamp) / 60000) : 0;
    }

    /**
     * Applies the same rule to arrival: a real time of 5,400,000 against a scheduled 3,600,000
     * gives 30.
     */
    public int getDelayTime() {
        return realArriveTime > 0 ? (int) ((realArriveTime - arriveTimeStamp) / 60000) : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeString(this.stationName);
        dest.writeString(this.arriveTime);
        dest.writeString(this.startTime);
        dest.writeInt(this.stopOverTime);
        dest.writeFloat(this.miles);
        dest.writeLong(this.arriveMins);
        dest.writeLong(this.startMins);
        dest.writeLong(this.realArriveTime);
        dest.writeLong(this.realStartTime);
        dest.writeLong(this.arriveTimeStamp);
        dest.writeLong(this.startTimeStamp);
        dest.writeString(this.sDelayTime);
        dest.writeInt(this.foldStationCount);
        dest.writeInt(this.foldStartIndex);
        dest.writeInt(this.foldEndIndex);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
        dest.writeString(this.reallyStation);
        dest.writeString(this.reallyEndStation);
        dest.writeInt(this.index);
        dest.writeInt(this.foldNumber);
        dest.writeByte(this.isStoke ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBottomFold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFold ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the exact writeToParcel order; one mismatch would shift every value read
     * after it.
     */
    public TrainStatusEntity(Parcel in) {
        this.itemType = in.readInt();
        this.stationName = in.readString();
        this.arriveTime = in.readString();
        this.startTime = in.readString();
        this.stopOverTime = in.readInt();
        this.miles = in.readFloat();
        this.arriveMins = in.readLong();
        this.startMins = in.readLong();
        this.realArriveTime = in.readLong();
        this.realStartTime = in.readLong();
        this.arriveTimeStamp = in.readLong();
        this.startTimeStamp = in.readLong();
        this.sDelayTime = in.readString();
        this.foldStationCount = in.readInt();
        this.foldStartIndex = in.readInt();
        this.foldEndIndex = in.readInt();
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
        this.reallyStation = in.readString();
        this.reallyEndStation = in.readString();
        this.index = in.readInt();
        this.foldNumber = in.readInt();
        this.isStoke = in.readByte() != 0;
        this.isBottomFold = in.readByte() != 0;
        this.isFold = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single entries and arrays of them from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<TrainStatusEntity> CREATOR = new Creator<TrainStatusEntity>() {
        @Override
        public TrainStatusEntity createFromParcel(Parcel source) {
            return new TrainStatusEntity(source);
        }

        @Override
        public TrainStatusEntity[] newArray(int size) {
            return new TrainStatusEntity[size];
        }
    };
}
