/*
 * Collects event identifier strings as public static final String constants, with no other
 * members, so callers can name each event by a Java field instead of repeating its string. Each
 * value follows the pattern prefix_category_number, and most names are the upper-cased value, but
 * several descriptive names, spellings and category words differ from their strings. Because these
 * are compile-time constants, Java copies each value into the classes that use it, so a changed
 * string here reaches a caller only after that caller is compiled again.
 */
package com.telsalia.ilife.common.report;

/**
 * 事件id
 */
public class EventId {

    /**
     * The name does not echo its string; the value is number 19 of the o_customize_performance
     * series, which HTTP_EID, HTTP_CHECKER and WLAN_CHECKER below also use.
     */
    public static final String APP_START = "o_customize_performance_19";
    public static final String P_OPEN_TICKET_6 = "p_open_ticket_6";
    public static final String O_CUSTOMIZE_COMMON_6 = "o_customize_common_6";
    public static final String MPAAS_TICKET_1 = "mpaas_ticket_1";
    public static final String P_OPEN_TICKET_5 = "p_open_ticket_5";
    public static final String O_CUSTOMIZE_CONTENT_4 = "o_customize_content_4";
    public static final String O_CUSTOMIZE_CONTENT_5 = "o_customize_content_5";
    /**
     * HTTP_EID, HTTP_CHECKER and WLAN_CHECKER take numbers 18, 20 and 22 of the same series as
     * APP_START, so 21 is not defined in this class.
     */
    public static final String HTTP_EID = "o_customize_performance_18";
    public static final String HTTP_CHECKER = "o_customize_performance_20";
    public static final String WLAN_CHECKER = "o_customize_performance_22";
    public static final String O_CUSTOMIZE_CONTENT_3 = "o_customize_content_3";
    public static final String O_CUSTOMIZE_SERVICE_4 = "o_customize_service_4";

    /**
     * The p_exit_content values jump from 7 to 11, so the numbers are not a contiguous range and
     * cannot be produced by counting.
     */
    public static final String P_EXIT_CONTENT_5 = "p_exit_content_5";
    public static final String P_EXIT_CONTENT_6 = "p_exit_content_6";
    public static final String P_EXIT_CONTENT_7 = "p_exit_content_7";
    public static final String P_EXIT_CONTENT_11 = "p_exit_content_11";
    public static final String P_EXIT_CONTENT_12 = "p_exit_content_12";
    public static final String P_EXIT_CONTENT_13 = "p_exit_content_13";
    public static final String P_EXIT_CONTENT_14 = "p_exit_content_14";
    /**
     * The p_open_content entries are listed out of numeric order, with 16 before 9, so find an
     * entry by its string rather than by its position.
     */
    public static final String P_OPEN_CONTENT_16 = "p_open_content_16";
    public static final String P_OPEN_CONTENT_9 = "p_open_content_9";
    public static final String P_OPEN_CONTENT_10 = "p_open_content_10";
    public static final String P_OPEN_CONTENT_11 = "p_open_content_11";
    public static final String P_OPEN_CONTENT_15 = "p_open_content_15";
    public static final String P_OPEN_BUSINESS_36 = "p_open_business_36";
    public static final String P_OPEN_MEMBER_24 = "p_open_member_24";
    public static final String P_OPEN_MEMBER_35 = "p_open_member_35";
    public static final String P_OPEN_SERVICE_31 = "p_open_service_31";
    public static final String P_OPEN_MEMBER_12 = "p_open_member_12";
    public static final String P_OPEN_MEMBER_36 = "p_open_member_36";
    public static final String P_OPEN_BUSINESS_79 = "p_open_business_79";
    public static final String P_OPEN_BUSINESS_45 = "p_open_business_45";
    public static final String P_OPEN_BUSINESS_83 = "p_open_business_83";
    public static final String P_DIALOG_CONTENT_1 = "p_dialog_content_1";
    /**
     * A descriptive name over c_show_service_2; nothing in the name carries the number, so a
     * search for the string is the way to find where it is used.
     */
    public static final String SHOW_SHARE_SCRATCH_CARD = "c_show_service_2";
    public static final String P_OPEN_SERVICE_148 = "p_open_service_148";
    public static final String P_OPEN_SERVICE_149 = "p_open_service_149";
    public static final String P_OPEN_SERVICE_150 = "p_open_service_150";
    public static final String P_OPEN_CONTENT_27 = "p_open_content_27";
    public static final String P_OPEN_BUSINESS_31 = "p_open_business_31";
    public static final String S_STATUS_BUSINESS_26 = "s_status_business_26";
    public static final String S_STATUS_COMMON_20 = "s_status_common_20";
    public static final String S_STATUS_COMMON_4 = "s_status_common_4";
    public static final String S_STATUS_COMMON_5 = "s_status_common_5";
    public static final String P_OPEN_CONTENT_28 = "p_open_content_28";
    public static final String P_OPEN_CONTENT_42 = "p_open_content_42";
    public static final String S_STATUS_CONTENT_2 = "s_status_content_2";
    public static final String S_STATUS_SERVICE_32 = "s_status_service_32";
    public static final String S_STATUS_SERVICE_35 = "s_status_service_35";
    public static final String S_STATUS_SERVICE_16 = "s_status_service_16";
    /**
     * This entry spells member in its name, unlike the five entries after it.
     */
    public static final String S_STATUS_MEMBER_17 = "s_status_member_17";
    /**
     * The names in this run spell MAMBER while their strings read member, so a text search for
     * either spelling finds only one side of each pair.
     */
    public static final String S_STATUS_MAMBER_12 = "s_status_member_12";
    public static final String S_STATUS_MAMBER_13 = "s_status_member_13";
    public static final String S_STATUS_MAMBER_14 = "s_status_member_14";
    public static final String S_STATUS_MAMBER_15 = "s_status_member_15";
    public static final String S_STATUS_MAMBER_16 = "s_status_member_16";
    /**
     * The arrive page takes number 19 and the leave page number 18, the reverse of the order they
     * are listed in.
     */
    public static final String SHOW_ARRIVE_SCREEN_PAGE = "c_show_service_19";
    public static final String SHOW_LEAVE_SCREEN_PAGE = "c_show_service_18";
    /**
     * Named by action, but the string belongs to the p_exit_service series.
     */
    public static final String EXIT_QR_SCAN_PAGE = "p_exit_service_8";
    public static final String OPEN_TIMETABLE_PAGE = "p_open_service_48";
    public static final String OPEN_WIFI_TRIP_PAGE = "p_open_service_47";
    public static final String C_CLICK_SERVICE_124 = "c_click_service_124";

