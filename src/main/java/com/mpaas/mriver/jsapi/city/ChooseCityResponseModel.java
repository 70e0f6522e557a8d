package com.mpaas.mriver.jsapi.city;

import androidx.annotation.Keep;

import com.mpaas.mriver.jsapi.city.view.City;
import com.mpaas.mriver.jsapi.executor.ResponseModel;

/**
 * Result of the city picker. When success is false the user left without choosing and city is
 * null.
 */
@Keep
public class ChooseCityResponseModel extends ResponseModel {
    public boolean success;
    public City city;

    public ChooseCityResponseModel(String id) {
        super(id);
    }
}
