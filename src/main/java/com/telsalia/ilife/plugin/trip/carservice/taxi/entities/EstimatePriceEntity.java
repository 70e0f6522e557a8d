/*
 * Describes one car option in the ride-hailing list, with its price, merchant and selection state.
 * One createFrom builds a price-less list from the city service catalogue and joins each car to
 * its merchant image. The other builds a priced option from an estimate response. It takes the
 * selection from the user's cached default cars when a cache is given, and otherwise from the
 * server. The entity is Parcelable, but tags, estimatePrice and hasCalled are not written to the
 * parcel and come back as null or false.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityServiceResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderEstimateResponse;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class EstimatePriceEntity implements Parcelable {

    public String carId;
    public Integer requireLevel;
    public String requireLevelName;
    public String carName;
    public Float price;
    public Float originPrice;
    public String merchantId;
    public String merchantName;
    public String merchantImg;
    public boolean isSelected;
    public String preferentialField;
    public boolean isCalling;
    public List<String> tags;
    /** Estimate and whether the car is already called, as the add-car dialog shows them; not parcelled. */
    public Float estimatePrice;
    public boolean hasCalled;

    /**
     * Returns null, not an empty list, when the response or its car list is null or empty. price,
     * originPrice, merchantName, tags and the selection are left unset.
     */
    public static List<EstimatePriceEntity> createFrom(CommonCityServiceResponse commonCityServiceResponse) {

        if (commonCityServiceResponse == null || commonCityServiceResponse.carList == null || commonCityServiceResponse.carList.isEmpty()) {
            return null;
        }

        List<CommonCityServiceResponse.CarListBean> carListBeans = commonCityServiceResponse.carList;

        List<EstimatePriceEntity> entitys = new ArrayList<>();
        for (CommonCityServiceResponse.CarListBean carListBean : carListBeans) {
            EstimatePriceEntity estimatePriceEntity = new EstimatePriceEntity();
            estimatePriceEntity.carId = carListBean.carId;
            estimatePriceEntity.carName = carListBean.carName;
            estimatePriceEntity.requireLevel = carListBean.requireLevel;
            estimatePriceEntity.requireLevelName = carListBean.requireLevelName;
            estimatePriceEntity.merchantId = carListBean.merchantId;

            // Each car runs a linear search of the merchants, so the cost is cars times merchants.
            // The first merchant with an equal merchantId wins, and TextUtils.equals also matches
            // two null ids.
            if (commonCityServiceResponse.merchantList != null) {
                for (CommonCityServiceResponse.MerchantListBean merchantListBean : commonCityServiceResponse.merchantList) {
                    if (TextUtils.equals(carListBean.merchantId, merchantListBean.merchantId)) {
                        estimatePriceEntity.merchantImg = merchantListBean.merchantImg;
                        break;
                    }
                }
            }

            entitys.add(estimatePriceEntity);
        }

        return entitys;
    }

    /**
     * Returns null for a null car. When cacheCarInfo is given, its default list alone decides
     * selection and the server's selected flag is ignored. A null or empty cached list leaves
     * every car unselected. Without a cache, only selected == 1 counts as selected.
     */
    public static EstimatePriceEntity createFrom(OrderEstimateResponse.CarListBean carListBean, UserCacheCarInfo cacheCarInfo) {

        if (carListBean == null) {
            return null;
        }

        EstimatePriceEntity estimatePriceEntity = new EstimatePriceEntity();

        estimatePriceEntity.carId = carListBean.carId;
        estimatePriceEntity.carName = carListBean.carName;
        estimatePriceEntity.requireLevel = carListBean.requireLevel;
        estimatePriceEntity.requireLevelName = carListBean.requireLevelName;
        estimatePriceEntity.price = carListBean.price;
        estimatePriceEntity.originPrice = carListBean.originPrice;

        estimatePriceEntity.merchantId = carListBean.merchantId;
        estimatePriceEntity.merchantName = carListBean.merchantName;
        estimatePriceEntity.merchantImg = carListBean.merchantImg;

        if (cacheCarInfo != null) {
            if (CommonUtil.isListEmpty(cacheCarInfo.defaultCarList)) {
                estimatePriceEntity.isSelected = false;
            } else if (cacheCarInfo.defaultCarList.contains(carListBean.carId)) {
                estimatePriceEntity.isSelected = true;
            } else {
                estimatePriceEntity.isSelected = false;
            }
        } else {
            estimatePriceEntity.isSelected = carListBean.selected == 1;
        }

        estimatePriceEntity.preferentialField = carListBean.preferentialField;

        // tags gets its own copy of the server list. It stays null when the server sends no tags
        // or an empty list.
        if (carListBean.tags != null && carListBean.tags.size() > 0) {
            estimatePriceEntity.tags = new ArrayList<>();
            estimatePriceEntity.tags.addAll(carListBean.tags);
        }

        // Every option built from an estimate starts out as callable.
        estimatePriceEntity.isCalling = true;

        return estimatePriceEntity;
    }

    /**
     * tags, estimatePrice and hasCalled are left out of the text.
     */
    @Override
    public String toString() {
        return "EstimatePriceEntity{" +
                "carId='" + carId + '\'' +
                ", requireLevel=" + requireLevel +
                ", requireLevelName='" + requireLevelName + '\'' +
                ", carName='" + carName + '\'' +
                ", price=" + price +
                ", originPrice=" + originPrice +
                ", merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantImg='" + merchantImg + '\'' +
                ", isSelected=" + isSelected +
                ", preferentialField='" + preferentialField + '\'' +
                ", isCalling=" + isCalling +
                '}';
    }

    public EstimatePriceEntity() {
    }


    /**
     * Nothing here holds file descriptors, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed Integer and Float fields go through writeValue so that a null survives the
        // round trip. Each boolean is stored as one byte. The parcel constructor must read in this
        // same order.
        dest.writeString(carId);
        dest.writeValue(requireLevel);
        dest.writeString(requireLevelName);
        dest.writeString(carName);
        dest.writeValue(price);
        dest.writeValue(originPrice);
        dest.writeString(merchantId);
        dest.writeString(merchantName);
        dest.writeString(merchantImg);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(preferentialField);
        dest.writeByte((byte) (isCalling ? 1 : 0));
    }

    public static final Creator<EstimatePriceEntity> CREATOR
            = new Creator<EstimatePriceEntity>() {
        public EstimatePriceEntity createFromParcel(Parcel parcel) {
            return new EstimatePriceEntity(parcel);
        }

        public EstimatePriceEntity[] newArray(int size) {
            return new EstimatePriceEntity[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. The boxed fields come back as written, null included.
     */
    public EstimatePriceEntity(Parcel parcel) {
        this.carId = parcel.readString();
        this.requireLevel = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.requireLevelName = parcel.readString();
        this.carName = parcel.readString();
        this.price = (Float) parcel.readValue(Float.class.getClassLoader());
        this.originPrice = (Float) parcel.readValue(Float.class.getClassLoader());
        this.merchantId = parcel.readString();
        this.merchantName = parcel.readString();
        this.merchantImg = parcel.readString();
        this.isSelected = parcel.readByte() != 0;
        this.preferentialField = parcel.readString();
        this.isCalling = parcel.readByte() != 0;
    }
}
