/*
 * The two callbacks SelectAddressPage implements to receive either an address list or an error
 * code and message.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;

import java.util.List;

public interface SelectAddressView extends MvpView {
    void showAddresses(List<PickupAddressContainerEntity> addrs);

    void showError(int errorCode, String errorMsg);
}
