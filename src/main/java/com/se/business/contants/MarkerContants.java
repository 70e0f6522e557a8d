/*
 * Integer codes for marker content and marker styles, plus fixed picture and text sizes.
 */
package com.se.business.contants;

/**
 * MarkerView 的常量
 */

public class MarkerContants {

    /**
     * Content type codes as carried on a POI; the adapter checks for FOOT and can force TEXT.
     */
    public final static int LK_GET_POI_CONTENT_TEXT = 3;
    public final static int LK_GET_POI_CONTENT_IMAGE = 1;
    public final static int LK_GET_POI_CONTENT_VIDEO = 2;
    public final static int LK_GET_POI_CONTENT_FX = 9;
    public final static int LK_GET_POI_CONTENT_RED_PACKET = 1000;
    public final static int LK_GET_POI_CONTENT_LOCATION = 2000;
    public final static int LK_GET_POI_CONTENT_SEARCH = 2001;

    public final static int LK_GET_POI_CONTENT_FOOT = 101;
    public final static int LK_GET_POI_CONTENT_BOX = 110;


    /**
     * Ui type codes form a separate set from the content codes above, though 1000 and 2000 occur
     * in both, so the two sets must not be mixed. The thousands digit gives the kind (1 text, 2
     * image, 3 video, 4 foot) and the last digit gives the shape (0 rectangle, 1 round, 2 hang).
     */
    public final static int LK_POI_MARKER_DATA_TEXT = 1000;
    public final static int LK_POI_MARKER_DATA_RECTANGLE_IMAGE = 2000;
    public final static int LK_POI_MARKER_DATA_ROUND_IMAGE = 2001;
    public final static int LK_POI_MARKER_DATA_HANG_IMAGE = 2002;
    public final static int LK_POI_MARKER_DATA_RECTANGLE_VIDEO = 3000;
    public final static int LK_POI_MARKER_DATA_ROUND_VIDEO = 3001;
    public final static int LK_POI_MARKER_DATA_HANG_VIDEO = 3002;
    public final static int LK_POI_MARKER_DATA_RECTANGLE_FOOT = 4000;
    public final static int LK_POI_MARKER_DATA_ROUND_FOOT = 4001;
    public final static int LK_POI_MARKER_DATA_HANG_FOOT = 4002;
    /**
     * The adapter returns no view for this ui type while the camera zoom is below 15.
     */
    public final static int LK_POI_MARKER_DATA_BOX = 5000;
    public final static int LK_POI_MARKER_DATA_RED_PACKET = 6000;
    public final static int LK_POI_MARKER_DATA_SEARCH = 9000;
    public final static int LK_POI_MARKER_DATA_LOCATION = 8000;
    public final static int LK_POI_MARKER_DATA_LOCATION_AVATA = 8001;
    public final static int LK_POI_MARKER_DATA_LOCATION_IMAGE = 8002;
    //图片大小的问题
    public final static int PIC_W_RECTANGLE =84 ;
    public final static int PIC_H_RECTANGLE = 66;
    public final static int PIC_W_ROUND = 75;
    public final static int PIC_H_ROUND = 75;
    public final static int PIC_W_HANG = 83;
    public final static int PIC_H_HANG = 83;
    public final static int TEXT_W = 91;
    public final static int TEXT_H = 37;
}
