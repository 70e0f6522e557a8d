/*
 * Pairs a style version number with the list of map configurations it covers.
 */
package com.se.business.model;

import java.io.Serializable;
import java.util.List;

public class MapConfigParentBean implements Serializable{
    /**
     * 地图样式版本号
     */
    public int version;
    /**
     * 地图样式集合
     */
    public List<MapConfigBean> data;
}
