/*
 * Holds shared constants for a Wi-Fi portal session flow: numeric network-state codes,
 * location-state codes, portal endpoint URLs with allow and forbid action words, a deep-link
 * prefix, the expected SSID name and two status codes. The class has no behaviour and is marked
 * deprecated.
 */
package com.telsalia.android.tools;

@Deprecated
public class SessionManagerConst {

    /**
     * Network states fill 101 to 121 with no gaps, location states 201 to 202 and status codes
     * 10001 to 10002, so the groups never collide when passed through one int.
     */
    public static final int NET_STATE_OFF = 101;
    public static final int NET_STATE_ON = 102;
    public static final int NET_STATE_UNCONNECT = 103;
    public static final int NET_STATE_CONN_UNCRGT = 104;
    public static final int NET_STATE_CONN_CRGT = 105;
    public static final int NET_STATE_FOUND_CRGT = 106;
    public static final int NET_STATE_UNFOUND_CRGT = 107;
    public static final int NET_STATE_CHECK_CRGT = 108;
    public static final int NET_STATE_GET_IP = 109;
    public static final int NET_STATE_DANGER_CRGT = 110;
    public static final int NET_STATE_SUCCESS_CRGT = 111;
    public static final int NET_CONNECTING = 112;
    public static final int NET_NOLOGIN = 113;
    public static final int NET_STATE_ARP_FAKE = 114;
    public static final int NET_STATE_SSL_FAKE = 115;
    public static final int NET_STATE_DNS_FAKE = 116;
    public static final int NET_STATE_PHISHING_FAKE = 117;
    public static final int CLOUD_CHECKED_UNKNOWN = 118;
    public static final int CLOUD_CHECKED_ILLEGAL = 119;
    public static final int OPEN_NET_ERROR = 120;
    public static final int NET_STATE_CRGT_NOTIFY = 121;


    public static final int LOCATION_STATE_DISABLE = 201;
    public static final int LOCATION_STATE_ENABLE = 202;

    /**
     * These URL, action and name fields are public static but not final, so any code can replace
     * them at run time and later reads see the new value.
     */
    public static String CRGT_GETINFO_URL = "http://portal.example/getCoachInfo";
    /**
     * Same endpoint path as CRGT_GETINFO_URL, reached by a fixed IP address instead of a host
     * name.
     */
    public static String CRGT_GETINFO_IP_URL = "http://192.168.10.2:9999/getCoachInfo";
    public static String CRGT_OPEN_NET_URL = "http://portal.example/accessControl";
    public static String ACTION_FORBID = "forbid";
    public static String ACTION_ALLOW = "allow";

    /**
     * Ends with network_state=, so callers append the state value to form a complete link.
     */
    public static String SCHEME_VQQ_COM = "gtxvideo://v.qq.com/HighRailOpenNetworkActivity?network_state=";
    public static String CRGT_SSID_NAME = "高铁WiFi";


    public static final int STATUS_SWITCH_HOME_SCAN = 10001;
    public static final int STATUS_FLOW_REPORT_DONE = 10002;

}
