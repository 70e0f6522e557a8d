/*
 * Describes one channel's map styling: an LKMapStyleBean, channel icons, and two marker style
 * lists, whose precedence depends on all_enable as its own comment states. isSelected is a real
 * boolean, while all_enable stays a "0"/"1" string.
 */
package com.se.business.model;

import java.io.Serializable;
import java.util.List;

public class LKMapStyleDataBean implements Serializable{
    /**
     * 地图样式
     */
    public LKMapStyleBean map_style;
    /**
     * 频道id
     */
    public String channel_id;
    /**
     * 是否所有标注都有效((0-否，1-是))
     */
    public String all_enable;
    /**
     * 分类频道默认图标
     */
    public String channel_icon;
    /**
     * 分类频道置灰图标
     */
    public String channel_unchecked_icon;
    /**
     * 所有标注-即除定制频道外的其他频道情况
     */
    public List<MarkerAllStyle> all_style;
    /**
     * 标注内容样式（当all_enable为1时，以此为最终样式；当all_enable为0时，除定制频道外，其他标注以all_style为准）
     */
    public List<MarkerContentStyleBean> content_styles;
    /**
     * 是否选中
     */
    public boolean isSelected;

}
