/*
 * Holds the endpoint URLs and the map key that LocationWSApi uses. Public map endpoints are built
 * by appending a service segment and an action to TMAP_URL, and the recommendation endpoint is
 * built on the app's own base URL from CrgtHttpConstant.
 */
package com.telsalia.ilife.common.carbooking.lbs;

import com.telsalia.ilife.framework.http.CrgtHttpConstant;

/**
 * LBS location service api
 */

public class LocationWSConst {

    /**
     * Public and mutable. getMapSdkKey fills it with a fixed default only while it is null, so any
     * value assigned before the first request is the one sent.
     */
    public static String MAP_SDK_KEY;

    /**
     * Left non-final so setBaseUrl can replace it.
     */
    public static String TMAP_URL = "https://apis.map.qq.com/ws";

    public static final String PLACE_URL = TMAP_URL + "/place/v1";
    public static final String DISTRICT_URL = TMAP_URL + "/district/v1";
    public static final String GECODER_URL = TMAP_URL + "/geocoder/v1";
    public static final String DIRECTION_URL = TMAP_URL + "/direction/v1";
    public static final String DISTANCE_URL = TMAP_URL + "/distance/v1";
    public static final String COORD_URL = TMAP_URL + "/coord/v1";
    public static final String LOCATION_URL = TMAP_URL + "/location/v1";
    public static final String STREETVIEW_URL = TMAP_URL + "/streetview/v1";

    public static final String PLACE_SEARCH_URL = PLACE_URL + "/search";                     //地点搜索，提供关键字POI搜索、城市内POI搜索、周边POI搜索、矩形区域搜索功能.
    public static final String PLACE_SUGGESTION_URL = PLACE_URL + "/suggestion";             //关键词输入提示，根据城市和关键词进行提示搜索，获取与用户输入相匹配的提示列表

    public static final String DISTRICT_LIST_URL = DISTRICT_URL + "/list";                   //行政区划列表：获取并展示行政区划的省、市、区县信息
    public static final String DISTRICT_CHILDREN_URL = DISTRICT_URL + "/getchildren";        //下级行政区划：获取某个行政区划的下级行政区划信息
    public static final String DISTRICT_SEARCH_URL = DISTRICT_URL + "/search";               //关键字搜索：实现合法行政区划名称关键字的搜索功能

    public static final String DIRECTION_DRIVING_URL = DIRECTION_URL + "/driving";           //驾车
    public static final String DIRECTION_WALKING_URL = DIRECTION_URL + "/walking";           //步行
    public static final String DIRECTION_BICYCLING_URL = DIRECTION_URL + "/bicycling";       //骑行
    public static final String DIRECTION_TRANSIT_URL = DIRECTION_URL + "/transit";           //公交

    public static final String DISTANCE_MATRIX_URL = DISTANCE_URL + "/matrix";               //距离计算，以直线距离测算或以路线距离方式
    public static final String COORD_TRANSLATE_URL = COORD_URL + "/translate";               //坐标转换，将其他坐标系（GPS标准、google、sogou、baidu和mapbar坐标）的坐标转换为腾讯地图专用坐标.

    public static final String LOCATION_IP_URL = LOCATION_URL + "/ip";

    public static final String STREETVIEW_GETPANO_URL = STREETVIEW_URL + "/getpano";         //获取街景全景图

    /**
     * 内部推荐 POI 加密接口
     */
    public static final String URL_LBS_BUSINESS_BASE = CrgtHttpConstant.URL_BASE + "/map-center";
    /**
     * Combines the app's base URL with the map-center path; in this code only tppSearch sends
     * requests to it.
     */
    public static final String TPP_SEARCH_URL = URL_LBS_BUSINESS_BASE + "/map/recommendPOI";

    public static String getBaseUrl() {
        return TMAP_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        // Only getBaseUrl sees the new value, because the ..._URL constants were concatenated once
        // when the class was initialized and keep their old base.
        LocationWSConst.TMAP_URL = baseUrl;
    }

    public static String getMapSdkKey() {
        if (MAP_SDK_KEY == null) {
            MAP_SDK_KEY = "YOUR_MAP_SDK_KEY";
        }
        return MAP_SDK_KEY;
    }
}
