/*
 * Builds simple search-result places from two response shapes. convert wraps each model Poi
 * through the Poi constructor, while convertTpp copies data beans field by field.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.TppSearchResponse;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.TppSearchResponseModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TppPoiEntity {
    public String id;
    public String title;
    public Location location;
    public String cityCode;

    public TppPoiEntity() {

    }

    /**
     * The title is passed through StringUtil.getTppPoiTitle. cityCode is not set here and stays
     * null.
     */
    public TppPoiEntity(TppSearchResponseModel.Poi poi) {
        id = poi.id;
        title = StringUtil.getTppPoiTitle(poi.title);
        location = poi.location;
    }

    /**
     * Both converters return null, not an empty list, for a null or empty input list.
     */
    public static List<TppPoiEntity> convert(List<TppSearchResponseModel.Poi> poiList) {
        if (poiList == null || poiList.isEmpty()) {
            return null;
        }

        List<TppPoiEntity> datas = new ArrayList<>();
        for (TppSearchResponseModel.Poi poi : poiList) {
            TppPoiEntity data = new TppPoiEntity(poi);
            datas.add(data);
        }

        return datas;
    }

    public static List<TppPoiEntity> convertTpp(List<TppSearchResponse.DataBean> poiList) {
        if (poiList == null || poiList.isEmpty()) {
            return null;
        }
        List<TppPoiEntity> datas = new ArrayList<>();
        for (TppSearchResponse.DataBean poi : poiList) {
            TppPoiEntity data = new TppPoiEntity();
            data.id = poi.id;
            data.title = poi.title;
            // Builds a new Location from the bean's lat and lng through Double.valueOf, whereas
            // convert reuses the response's Location. The title here is used as given.
            data.location = new Location(Double.valueOf(poi.location.lat), Double.valueOf(poi.location.lng));
            data.cityCode = poi.cityCode;

            datas.add(data);
        }

        return datas;
    }
}
