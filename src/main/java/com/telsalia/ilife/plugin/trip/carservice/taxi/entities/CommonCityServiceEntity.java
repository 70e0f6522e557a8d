/*
 * Collects one city's name and code with its car list and merchant list. convert returns null for
 * a null response; otherwise it hands the whole response to EstimatePriceEntity.createFrom and
 * MerchantInfoEntity.createFrom to build the two lists.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityServiceResponse;

import java.util.List;

public class CommonCityServiceEntity {
    public String cityName;
    public String cityCode;
    public List<EstimatePriceEntity> carList;
    public List<MerchantInfoEntity> merchantList;

    public static CommonCityServiceEntity convert(CommonCityServiceResponse response) {
        if (response == null) {
            return null;
        }
        CommonCityServiceEntity common = new CommonCityServiceEntity();
        common.cityName = response.cityName;
        common.cityCode = response.cityCode;
        common.carList = EstimatePriceEntity.createFrom(response);
        common.merchantList = MerchantInfoEntity.createFrom(response);
        return common;
    }
}
