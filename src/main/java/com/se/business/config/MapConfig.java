/*
 * Holds four on/off map feature switches with getters and setters, plus two shared constants.
 * Location and red packet start off, while POI content and the effect switch start on.
 */
package com.se.business.config;

/**
 * 地图的配置类
 */

public class MapConfig {
    /**
     * An approximation of the square root of 2, the ratio of a square's diagonal to its side.
     */
    public static final float DIAGONAL = 1.4142f ;
    public static final int MAX_MARKER_SHOW_COUNT = 20;
    // 定位开关
    private boolean  locationEnabled = false;
    //红包开关
    private boolean  redPacketEnabled = false;
    // POI内容
    private boolean  isPoiContent = true;
    // 二次详情 点聚合
    private boolean  isUseEffectEnabled = true;

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public boolean isRedPacketEnabled() {
        return redPacketEnabled;
    }

    public void setRedPacketEnabled(boolean redPacketEnabled) {
        this.redPacketEnabled = redPacketEnabled;
    }

    public boolean isPoiContent() {
        return isPoiContent;
    }

    public void setPoiContent(boolean poiContent) {
        isPoiContent = poiContent;
    }

    public boolean isUseEffectEnabled() {
        return isUseEffectEnabled;
    }

    public void setUseEffectEnabled(boolean useEffectEnabled) {
        isUseEffectEnabled = useEffectEnabled;
    }
}
