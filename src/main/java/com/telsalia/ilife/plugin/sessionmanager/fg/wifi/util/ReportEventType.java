/*
 * Holds string event identifiers for the WiFi home screen, connection problems and open-network
 * results. The values differ in case and spelling, so they must be sent exactly as written; for
 * example, e_home_Risk_Disconnection and e_home_riskdisconnection are two distinct names.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util;

public final class ReportEventType {
    public static final String E_HOME_OPEN = "e_home_open";
    public static final String E_HOME_AUTHENTICAT = "e_home_authenticat";
    public static final String E_HOME_LOGIN = "e_home_login";
    public static final String E_HOME_RISK_DISCONNECTION = "e_home_Risk_Disconnection";
    public static final String E_HOME_CONNECT_NETWORK = "e_home_Connect_Network";
    public static final String E_HOME_CONNECTIONDISCONNECT = "e_home_connectiondisconnect";
    public static final String E_HOME_RECONNECT = "e_home_reconnect";
    public static final String E_HOME_RISKDISCONNECTION = "e_home_riskdisconnection";
    public static final String E_HOME_CONNECTION_FALSE = "e_home_connection_false";
    public static final String E_HOME_CONNECTION_ARP = "e_home_connection_ARP";
    public static final String E_HOME_CONNECTION_INSTABLE = "e_home_connection_instable";
    public static final String E_HOME_CONNECTION_DNS = "e_home_connection_DNS";
    public static final String E_HOME_CONNECTION_SSLSTRIPE = "e_home_connection_SSLStripe";

    /**
     * Status-matching and open-network result events, kept apart from the home-screen group above.
     */
    public static final String E_STATUS_NETMATCH_ANDROID = "e_status_netmatch_android";
    public static final String E_CONNECT_ALLOWED_SUCCESS = "e_connect_allowed_success";
    public static final String E_CONNECT_ALLOWED_ERROR = "e_connect_allowed_error";
}