    /**
     * The two show entries are numbers 6 and 7 of c_show_service, and the card click after them
     * uses c_click_common_20.
     */
    public static final String SHOW_MAIN_TRIP_FOOD = "c_show_service_6";
    public static final String SHOW_TAB_TRIP_FOOD = "c_show_service_7";
    public static final String MAIN_PAGE_TRIP_CARD_CLICK_FOOD = "c_click_common_20";
    public static final String C_CLICK_COMMON_30 = "c_click_common_30";
    public static final String C_CLICK_COMMON_23 = "c_click_common_23";
    public static final String C_CLICK_COMMON_25 = "c_click_common_25";
    public static final String C_CLICK_COMMON_24 = "c_click_common_24";
    public static final String C_CLICK_COMMON_26 = "c_click_common_26";
    public static final String C_CLICK_COMMON_22 = "c_click_common_22";
    public static final String C_CLICK_COMMON_17 = "c_click_common_17";
    public static final String C_CLICK_BUSINESS_36 = "c_click_business_36";
    public static final String C_CLICK_BUSINESS_37 = "c_click_business_37";
    public static final String C_CLICK_BUSINESS_39 = "c_click_business_39";
    public static final String C_CLICK_BUSINESS_41 = "c_click_business_41";
    public static final String C_CLICK_BUSINESS_42 = "c_click_business_42";
    public static final String C_CLICK_BUSINESS_43 = "c_click_business_43";
    public static final String C_CLICK_BUSINESS_52 = "c_click_business_52";
    public static final String C_CLICK_BUSINESS_53 = "c_click_business_53";
    public static final String C_CLICK_BUSINESS_60 = "c_click_business_60";
    public static final String C_CLICK_BUSINESS_59 = "c_click_business_59";
    public static final String C_CLICK_BUSINESS_62 = "c_click_business_62";
    public static final String C_CLICK_BUSINESS_61 = "c_click_business_61";
    public static final String C_CLICK_BUSINESS_63 = "c_click_business_63";
    public static final String C_CLICK_MEMBER_43 = "c_click_member_43";
    public static final String C_CLICK_CONTENT_26 = "c_click_content_26";
    public static final String C_CLICK_CONTENT_27 = "c_click_content_27";
    public static final String C_CLICK_CONTENT_29 = "c_click_content_29";
    public static final String C_CLICK_CONTENT_30 = "c_click_content_30";
    public static final String C_CLICK_CONTENT_31 = "c_click_content_31";
    public static final String C_CLICK_CONTENT_32 = "c_click_content_32";
    public static final String C_CLICK_CONTENT_33 = "c_click_content_33";
    public static final String C_CLICK_CONTENT_34 = "c_click_content_34";
    public static final String C_CLICK_CONTENT_35 = "c_click_content_35";
    public static final String C_CLICK_CONTENT_38 = "c_click_content_38";
    public static final String C_CLICK_CONTENT_39 = "c_click_content_39";
    public static final String C_CLICK_CONTENT_40 = "c_click_content_40";
    public static final String C_CLICK_CONTENT_49 = "c_click_content_49";
    public static final String C_CLICK_CONTENT_50 = "c_click_content_50";
    public static final String C_CLICK_CONTENT_51 = "c_click_content_51";
    public static final String C_CLICK_CONTENT_52 = "c_click_content_52";
    public static final String C_CLICK_CONTENT_53 = "c_click_content_53";
    /**
     * These two names are lower case and match their strings exactly, unlike the upper-case names
     * around them, so any reference must use the lower-case spelling.
     */
    public static final String c_click_content_54 = "c_click_content_54";
    public static final String c_click_content_55 = "c_click_content_55";
    public static final String C_CLICK_CONTENT_56 = "c_click_content_56";
    public static final String C_CLICK_CONTENT_57 = "c_click_content_57";
    /**
     * Number 59 is listed before 58.
     */
    public static final String C_CLICK_CONTENT_59 = "c_click_content_59";
    public static final String C_CLICK_CONTENT_58 = "c_click_content_58";
    public static final String C_CLICK_SERVICE_79 = "c_click_service_79";
    public static final String C_CLICK_TICKET_31 = "c_click_ticket_31";
    public static final String C_CLICK_TICKET_33 = "c_click_ticket_33";
    public static final String C_CLICK_TICKET_34 = "c_click_ticket_34";
    public static final String C_CLICK_SERVICE_78 = "c_click_service_78";
    public static final String S_STATUS_TRAVEL_1 = "s_status_travel_1";
    public static final String C_CLICK_TRAVEL_39 = "c_click_travel_39";
    public static final String C_CLICK_ACTIVITY_12 = "c_click_activity_12";

