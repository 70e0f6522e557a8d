/*
 * Maps point-of-interest results from the AMap and Baidu search libraries onto LocalPoi, one item
 * at a time or a whole list, so callers handle one type whatever SDK produced the results. The
 * list methods delegate to the single-item methods and keep the input order.
 */
package com.mpaas.mriver.jsapi.location.view;

import com.amap.api.services.core.PoiItem;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiConvertUtil {


    /**
     * 高德POI 转换成本地的 POI
     */
    public static LocalPoi amapPoiToLocal(PoiItem item) {
        // A null item still yields a LocalPoi, with null strings and 0.0 coordinates, rather than
        // null.
        LocalPoi coord = new LocalPoi();
        if (item != null) {
            coord.setSnippet(item.getSnippet());
            coord.setLongitude(item.getLatLonPoint().getLongitude());
            coord.setLatitude(item.getLatLonPoint().getLatitude());
            coord.setPoiId(item.getPoiId());
            coord.setTitle(item.getTitle());
            coord.setAdName(item.getAdName());
            coord.setProvinceName(item.getProvinceName());
            coord.setCityName(item.getCityName());
        }
        return coord;
    }

    /**
     * 将高德的 POI 列表转换成本地的
     */
    public static List<LocalPoi> gdListConvertToLocal(List<PoiItem> item) {
        List<LocalPoi> localPois = new ArrayList<>();
        // A null or empty input gives a new, empty list, never null. A null element inside the
        // list still adds a blank LocalPoi, so the input and output sizes always match.
        if (item != null && item.size() > 0) {
            for (int i = 0; i < item.size(); i++) {
                localPois.add(amapPoiToLocal(item.get(i)));
            }
        }
        return localPois;
    }

    /**
     * 将百度地图 POI 转换成本地的 POI
     */
    public static LocalPoi baiduPoiToLocal(PoiInfo info) {
        LocalPoi coord = new LocalPoi();
        if (info != null) {
            // The Baidu address fills snippet and the Baidu name fills title, lining up with the
            // AMap snippet and title fields.
            coord.setSnippet(info.getAddress());
            coord.setLongitude(info.getLocation().longitude);
            coord.setLatitude(info.getLocation().latitude);
            coord.setPoiId(info.getUid());
            coord.setTitle(info.getName());
            coord.setAdName(info.getArea());
            coord.setProvinceName(info.getProvince());
            coord.setCityName(info.getCity());
        }
        return coord;
    }

    /**
     * 将百度地图的 POI 列表转换成本地的
     */
    public static List<LocalPoi> bdListConvertToLocal(List<PoiInfo> info) {
        List<LocalPoi> localPois = new ArrayList<>();
        if (info != null && info.size() > 0) {
            for (int i = 0; i < info.size(); i++) {
                localPois.add(baiduPoiToLocal(info.get(i)));
            }
        }
        return localPois;
    }
}
