/*
 * Callback that hands over a list of selected strings when a car is added.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.listener;

import java.util.List;

public interface OrderAddCarListener {
    void onAddCar(List<String> selectedIndex);
}