    public static final String C_CLICK_MEMBER_46 = "c_click_member_46";
    public static final String C_CLICK_MEMBER_47 = "c_click_member_47";
    public static final String C_CLICK_MEMBER_76 = "c_click_member_76";
    public static final String C_CLICK_MEMBER_77 = "c_click_member_77";
    public static final String C_CLICK_MEMBER_75 = "c_click_member_75";
    public static final String C_CLICK_MEMBER_74 = "c_click_member_74";
    public static final String C_CLICK_MEMBER_92 = "c_click_member_92";
    public static final String C_CLICK_MEMBER_91 = "c_click_member_91";
    public static final String C_CLICK_MEMBER_90 = "c_click_member_90";
    public static final String C_CLICK_MEMBER_89 = "c_click_member_89";
    public static final String C_CLICK_MEMBER_116 = "c_click_member_116";
    public static final String C_CLICK_SERVICE_80 = "c_click_service_80";
    public static final String C_CLICK_SERVICE_81 = "c_click_service_81";
    public static final String C_CLICK_SERVICE_82 = "c_click_service_82";
    public static final String C_CLICK_SERVICE_83 = "c_click_service_83";
    public static final String C_CLICK_SERVICE_84 = "c_click_service_84";
    public static final String C_CLICK_SERVICE_85 = "c_click_service_85";
    public static final String C_CLICK_SERVICE_87 = "c_click_service_87";
    public static final String C_CLICK_SERVICE_86 = "c_click_service_86";
    public static final String C_SHOW_SERVICE_58 = "c_show_service_58";
    public static final String S_STATUS_PERFORMANCE_19 = "s_status_performance_19";
    public static final String S_STATUS_PERFORMANCE_20 = "s_status_performance_20";
    public static final String C_CLICK_MEMBER_65 = "c_click_member_65";
    public static final String C_CLICK_MEMBER_64 = "c_click_member_64";
    public static final String C_CLICK_MEMBER_94 = "c_click_member_94";

