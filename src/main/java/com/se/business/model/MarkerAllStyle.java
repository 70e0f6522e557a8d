/*
 * Gives one channel's marker icon and text color, the element type of
 * LKMapStyleDataBean.all_style.
 */
package com.se.business.model;

import java.io.Serializable;

public class MarkerAllStyle implements Serializable {
    /**
     * Marker频道ID
     */
    public  String channel_id;
    /**
     * Marker的icon
     */
    public  String poi_icon;
    /**
     * logo显示样式，颜色码
     */
    public String poi_text_color;
}
