/*
 * Carries a route estimate, made of a city code, start and end coordinates and names, from the
 * intent extras read by CarMainPage.initEstimateModel into the taxi page's arguments as a
 * Parcelable. The KEY constants are the extra names, and writeToParcel and the Parcel constructor
 * move the same seven fields in the same order.
 */
package com.telsalia.ilife.plugin.trip.carservice.fg.page;

import android.os.Parcel;
import android.os.Parcelable;

public class EstimateRouteModel implements Parcelable {
    public String cityCode; //城市编号
    public double fromLat; //始发地坐标
    public double fromLng; //始发地坐标
    public double toLat; //目的地坐标
    public double toLng; //目的地坐标
    public String fromName; //起点名称
    public String toName; //终点名称

    public static final String KEY_CITY_CODE = "cityCode";
    public static final String KEY_FROM_LAT = "fromLat";
    public static final String KEY_FROM_LNG = "fromLng";
    public static final String KEY_TO_LAT = "toLat";
    public static final String KEY_TO_LNG = "toLng";
    public static final String KEY_FROM_NAME = "fromName";
    public static final String KEY_TO_NAME = "toName";

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order, with fromLng before fromLat, must match the reads in the Parcel
        // constructor, because Parcel values are read back by position.
        dest.writeDouble(fromLng);
        dest.writeDouble(fromLat);
        dest.writeDouble(toLat);
        dest.writeDouble(toLng);
        dest.writeString(cityCode);
        dest.writeString(fromName);
        dest.writeString(toName);
    }

    public static final Parcelable.Creator<EstimateRouteModel> CREATOR = new Parcelable.Creator<EstimateRouteModel>() {

        @Override
        public EstimateRouteModel createFromParcel(Parcel source) {
            return new EstimateRouteModel(source);
        }

        @Override
        public EstimateRouteModel[] newArray(int size) {
            return new EstimateRouteModel[size];
        }
    };

    public EstimateRouteModel() {
    }

    public EstimateRouteModel(Parcel source) {
        fromLng = source.readDouble();
        fromLat = source.readDouble();
        toLat = source.readDouble();
        toLng = source.readDouble();
        cityCode = source.readString();
        fromName = source.readString();
        toName = source.readString();

    }
}