    public static final String C_CLICK_MEMBER_88 = "c_click_member_88";
    public static final String C_CLICK_MEMBER_104 = "c_click_member_104";
    public static final String C_CLICK_MEMBER_117 = "c_click_member_117";
    public static final String C_CLICK_MEMBER_120 = "c_click_member_120";
    public static final String C_CLICK_BUSINESS_107 = "c_click_business_107";
    public static final String C_CLICK_MEMBER_44 = "c_click_member_44";
    public static final String C_CLICK_BUSINESS_106 = "c_click_business_106";
    public static final String C_CLICK_MEMBER_119 = "c_click_member_119";
    public static final String P_OPEN_CONTENT_35 = "p_open_content_35";
    public static final String C_CLICK_MEMBER_118 = "c_click_member_118";
    public static final String C_CLICK_BUSINESS_110 = "c_click_business_110";
    /**
     * CLICK_FIND_LOST and the other descriptive names in this block hold c_click_service numbers
     * 171, 158, 157, 143, 160, 159 and 181 with no number in the name.
     */
    public static final String CLICK_FIND_LOST = "c_click_service_171";
    public static final String C_CLICK_SERVICE_129 = "c_click_service_129";
    public static final String CLICK_HISTORY_BTN = "c_click_service_158";
    public static final String CLICK_HISTORY_TRACE_ENTRANCE = "c_click_service_157";
    public static final String CLICK_CARE_SERVICE_BOOKING = "c_click_service_143";
    public static final String C_CLICK_SERVICE_209 = "c_click_service_209";
    public static final String C_CLICK_SERVICE_210 = "c_click_service_210";
    public static final String C_CLICK_SERVICE_195 = "c_click_service_195";
    public static final String C_CLICK_SERVICE_196 = "c_click_service_196";
    public static final String C_CLICK_SERVICE_197 = "c_click_service_197";
    public static final String CLICK_TRIP_SHARE_TYPE = "c_click_service_160";
    public static final String CLICK_TRIP_TRACE_SHARE = "c_click_service_159";
    public static final String CLICK_ITEM_SCREEN_PAGE = "c_click_service_181";
    /**
     * Holds c_click_common_5 under a descriptive name.
     */
    public static final String C_CLICK_HOME_PLUS = "c_click_common_5";
    public static final String C_CLICK_COMMON_79 = "c_click_common_79";
    public static final String C_CLICK_COMMON_80 = "c_click_common_80";
    public static final String C_CLICK_COMMON_81 = "c_click_common_81";

    /**
     * The name keeps the spelling RECOMMEDN as it stands; its string is c_click_common_12.
     */
    public static final String C_CLICK_HOME_RECOMMEDN = "c_click_common_12";

    /**
     * The name keeps FUNCATIONBLOCK as it stands; its string is c_click_common_16.
     */
    public static final String C_CLICK_HOME_FUNCATIONBLOCK = "c_click_common_16";
    public static final String C_CLICK_COMMON_90 = "c_click_common_90";
    public static final String C_CLICK_COMMON_91 = "c_click_common_91";
    public static final String C_CLICK_COMMON_93 = "c_click_common_93";
    public static final String C_CLICK_COMMON_96 = "c_click_common_96";
    public static final String C_CLICK_COMMON_97 = "c_click_common_97";
    public static final String C_CLICK_COMMON_98 = "c_click_common_98";
    public static final String C_CLICK_COMMON_99 = "c_click_common_99";

    /**
     * Despite CONTENT in the name, the string is in the c_click_common series, number 21, next to
     * the card click entry's number 20.
     */
    public static final String C_CLICK_CONTENT_21 = "c_click_common_21";

