/*
 * String keys for two OS variants, each paired with a matching map id.
 */
package com.se.business.contants;

public class MapConfigContants {

    public static final String GT_OS_KEY = "GTOS";
    public static final String LUO_KUANG_OS_KEY = "LUOKUANGOS";
    public static final String GT_MAP_ID = "gaotie";
    public static final String LUOKUNG_MAP_ID = "luokung";
}
