/*
 * Groups the user's saved addresses into home, company, favorites and history, each built from
 * CollectedAddressEntity. convert builds the object from CollectionAddressQueryResponse by running
 * every part through CollectedAddressEntity's factories. The class can also be sent as a Parcel,
 * with home and company written as nested parcelables and the two lists as typed lists.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CollectionAddressQueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Address query entity
 */
public class CollectionAddressQueryEntity implements Parcelable {
    public static final Parcelable.Creator<CollectionAddressQueryEntity> CREATOR = new Parcelable
            .Creator<CollectionAddressQueryEntity>() {
        @Override
        public CollectionAddressQueryEntity createFromParcel(Parcel source) {
            return new CollectionAddressQueryEntity(source);
        }

        @Override
        public CollectionAddressQueryEntity[] newArray(int size) {
            return new CollectionAddressQueryEntity[size];
        }
    };
    /**
     * home
     */
    public CollectedAddressEntity home;

    /**
     * company
     */
    public CollectedAddressEntity company;

    /**
     * collected address list
     */
    public List<CollectedAddressEntity> favorites;

    /**
     * history address list
     */
    public List<CollectedAddressEntity> history;

    /**
     * Returns null for a null response. Otherwise each part is converted on its own, so a missing
     * home or company gives null, and an empty or absent list gives a null list.
     */
    public static CollectionAddressQueryEntity convert(CollectionAddressQueryResponse response) {
        if (response == null) {
            return null;
        }
        CollectionAddressQueryEntity ret = new CollectionAddressQueryEntity();
        ret.home = CollectedAddressEntity.createFromAddressBean(response.home);
        ret.company = CollectedAddressEntity.createFromAddressBean(response.company);
        ret.favorites = CollectedAddressEntity.createFromAddressBeanList(response.favorites);
        ret.history = CollectedAddressEntity.createFromAddressBeanList(response.history);
        return ret;
    }

    public CollectedAddressEntity getHome() {
        return home;
    }

    public void setHome(CollectedAddressEntity home) {
        this.home = home;
    }

    public CollectedAddressEntity getCompany() {
        return company;
    }

    public void setCompany(CollectedAddressEntity company) {
        this.company = company;
    }

    public List<CollectedAddressEntity> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<CollectedAddressEntity> favorites) {
        this.favorites = favorites;
    }

    public List<CollectedAddressEntity> getHistory() {
        return history;
    }

    public void setHistory(List<CollectedAddressEntity> history) {
        this.history = history;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, and readParcelable returns null for it, so an unset home
        // or company comes back null.
        dest.writeParcelable(this.home, flags);
        dest.writeParcelable(this.company, flags);
        dest.writeTypedList(this.favorites);
        dest.writeTypedList(this.history);
    }

    public CollectionAddressQueryEntity() {
    }

    public CollectionAddressQueryEntity(Parcel in) {
        this.home = in.readParcelable(CollectedAddressEntity.class.getClassLoader());
        this.company = in.readParcelable(CollectedAddressEntity.class.getClassLoader());
        // readTypedList fills an existing list instead of creating one, so a list must be in place
        // first; a list written as null is read back here as empty, not null.
        if (this.favorites == null) {
            this.favorites = new ArrayList<>();
        }
        // favorites must be read before history to match the order writeToParcel wrote them in.
        in.readTypedList(this.favorites, CollectedAddressEntity.CREATOR);
        if (this.history == null) {
            this.history = new ArrayList<>();
        }
        in.readTypedList(this.history, CollectedAddressEntity.CREATOR);
    }
}
