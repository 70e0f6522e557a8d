/*
 * Tracking event ids for the trip screens. Each is a string equal to the lower-case form of its
 * constant name. They fall under four prefixes: c_click_service, s_status_service, p_open_service
 * and c_show_service, each followed by a number.
 */
package com.telsalia.ilife.plugin.trip.config;

public class TripEventId {
    /**
     * First run of click ids, 378 to 385 with 379 absent; the numbers are not in order across the
     * file, so look an id up by name, not by position.
     */
    public static final String C_CLICK_SERVICE_378 = "c_click_service_378";
    public static final String C_CLICK_SERVICE_380 = "c_click_service_380";
    public static final String C_CLICK_SERVICE_381 = "c_click_service_381";
    public static final String C_CLICK_SERVICE_382 = "c_click_service_382";
    public static final String C_CLICK_SERVICE_383 = "c_click_service_383";
    public static final String C_CLICK_SERVICE_384 = "c_click_service_384";
    public static final String C_CLICK_SERVICE_385 = "c_click_service_385";

    /**
     * Five status ids, not in numeric order.
     */
    public static final String S_STATUS_SERVICE_61 = "s_status_service_61";
    public static final String S_STATUS_SERVICE_63 = "s_status_service_63";
    public static final String S_STATUS_SERVICE_56 = "s_status_service_56";
    public static final String S_STATUS_SERVICE_58 = "s_status_service_58";
    public static final String S_STATUS_SERVICE_80 = "s_status_service_80";

    /**
     * Page-open ids, listed in descending order from 171 to 152.
     */
    public static final String P_OPEN_SERVICE_171 = "p_open_service_171";
    public static final String P_OPEN_SERVICE_166 = "p_open_service_166";
    public static final String P_OPEN_SERVICE_165 = "p_open_service_165";
    public static final String P_OPEN_SERVICE_161 = "p_open_service_161";
    public static final String P_OPEN_SERVICE_158 = "p_open_service_158";
    public static final String P_OPEN_SERVICE_157 = "p_open_service_157";
    public static final String P_OPEN_SERVICE_152 = "p_open_service_152";
    /**
     * Show ids, listed in ascending order from 43 to 69.
     */
    public static final String C_SHOW_SERVICE_43 = "c_show_service_43";
    public static final String C_SHOW_SERVICE_45 = "c_show_service_45";
    public static final String C_SHOW_SERVICE_46 = "c_show_service_46";
    public static final String C_SHOW_SERVICE_49 = "c_show_service_49";
    public static final String C_SHOW_SERVICE_50 = "c_show_service_50";
    public static final String C_SHOW_SERVICE_55 = "c_show_service_55";
    public static final String C_SHOW_SERVICE_68 = "c_show_service_68";
    public static final String C_SHOW_SERVICE_69 = "c_show_service_69";
    /**
     * A second run of click ids, ascending from 399 to 542, separate from the run above.
     */
    public static final String C_CLICK_SERVICE_399 = "c_click_service_399";
    public static final String C_CLICK_SERVICE_400 = "c_click_service_400";
    public static final String C_CLICK_SERVICE_401 = "c_click_service_401";
    public static final String C_CLICK_SERVICE_402 = "c_click_service_402";
    public static final String C_CLICK_SERVICE_403 = "c_click_service_403";
    public static final String C_CLICK_SERVICE_405 = "c_click_service_405";
    public static final String C_CLICK_SERVICE_406 = "c_click_service_406";
    public static final String C_CLICK_SERVICE_407 = "c_click_service_407";
    public static final String C_CLICK_SERVICE_408 = "c_click_service_408";
    public static final String C_CLICK_SERVICE_409 = "c_click_service_409";
    public static final String C_CLICK_SERVICE_422 = "c_click_service_422";
    public static final String C_CLICK_SERVICE_436 = "c_click_service_436";
    public static final String C_CLICK_SERVICE_439 = "c_click_service_439";
    public static final String C_CLICK_SERVICE_440 = "c_click_service_440";
    public static final String C_CLICK_SERVICE_442 = "c_click_service_442";
    public static final String C_CLICK_SERVICE_443 = "c_click_service_443";
    public static final String C_CLICK_SERVICE_464 = "c_click_service_464";
    public static final String C_CLICK_SERVICE_542 = "c_click_service_542";
    /**
     * This constant's name is lower case, the same as its value, so references must use that exact
     * spelling.
     */
    public static final String c_click_service_543 = "c_click_service_543";
}
