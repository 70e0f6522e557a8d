/*
 * Turns a place-suggestion response into one recommended place together with its child places.
 * convert groups the response's sub places under the data item whose id equals their parent_id,
 * creating a Poi for a data item only when its first child is found. It then picks the group with
 * the most children and wraps that Poi and its list in poiPairs. Data items with no children never
 * enter the map, so they can't be chosen.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.text.TextUtils;
import android.util.Pair;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.PlaceSuggestResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐地址 model
 */

public class PoiProEntity {
    public static class Poi {
        public String id;
        public String title;
        public String address;
        public String province;
        public String city;
        public String district;
        public String category;
        public int adcode;
        public Location location;
        public int _distance;
        public int type;

        public static Poi convert(PlaceSuggestResponseModel.Data data) {
            Poi poi = new Poi();
            poi.id = data.id;
            poi.title = data.title;
            poi.address = data.address;
            poi.province = data.province;
            poi.city = data.city;
            poi.district = data.district;
            poi.category = data.category;
            poi.adcode = data.adcode;
            poi.location = data.location;
            poi._distance = data._distance;
            poi.type = data.type;
            return poi;
        }
    }

    public static class SubPoi {
        public String id;
        public String title;
        public String address;
        public String city;
        public String category;
        public int adcode;
        public Location location;
        public int _distance;
        public String parent_id;

        public static SubPoi convert(PlaceSuggestResponseModel.SubPoi subPoi) {
            SubPoi sub = new SubPoi();
            sub.id = subPoi.id;
            sub.title = subPoi.title;
            sub.address = subPoi.address;
            sub.city = subPoi.city;
            sub.category = subPoi.category;
            sub.adcode = subPoi.adcode;
            sub.location = subPoi.location;
            sub._distance = subPoi._distance;
            sub.parent_id = subPoi.parent_id;
            return sub;
        }
    }

    /**
     * Holds the chosen Poi and its child list, and stays null until convert sets it. Both halves
     * are null when no sub place matched any data item, because the map is empty and
     * data.get(null) returns null.
     */
    public Pair<Poi, List<SubPoi>> poiPairs = null;


    public static PoiProEntity convert(PlaceSuggestResponseModel responseModel) {
        // Poi doesn't override equals or hashCode, so these keys match by identity. That is why
        // the same mainPoi reference is reused for every later child of one data item.
        Map<Poi, List<SubPoi>> data = new HashMap<>();
        Poi mainPoi = null;
        for (PlaceSuggestResponseModel.Data origData : responseModel.data) {
            // each data item gets its own main poi
            mainPoi = null;
            for (PlaceSuggestResponseModel.SubPoi subPoi : responseModel.sub_pois) {
                if (TextUtils.equals(origData.id, subPoi.parent_id)) {
                    SubPoi convSubPoi = SubPoi.convert(subPoi);
                    List<SubPoi> subPois = null;
                    if (mainPoi == null) {
                        mainPoi = Poi.convert(origData);
                        subPois = new ArrayList<>();
                    } else {
                        // A later child of the same item finds the list stored at its first match,
                        // so data.get(mainPoi) returns that list here.
                        subPois = data.get(mainPoi);
                    }
                    subPois.add(convSubPoi);
                    data.put(mainPoi, subPois);
                }

            }
        }

        // get main poi
        mainPoi = null;
        for (Poi poi : data.keySet()) {
            // Keeps the key with strictly the most children. On a tie the <= skips the newcomer,
            // so the winner is whichever tied key the map yields first. Example: A with [a1] and B
            // with [b1, b2] gives (B, [b1, b2]).
            if (mainPoi != null && (data.get(poi).size() <= data.get(mainPoi).size())) {
                continue;
            }
            mainPoi = poi;
        }

        PoiProEntity poiProEntity = new PoiProEntity();
        poiProEntity.poiPairs = new Pair<Poi, List<SubPoi>>(mainPoi, data.get(mainPoi));

        return poiProEntity;
    }
}
