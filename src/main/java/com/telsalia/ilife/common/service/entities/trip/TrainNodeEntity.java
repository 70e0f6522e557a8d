/*
 * Represents one stop on a train's route, holding both display strings and numeric timestamps, and
 * can be passed by Parcel, Java serialization or clone. Scheduled times are int seconds and actual
 * times are long milliseconds. The getters convert the schedule to milliseconds and fall back to
 * it when no actual time was recorded, and the delay getters subtract on that shared scale.
 */
package com.telsalia.ilife.common.service.entities.trip;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TrainNodeEntity implements Parcelable, Cloneable, Serializable {

    public String name = "";    //站点名字
    public String arriveTime = "";  //正点到站时间
    public String startTime = "";       //正点发车时间
    public String stopOverTime = "";    //停留时间
    public int index = 0;          //站点的序号
    public String nameFlag = "";
    public float miles = 0;
    /**
     * Scheduled times are in seconds and are multiplied by 1000L before use, so the product is
     * computed as a long. A seconds value such as 1,700,000,000 times 1000 would overflow int.
     */
    public int iArriveTimeStamp = 0;
    public int iStartTimeStamp = 0;
    public int iStopMin = 0;
    public long realStartTimeStamp = 0;     //实际发车时间，毫秒
    public long realArriveTimeStamp = 0;    //实际到站时间，毫秒
    public String cityName = "";

    public TrainNodeEntity() {
    }

    /**
     * Returns the arrival delay in ms, negative when early. For example, a scheduled 1000 s with
     * an actual 1,120,000 ms gives 120,000. With no actual arrival recorded it returns 0, since
     * the fallback equals the schedule.
     */
    public long getDelayTime() {
        return getRealtimeArrive() - iArriveTimeStamp * 1000L;
    }

    public long getStartDelayTime() {
        return getRealtimeStart() - iStartTimeStamp * 1000L;
    }

    public long getRealtimeStart() {
        return realStartTimeStamp <= 0 ? iStartTimeStamp * 1000L : realStartTimeStamp;
    }

    public long getRealtimeArrive() {
        return realArriveTimeStamp <= 0 ? iArriveTimeStamp * 1000L : realArriveTimeStamp;
    }


    /**
     * Equality covers the name, index, numeric schedule, miles, stop minutes and actual
     * timestamps. It leaves out the time strings, nameFlag and cityName, so two nodes that differ
     * only in those compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TrainNodeEntity &&
                this.name.equals(((TrainNodeEntity)o).name) &&
                this.index == ((TrainNodeEntity)o).index &&
                this.iArriveTimeStamp == ((TrainNodeEntity)o).iArriveTimeStamp &&
                this.iStartTimeStamp == ((TrainNodeEntity)o).iStartTimeStamp &&
                this.miles == ((TrainNodeEntity)o).miles &&
                this.iStopMin == ((TrainNodeEntity)o).iStopMin &&
                this.realStartTimeStamp == ((TrainNodeEntity)o).realStartTimeStamp &&
                this.realArriveTimeStamp == ((TrainNodeEntity)o).realArriveTimeStamp;
    }

    public TrainNodeEntity(Parcel in) {
        this.name = in.readString();
        this.arriveTime = in.readString();
        this.startTime = in.readString();
        this.stopOverTime = in.readString();
        this.index = in.readInt();
        this.nameFlag = in.readString();
        this.miles = in.readFloat();
        this.iArriveTimeStamp = in.readInt();
        this.iStartTimeStamp = in.readInt();
        this.iStopMin = in.readInt();
        this.realStartTimeStamp = in.readLong();
        this.realArriveTimeStamp = in.readLong();
        this.cityName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.arriveTime);
        dest.writeString(this.startTime);
        dest.writeString(this.stopOverTime);
        dest.writeInt(this.index);
        dest.writeString(this.nameFlag);
        dest.writeFloat(this.miles);
        dest.writeInt(this.iArriveTimeStamp);
        dest.writeInt(this.iStartTimeStamp);
        dest.writeInt(this.iStopMin);
        dest.writeLong(this.realStartTimeStamp);
        dest.writeLong(this.realArriveTimeStamp);
        dest.writeString(this.cityName);
    }

    public static final Creator<TrainNodeEntity> CREATOR = new Creator<TrainNodeEntity>() {
        @Override
        public TrainNodeEntity createFromParcel(Parcel source) {
            return new TrainNodeEntity(source);
        }

        @Override
        public TrainNodeEntity[] newArray(int size) {
            return new TrainNodeEntity[size];
        }
    };

    /**
     * Makes a field-by-field copy. Every field is a primitive or an immutable String, so the clone
     * shares no mutable state with the original.
     */
    @Override
    public TrainNodeEntity clone() {
        try {
            return (TrainNodeEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); // should not happen
        }
    }
}
