/*
 * Holds the event table's name and column names, which PiDbHelper uses to create the schema and
 * ReportDbUtils uses to read and write it, plus integer codes for network states.
 */
package com.telsalia.ilife.common.report.db;

public class ReportConstants {

    public static final String EVENT_TABLENAME = "ilfievent";//表名
    public static final String COLUMN_EVENT_ID = "_id";
    public static final String COLUMN_EVENT_USERID = "userid";
    public static final String COLUMN_EVENT_EVENTTYPE = "eventtype";
    public static final String COLUMN_EVENT_EVENTID = "eventid";
    public static final String COLUMN_EVENT_CLIENTTIME = "clienttime";
    public static final String COLUMN_EVENT_NETTYPE = "nettype";
    public static final String COLUMN_EVENT_CLIENTIP = "clientip";
    public static final String COLUMN_EVENT_BODY = "body";
    public static final String COLUMN_EVENT_COUNT = "count";

    //PI config define
    public static final int NOT_NET = 0;
    /**
     * The network-state codes are consecutive, from NOT_NET at 0 up to MOBILE_STATE_4G at 5, with
     * the two Wi-Fi kinds at 1 and 2.
     */
    public static final int CRGT_WIFI_STATE = 1;
    public static final int WIFI_STATE = 2;
    public static final int MOBILE_STATE_2G = 3;//2g
    public static final int MOBILE_STATE_3G = 4;//3g
    public static final int MOBILE_STATE_4G = 5;//4g
}
