/*
 * Extends the share-car city picker so that picking a city opens an address page for that city,
 * then returns the chosen city and address together. The address type comes from the launch
 * intent, and the picked city is kept in selectedCity. The address page's result is turned into a
 * JSON CityWithAddressEntity on this activity's own intent before the activity finishes.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.destination.ui;

import Protocol.Discover.City;

import android.content.Intent;
import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.CityWithAddressEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.router.RouterPath;
import com.google.gson.Gson;

import unnamed.RouteParams;

@RouterPath
public class RentCarSelectCityAndAddrView extends ShareCarSelectCityView {

    private CityEntity selectedCity;
    /**
     * Stays 0 when the launch intent has no address_type extra.
     */
    private int addressType = 0;

    @Override
    protected void setupCityList() {
        super.setupCityList();

        // Runs after the parent's list setup. Integer.valueOf throws NumberFormatException for a
        // non-numeric extra, while an empty or missing one keeps 0.
        String addressTypeLiteral = getIntent().getStringExtra("address_type");
        if (!TextUtils.isEmpty(addressTypeLiteral)) {
            addressType = Integer.valueOf(addressTypeLiteral);
        }
    }

    @Override
    public void onCityPicked(int rvPosition, City city) {

        // Nothing opens when cityLoader finds no entity for the picked City; latitude and
        // longitude are then sent as strings.
        selectedCity = cityLoader.findEntity(city);
        if (selectedCity != null) {
            openAddressPage(selectedCity.name,
                    String.valueOf(selectedCity.latitude),
                    String.valueOf(selectedCity.longitude),
                    addressType);
        }
    }

    /**
     * city_type is fixed at 11, the same value returnAddress checks in cityTypes[0]; request code
     * 3 links the address page's result back to onActivityResult.
     */
    private void openAddressPage(String city, String lat, String lng, int addressType) {

        RouteParams extra = new RouteParams();
        extra.putString("region", city);
        extra.putString("latitude", lat);
        extra.putString("longitude", lng);
        extra.putInt("address_type", addressType);
        extra.putString("city_type", String.valueOf(11));
        extra.putInt("page_transition_style", 3);

        extra.navigateForResult(this,
                "netcar/selctedAddress",
                3);
    }

    /**
     * Only a result with request code 3, RESULT_CANCELED and a selected_taxi_address extra is
     * handled. A selected_city extra from the address page replaces the city picked here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3
                && resultCode == RESULT_CANCELED
                && data != null
                && data.hasExtra("selected_taxi_address")){

            if (data.hasExtra("selected_city")) {
                selectedCity = (CityEntity) data.getParcelableExtra("selected_city");
            }
            PickupAddressEntity pickupAddress = data.getParcelableExtra("selected_taxi_address");
            returnAddress(pickupAddress);
        }
    }

    /**
     * Reuses the launch intent as the result, so its extras go back too. With a null address the
     * activity still finishes with RESULT_CANCELED, but without selected_city_and_address. The
     * city is attached only when cityTypes starts with 11, and the address title is replaced by
     * its full title before Gson serialises it.
     */
    public void returnAddress(PickupAddressEntity addressEntity) {
        Intent returnResult = getIntent();
        if (returnResult == null) {
            returnResult = new Intent();
        }

        if (addressEntity != null) {

            CityWithAddressEntity cityWithAddressEntity = new CityWithAddressEntity();
            if (selectedCity != null
                    && cityTypes != null
                    && 11 == cityTypes[0]) {
                cityWithAddressEntity.setCity(selectedCity);
            }

            addressEntity.title = addressEntity.getFullTitle();
            cityWithAddressEntity.setAddr(addressEntity);

            returnResult.putExtra("selected_city_and_address",
                    new Gson().toJson(cityWithAddressEntity));
        }
        setResult(RESULT_CANCELED, returnResult);
        finish();
    }
}
