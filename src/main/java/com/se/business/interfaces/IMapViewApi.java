package com.se.business.interfaces;

/**
 * 地图公共接口
 */

public interface IMapViewApi {
    /**
     *
     * @param minZoom: 1 - 22
     *  地图最小支持放大
     */
    void setMinZoom(double minZoom);
    /**
     *
     * @param maxZoom: 1 - 22
     *  地图最大支持缩放
     */
    void setMaxZoom(double maxZoom);
    /**
     *
     * @param tilt
     *  地图倾斜角度
     */
    void setTilt(double tilt);



    /**
     *
     * 地图的默认层级
     */
    void setDefaultZoom(double zoom);
    /**
     *
     * @param locationEnabled: true  or false
     *  是否开启定位
     */
    void setLocationEnabled(boolean locationEnabled);
    /**
     *
     * @param redPacketEnabled: true  or false
     *  是否开启红包
     */
    void setRedPacketEnabled(boolean redPacketEnabled);

    /**
     *
     * @param enabed: true  or false
     *  是否开启线上POI
     */
    void setPoiContentEnabled(boolean enabed);

    /**
     * Zoom bounds are documented as 1 to 22. MapChannelManeger clamps channel styles to the same
     * range.
     */
    void setScrollGesturesEnabled(boolean enabled);

    void setUseEffectEnabled(boolean enabed);

    void setZoomControlsEnabled(boolean enabled);

    void setZoomGesturesEnabled(boolean enabled);

    void setDoubleTapGesturesEnabled(boolean enabled);

    /**
     * Switches every gesture at once, alongside the individual switches above.
     */
    void setAllGesturesEnabled(boolean enabled);

}