    public static final String C_SHOW_COMMON_3 = "c_show_common_3";
    public static final String C_SHOW_COMMON_4 = "c_show_common_4";
    public static final String C_SHOW_COMMON_11 = "c_show_common_11";
    public static final String C_SHOW_COMMON_12 = "c_show_common_12";
    public static final String C_SHOW_COMMON_13 = "c_show_common_13";
    public static final String C_SHOW_COMMON_14 = "c_show_common_14";
    public static final String C_SHOW_COMMON_15 = "c_show_common_15";
    public static final String C_SHOW_COMMON_16 = "c_show_common_16";
    public static final String C_SHOW_BUSINESS_6 = "c_show_business_6";
    public static final String C_SHOW_CONTENT_11 = "c_show_content_11";
    public static final String C_SHOW_MEMBER_5 = "c_show_member_5";
    /**
     * The name says MEMBER, but the string is c_show_common_7, while its neighbours hold
     * c_show_member values.
     */
    public static final String C_SHOW_MEMBER_7 = "c_show_common_7";
    public static final String C_SHOW_MEMBER_8 = "c_show_member_8";
    public static final String C_SHOW_MEMBER_9 = "c_show_member_9";
    public static final String C_SHOW_SERVICE_4 = "c_show_service_4";
    public static final String C_SHOW_SERVICE_31 = "c_show_service_31";
    public static final String C_SHOW_SERVICE_32 = "c_show_service_32";
    public static final String C_SHOW_SERVICE_36 = "c_show_service_36";
    /**
     * The only c_dialog entries in this class, numbers 6 and 7 of c_dialog_common.
     */
    public static final String C_DIALOG_COMMON_6 = "c_dialog_common_6";
    public static final String C_DIALOG_COMMON_7 = "c_dialog_common_7";


    public static final String C_CLICK_SERVICE_16 = "c_click_service_16";
    public static final String C_CLICK_SERVICE_142 = "c_click_service_142";
    public static final String C_CLICK_SERVICE_178 = "c_click_service_178";
    public static final String C_CLICK_SERVICE_273 = "c_click_service_273";
    public static final String C_CLICK_SERVICE_274 = "c_click_service_274";
    public static final String C_CLICK_SERVICE_296 = "c_click_service_296";
    public static final String C_CLICK_SERVICE_297 = "c_click_service_297";
    public static final String C_CLICK_SERVICE_298 = "c_click_service_298";
    public static final String C_CLICK_SERVICE_336 = "c_click_service_336";
    public static final String C_CLICK_SERVICE_337 = "c_click_service_337";
    public static final String C_CLICK_SERVICE_339 = "c_click_service_339";
    public static final String C_CLICK_SERVICE_340 = "c_click_service_340";
    public static final String C_CLICK_SERVICE_341 = "c_click_service_341";
    public static final String C_CLICK_SERVICE_342 = "c_click_service_342";
    public static final String C_CLICK_SERVICE_344 = "c_click_service_344";
    public static final String C_CLICK_SERVICE_348 = "c_click_service_348";
    public static final String C_CLICK_SERVICE_352 = "c_click_service_352";
    public static final String C_CLICK_SERVICE_369 = "c_click_service_369";
    public static final String C_CLICK_SERVICE_371 = "c_click_service_371";
    public static final String C_CLICK_SERVICE_372 = "c_click_service_372";
    public static final String C_CLICK_SERVICE_374 = "c_click_service_374";
    public static final String C_CLICK_SERVICE_375 = "c_click_service_375";
    public static final String C_CLICK_SERVICE_376 = "c_click_service_376";
    /**
     * Number 460 is listed before 459.
     */
    public static final String C_CLICK_SERVICE_460 = "c_click_service_460";
    public static final String C_CLICK_SERVICE_459 = "c_click_service_459";
    public static final String C_CLICK_SERVICE_386 = "c_click_service_386";
    public static final String C_CLICK_SERVICE_387 = "c_click_service_387";
    public static final String C_CLICK_SERVICE_388 = "c_click_service_388";
    public static final String C_CLICK_SERVICE_389 = "c_click_service_389";
    public static final String C_CLICK_SERVICE_404 = "c_click_service_404";
    public static final String C_CLICK_SERVICE_236 = "c_click_service_236";
    public static final String C_CLICK_SERVICE_242 = "c_click_service_242";
    /**
     * The p_open_service entries here sit apart from the other p_open_service values near the top
     * of the class.
     */
    public static final String P_OPEN_SERVICE_62 = "p_open_service_62";
    public static final String P_OPEN_SERVICE_63 = "p_open_service_63";
    public static final String P_OPEN_SERVICE_76 = "p_open_service_76";
    public static final String P_OPEN_SERVICE_182 = "p_open_service_182";

}
