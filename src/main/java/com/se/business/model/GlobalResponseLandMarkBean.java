/*
 * Holds a landmark service reply: status code, cost, message, and a LandMarkBean payload.
 */
package com.se.business.model;

public class GlobalResponseLandMarkBean {
    /**
     * 状态码
     */
    public int code;
    /**
     * 服务耗时,起始相对时间
     */
    public int cost;
    /**
     * 详细数据
     */
    public LandMarkBean data;
    /**
     * 消息描述
     */
    public String msg;
}
