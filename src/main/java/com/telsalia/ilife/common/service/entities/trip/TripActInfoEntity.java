/*
 * Describes one service button: a display name, a type with its value, an icon URL and a target
 * URL, together with string codes for the known services.
 */
package com.telsalia.ilife.common.service.entities.trip;

import com.telsalia.ilife.common.service.DontObfuscateInterface;

/**
 * 行程页的服务按钮实体
 */

public class TripActInfoEntity implements DontObfuscateInterface {

    /**
     * "P1" is a prefix of "P10" through "P18", so codes must be compared whole rather than by
     * prefix.
     */
    public static final String SERVICE_SHARE = "P11";
    public static final String SERVICE_CAR = "P1";
    /** 餐饮服务 **/
    public static final String SERVICE_FOOD = "P10";
    public static final String SERVICE_FOOD_COOK = "P9";
    /** 听书服务 **/
    public static final String SERVICE_AUDIO = "P12";
    /** 电子行程单 **/
    public static final String SERVICE_E_TICKET = "P14";
    /** 电子行程单二维码 **/
    public static final String SERVICE_E_TICKET_QR = "P17";
    public static final String SERVICE_SHARE_TICKET = "P18";
    public static final String SERVICE_TRAIN_TEAM = "P13";


    public String serverName;
    public String type;
    public String typeValue;
    /** 图标URL **/
    public String iconUrl;
    /** 跳转URL **/
    public String url;

}
