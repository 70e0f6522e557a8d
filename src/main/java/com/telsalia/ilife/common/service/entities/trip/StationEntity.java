/*
 * Describes one station and parcels it: its name, city, the spellings used for search, and its
 * coordinates. The Parcel order (name, both spellings, fuzzy-match text, longitude, latitude,
 * city, city code) differs from the declaration order. Readers and writers must therefore be
 * matched to each other, not to the field list.
 */
package com.telsalia.ilife.common.service.entities.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class StationEntity implements Parcelable {
    /**
     * Name and spelling fields start as empty strings while city and cityCode start null, so a
     * station built with the no-arg constructor has null city data until it is set.
     */
    public String stationName = "";//站名
    public String city;//城市名称
    public String cityCode;//城市代码

    public String spellFull = "";//全拼
    public String spellSimple = "";//简拼
    public String searchIndistinct = "";//车站模糊匹配
    public float longitude = 0f;       //经度
    public float latitude = 0f;       //纬度

    public StationEntity() {
    }

    public StationEntity(Parcel in) {
        this.stationName = in.readString();
        this.spellFull = in.readString();
        this.spellSimple = in.readString();
        this.searchIndistinct = in.readString();
        this.longitude = in.readFloat();
        this.latitude = in.readFloat();
        this.city = in.readString();
        this.cityCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stationName);
        dest.writeString(this.spellFull);
        dest.writeString(this.spellSimple);
        dest.writeString(this.searchIndistinct);
        dest.writeFloat(this.longitude);
        dest.writeFloat(this.latitude);
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
    }

    public static final Creator<StationEntity> CREATOR = new Creator<StationEntity>() {
        @Override
        public StationEntity createFromParcel(Parcel source) {
            return new StationEntity(source);
        }

        @Override
        public StationEntity[] newArray(int size) {
            return new StationEntity[size];
        }
    };
}
