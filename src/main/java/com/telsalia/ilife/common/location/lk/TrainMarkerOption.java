/*
 * Marker options for a train on the map, built as a chain of setters that return this subclass.
 * getMarker builds a TrainMarkerView from the options plus markerStyle. The options travel through
 * a Parcel via writeToParcel and the Parcel constructor, which must read fields in the same order
 * they are written.
 */
package com.telsalia.ilife.common.location.lk;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.IconFactory;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.geometry.LatLng;

import unnamed.TrainMarkerView;

public class TrainMarkerOption extends BaseMarkerViewOptions {

    /**
     * Reads position, snippet, icon id and bitmap, then title, mirroring writeToParcel.
     * markerStyle is not in the parcel, so it stays 0.
     */
    public TrainMarkerOption(Parcel parcel) {
        position(parcel.readParcelable(LatLng.class.getClassLoader()));
        snippet(parcel.readString());
        icon(IconFactory.recreate(parcel.readString(), parcel.readParcelable(Bitmap.class.getClassLoader())));
        title(parcel.readString());
    }

    public static final Parcelable.Creator<TrainMarkerOption> CREATOR = new Parcelable.Creator<TrainMarkerOption>() {

        @Override
        public TrainMarkerOption createFromParcel(Parcel parcel) {
            return new TrainMarkerOption(parcel);
        }

        @Override
        public TrainMarkerOption[] newArray(int size) {
            return new TrainMarkerOption[size];
        }
    };

    private int markerStyle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // An icon must be set, because its id and bitmap are written here. IconFactory.recreate
        // rebuilds the icon from these two values.
        parcel.writeParcelable(position, flags);
        parcel.writeString(snippet);
        parcel.writeString(icon.getId());
        parcel.writeParcelable(icon.getBitmap(), flags);
        parcel.writeString(title);
    }

    public TrainMarkerOption(){

    }

    /**
     * Returns this option for chaining; the style reaches the view only when createMarker runs.
     */
    public TrainMarkerOption setMarkerStyle(int markerStyle) {
        this.markerStyle = markerStyle;
        return getSelf();
    }

    @Override
    public MarkerView getMarker() {
        return createMarker();
    }

    //字类必须复写 这两个方法， 并且返回 自己的实例，
    // 这个是为了对构造器里面的继承关系添加返回this 的方法，使得后面的方法调用返回各自的本类，
    // 否则后面的方法调用时只能返回它的父类锁必须的方法的类型。
    @Override
    public BaseMarkerViewOptions getThis() {
        return getSelf();
    }

    public TrainMarkerOption getSelf() {
        return this;
    }

    /**
     * Creates a MarkerView
     *
     * @return the customized MarkerView instance
     */
    public TrainMarkerView createMarker() {
        return new TrainMarkerView(this, markerStyle);
    }

}
