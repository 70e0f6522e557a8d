/*
 * Result of a choose-location request: a success flag, coordinates defaulting to 0.0, and the
 * chosen place's POI id, name, address and administrative names, tied to the request id.
 */
package com.mpaas.mriver.jsapi.location;

import androidx.annotation.Keep;

import com.mpaas.mriver.jsapi.executor.ResponseModel;

@Keep
public class ChooseLocationResponseModel extends ResponseModel {
    public boolean success;
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String name;
    public String address;
    public String poiId;
    public String adName;
    public String cityName;
    public String provinceName;


    public ChooseLocationResponseModel(String id) {
        super(id);
    }
}
