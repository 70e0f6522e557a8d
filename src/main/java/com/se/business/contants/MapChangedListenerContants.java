/*
 * Integer codes 10 to 17 for map events; each value is distinct, so a receiver can tell the events
 * apart by code alone.
 */
package com.se.business.contants;

/**
 * 地图触发事件
 */

public class MapChangedListenerContants  {
   public static final int TRANSFROM_ONCAMERAIDLE = 10 ;
   public static final int MAP_FRAMRNT_CHANNEL_CONFIG = 11 ;
   public static final int MAP_VIEW_SHOW_LANDMARKER = 12 ;
   public static final int MAP_VIEW_MAP_CALL_BACK = 13 ;
   public static final int MAP_VIEW_ON_STYLE_LOADED  = 14 ;
   public static final int MAP_VIEW_MOVE_OVER  = 15 ;
   public static final int MAP_VIEW_ON_CAMERA_IDLE  = 16 ;
   public static final int MAP_VIEW_MARKER_VIEW_MANAGER  = 17 ;
}
