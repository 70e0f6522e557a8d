/*
 * Describes a marker content style by content type, UI type, id and frame image address, the
 * element type of LKMapStyleDataBean.content_styles.
 */
package com.se.business.model;

import java.io.Serializable;

public class MarkerContentStyleBean implements Serializable{
    /**
     * 标注内容类型
     */
    public String content_type;
    /**
     * 标注ui类型
     */
    public String ui_type;
    /**
     * 标注id
     */
    public String id;
    /**
     * 获取标注框图地址；只适用于标注ui类型与文字单行数的描述
     */
    public String frame_url;
}
