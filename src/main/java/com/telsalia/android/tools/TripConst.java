/*
 * Groups two sets of string key constants in nested interfaces; the class is marked deprecated.
 */
package com.telsalia.android.tools;

/**
 * @deprecated 该模块已被废弃。
 */
@Deprecated
public class TripConst {

    /**
     * Interface fields are implicitly public static final compile-time constants, so callers
     * inline the values, and changing one needs those callers recompiled.
     */
    public interface ArgKey {
        String CITY = "H5Fr";
        String CITY_NAME = "ZejE3w";
        String USER_TRIP = "vBfoGQ";
        String TYPE = "J4c6";
        String SORT = "Ju2e";
        String ERR_MSG = "0qs9Zw";
        String STATIONS = "fToVvw";
        String STATION_NAME = "g3iq1g";
        String PAGE_NO = "+ubVcQ";
        String PAGE_SIZE = "3Il3sQ";
    }

    public interface ExtraKey {
        String STATION_NAME = "stationName";
        String LAST = "last";
        String EARLY = "early";
        String SAVE_HISTORY_WHEN_QUIT = "history";
        String FROM = "from";
        String YEAR = "YEAR";
        String MONTH = "MONTH";
        String DAY = "DAY";
    }

}
