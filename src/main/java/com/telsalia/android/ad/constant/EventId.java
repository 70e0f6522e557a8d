/*
 * String constants for event identifiers: five status events, one show event and two click events,
 * each holding its own constant name in lower case.
 */
package com.telsalia.android.ad.constant;

public class EventId {

    public static final String S_STATUS_BUSINESS_20 = "s_status_business_20";
    public static final String S_STATUS_BUSINESS_21 = "s_status_business_21";
    public static final String S_STATUS_BUSINESS_22 = "s_status_business_22";
    public static final String S_STATUS_BUSINESS_23 = "s_status_business_23";
    public static final String S_STATUS_BUSINESS_27 = "s_status_business_27";

    public static final String C_SHOW_BUSINESS_10 = "c_show_business_10";

    public static final String C_CLICK_BUSINESS_47 = "c_click_business_47";

    public static final String C_CLICK_BUSINESS_48 = "c_click_business_48";
}
