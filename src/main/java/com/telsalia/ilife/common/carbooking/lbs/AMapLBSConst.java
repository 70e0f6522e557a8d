/*
 * Endpoint and map key for the road-grasping upload.
 */
package com.telsalia.ilife.common.carbooking.lbs;

/**
 * LBS 常量
 */
public class AMapLBSConst {
    public static String MAP_SDK_KEY;

    //路网数据上传url
    public static final String GRASPROAD_URL = "http://restapi.amap.com/v4/grasproad/driving";

    /**
     * Sets a default only while MAP_SDK_KEY is null; an assigned key wins.
     */
    public static String getMapSdkKey() {
        if (MAP_SDK_KEY == null) {
            MAP_SDK_KEY = "YOUR_AMAP_KEY";
        }
        return MAP_SDK_KEY;
    }
}
