/*
 * Builds request hosts and paths for the business APIs. Path templates contain the REPLACE_KEY
 * placeholder. The getters replace it with the os key configured on LKMap, or with DEFAULT_OSKEY
 * when that key is empty. getBaseUrl and getPoiContentUrl use values from the map's URLBean first
 * and fall back to the constants here.
 */
package com.se.business.net;

import android.text.TextUtils;

import com.se.semapsdk.LKMap;
import com.se.semapsdk.model.URLBean;

public class MapUrls {


    private static final String REPLACE_KEY = "$os_key$";//需要替换的参数
    public static final String DEFAULT_OSKEY = "LUOKUANGOS";//默认key

    /**
     * 默认域名
     */
    public static final String BASE_URL = "https://api.example/";
    /**
     * Query suffixes for image URLs; the two differ only in their thumbnail width and height
     * values.
     */
    public static final String HEAD_URL = "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
    public static final String LAST_URL = "?iopcmd=thumbnail&type=13&width=150&height=100|iopcmd=convert&dst=jpg&Q=80";

    /**
     * 渠道地图样式接口
     * 需要动态拼接{key}
     */
    public static final String URL_MAP_STYLE = "/home/v1/"+ REPLACE_KEY +"/app/style/data";

    /**
     * 地标数据接口
     */
    public static final String URL_LAND_MARKER = "/home/v1/"+ REPLACE_KEY +"/app/landmark/data";
    /**
     * 应力求解接口
     */
    public static final String URL_GET_POI_CONTENT = "/map/v1/" + REPLACE_KEY + "/get_poi_content";

    /**
     * 行为收集上报接口
     */
    public static final String URL_EVENT_COLLECTION = "/lk-behavior/v1/" + REPLACE_KEY + "/gt";

    /**
     * Returns the URLBean's lk host; BASE_URL is used when the bean or its host is null.
     */
    public static String getBaseUrl() {
        URLBean bean = LKMap.getInstance(LKMap.getApplicationContext()).getLkUrl();
        String url = null;
        if (bean == null) {
            url = BASE_URL;
            return url;
        } else {
            url = bean.getLkUrl_host();
        }
        if (url == null) {
            url = BASE_URL;
        }
        return url;
    }

    /**
     * For example, os key "RAIL" gives "/home/v1/RAIL/app/landmark/data", and a null or empty key
     * puts DEFAULT_OSKEY in that place.
     */
    public static String getlandMarkerUrl() {
        String osKey = LKMap.getInstance(LKMap.getApplicationContext()).getOsKey();
        return URL_LAND_MARKER.replace(REPLACE_KEY,(TextUtils.isEmpty(osKey) ? DEFAULT_OSKEY : osKey));
    }
    // poi-请求-事件上报时要使用的url
    public static String getEventCollectionUrl(){
        String osKey = LKMap.getInstance(LKMap.getApplicationContext()).getOsKey();
        return URL_EVENT_COLLECTION.replace(REPLACE_KEY,(TextUtils.isEmpty(osKey) ? DEFAULT_OSKEY : osKey));
    }
    // 获取渠道地图的url
    public static String getMapStyleUrl(){
        String osKey = LKMap.getInstance(LKMap.getApplicationContext()).getOsKey();
        return URL_MAP_STYLE.replace(REPLACE_KEY,(TextUtils.isEmpty(osKey) ? DEFAULT_OSKEY : osKey));
    }
    // 应力求解-请求poi的url
    public static String getPoiContentUrl(){
        String url = null;
        URLBean bean = LKMap.getInstance(LKMap.getApplicationContext()).getLkUrl();
        if (bean != null) {
            url = bean.getLkUrl_other();
        }
        String osKey = LKMap.getInstance(LKMap.getApplicationContext()).getOsKey();
        if(url == null) {
            if (TextUtils.isEmpty(osKey)) {
                url = URL_GET_POI_CONTENT.replace(REPLACE_KEY, DEFAULT_OSKEY);
            } else {
                url = URL_GET_POI_CONTENT.replace(REPLACE_KEY,(TextUtils.isEmpty(osKey) ? DEFAULT_OSKEY : osKey));
            }
        } else {
            if(!TextUtils.isEmpty(osKey)){
                url = url.replace(MapUrls.DEFAULT_OSKEY,osKey);
            }
        }
        return url;
    }
}
