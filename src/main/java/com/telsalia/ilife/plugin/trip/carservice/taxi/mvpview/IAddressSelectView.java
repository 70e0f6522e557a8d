/*
 * Callbacks an address-selection view implements. Each operation (address lookup, saving and
 * querying the collected address) reports back through a success method with its result, or a
 * failed method with an int code and message.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview;

import com.telsalia.ilife.common.carbooking.lbs.protocol.response.CoorToAddrResponseModel;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CollectionAddressQueryEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;

import java.util.List;

public interface IAddressSelectView extends MvpView {
    void showAddresses(List<PickupAddressContainerEntity> addrs);

    void showError(int errorCode, String errorMsg);

    void onAddressSuccess(CoorToAddrResponseModel response);

    void onAddressFailed(int code, String errorMsg);

    /**
     * The upload success callback takes no argument; only the query path returns a
     * CollectionAddressQueryEntity.
     */
    void onCollectionAddrUploadSuccess();

    void onCollectionAddrUploadFail(int code, String errorMsg);

    void onCollectionAddrQuerySuccess(CollectionAddressQueryEntity collectionAddress);

    void onCollectionAddrQueryFail(int code, String errorMsg);
}
