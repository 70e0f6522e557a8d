/*
 * Shared constants: integer state codes passed to CrgtWifiManager.onWifiStateChange and on to
 * WifiStateChangeListener, plus fixed strings for a network name, a package name, host addresses
 * and request actions. The state codes are not declared in numeric order. Together they cover each
 * value from 0 to 20 exactly once, plus -1 for STATE_UNKNOWN, so every code maps to one meaning.
 * NET_STATE_CONNECT_UNCRGT has a different prefix but shares the same number space, with the value
 * 15. STATE_GPS_ON and STATE_GPS_OFF are the codes LocationStateImpl sends.
 */
package com.telsalia.android.wifi

/**
 * CRGT_GETINFO_URL and CRGT_GETINFO_IP_URL request the same path, one through a host name and one
 * through a fixed IP and port. CRGT_OPEN_NET_URL alone uses https. KEY_WIFI_IP's value is just its
 * own name.
 */
object WifiConstants {

    /**
     * 未接入高铁Wifi
     */
    const val STATE_NOCRGT_WIFI = 0

    /**
     * 已开启WiFi授权
     */
    const val STATE_AUTH_WIFI = 1

    /**
     * 未知状态
     */
    const val STATE_UNKNOWN = -1

    /**
     * wifi已关闭
     */
    const val STATE_WIFI_OFF = 2

    /**
     * wifi已打开
     */
    const val STATE_WIFI_ON = 19

    /**
     * 连接中
     */
    const val STATE_CONNECTING_WIFI = 14

    /**
     * 连接失败
     */
    const val STATE_CONNECT_ERROR = 8

    /**
     * 扫描的wifi不是真的高铁wifi（域名解析有误）
     */
    const val STATE_WIFI_NOT_REAL_CRGT_WIFI = 20

    /**
     * 扫描wifi
     */
    const val STATE_SCAN_WIFI = 3

    /**
     * 发现高铁wifi
     */
    const val STATE_FOUND_WIFI = 4

    /**
     * 去高铁wifi连接中
     */
    const val STATE_TO_OPEN_CRGT_WIFI = 5

    /**
     * gps 开启
     */
    const val STATE_GPS_ON = 6
    /**
     * gps 关闭
     */
    const val STATE_GPS_OFF = 7

    /**
     * 威胁
     */
    const val STATE_DANGER = 9

    /**
     * ARP欺骗
     */
    const val STATE_ARP_FAKE = 10

    /**
     * Wi-Fi SSL劫持
     */
    const val STATE_SSL_FAKE = 11

    /**
     * DNS欺骗
     */
    const val STATE_DNS_FAKE = 12

    /**
     * 钓鱼网站
     */
    const val STATE_PHISHING_FAKE = 13

    /**
     * 使用高铁wifi网络
     */
    const val STATE_USE_CRGT_WIFI_NETWORK = 16

    /**
     * 已连接可使用高铁网络，非高铁网络
     */
    const val NET_STATE_CONNECT_UNCRGT = 15

    /**
     * 联网审批成功
     */
    const val STATE_OPEN_CRGT_NET_SUCCESS = 17

    /**
     * 联网审批失败
     */
    const val STATE_OPEN_CRGT_NET_ERROR = 18

    
    /**
     * 高铁wifi名称
     */
    const val CRGT_SSID_NAME = "高铁WiFi"

    /**
     * 高铁app
     */
    const val CRGT_APP = "com.telsalia.ilife"

    /**
     * 高铁wifi的ip
     */
    const val CRGT_WIFI_CCRGT_IP = "192.168.10.2:4434"

    /**
     * 联网审批请求动作（允许访问）：allow
     */
    const val ACTION_ALLOW = "allow"

    /**
     * 联网审批请求动作（禁止访问）：forbid
     */
    const val ACTION_FORBID = "forbid"

    /**
     * 联网审批请求地址(发送上车信息，并打开高铁网络)
     */
    const val CRGT_OPEN_NET_URL = "https://wifi.train.example/accessControl"

    /**
     * 获取上车信息地址
     */
    const val CRGT_GETINFO_URL = "http://wifi.train.example/getCoachInfo"

    /**
     * 获取上车信息ip地址
     */
    const val CRGT_GETINFO_IP_URL = "http://192.168.10.2:9999/getCoachInfo"

    /**
     * 高铁wifi的ip
     */
    const val KEY_WIFI_IP = "KEY_WIFI_IP"


}
