/*
 * Holds one APN record's id, name, type and apn strings and carries them between components as a
 * Parcelable.
 */
package com.obvidor.service.netsetting;

import android.os.Parcel;
import android.os.Parcelable;

import pelmelix.common.BaseEntity;

public final class APNEntity extends BaseEntity implements Parcelable {

    private static final long serialVersionUID = -5443288748729942373L;
    public String             id;
    public String             apn;
    public String             type;
    public String name;

    /**
     * Required by the Parcelable contract; Android uses it to rebuild an entity, or an array of
     * them, from a parcel.
     */
    public static final Parcelable.Creator<APNEntity> CREATOR = new Parcelable.Creator<APNEntity>() {

        @Override
        public APNEntity createFromParcel(Parcel parcel) {
            return new APNEntity(parcel);
        }

        @Override
        public APNEntity[] newArray(int size) {
            return new APNEntity[size];
        }
    };

    /**
     * Reads in the order id, name, type, apn, which must match writeToParcel; the order the fields
     * are declared in does not matter.
     */
    APNEntity(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        type = parcel.readString();
        apn = parcel.readString();
    }

    public APNEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(apn);
    }

}
