/*
 * Thin model that passes collection-address queries and saves to a new CarBusinessApi per call,
 * handing the caller's callback through unchanged.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.BooleanResultResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CollectionAddressQueryResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.UploadCollectionAddressRequest;

public class CollectionAddressModel {

    public void getCollectionAddress(final ApiRequestCallback<CollectionAddressQueryResponse> callback) {
        new CarBusinessApi().queryAddrList(callback);
    }

    public void uploadCollectionAddress(UploadCollectionAddressRequest request,
                                        final ApiRequestCallback<BooleanResultResponse> callback) {
        // A null request returns without calling the callback, so the caller gets neither success
        // nor failure.
        if (request == null) {
            return;
        }
        CarBusinessApi carBusinessApi = new CarBusinessApi();
        carBusinessApi.saveAddr(request, callback);
    }
}
