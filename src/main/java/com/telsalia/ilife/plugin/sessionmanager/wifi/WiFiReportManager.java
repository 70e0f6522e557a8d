/*
 * Turns raw connection status codes into analytics events sent through ReportStartService, and
 * logs them with CRGTLog. reportEvent picks a branch by status code and sends STATUS-tagged events
 * under two ids through reportWiFiState and reportWiFiState2; some branches also send a fixed
 * event. transitionStatus and transitionStatusName map the same raw codes to a report value and to
 * a button label. The remaining methods each send one click, show or error event with at most one
 * parameter. Nothing is kept between calls, since each method builds its own parameter map.
 */
package com.telsalia.ilife.plugin.sessionmanager.wifi;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.plugin.sessionmanager.net.WiFiRepository;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.Map;

public class WiFiReportManager {


    /**
     * {@link WiFiReportManager#transitionStatus(int)}转换后自定义的上报状态值
     */
    public static final int WIFI_REPORT_STATUS_0 = 0;
    public static final int WIFI_REPORT_STATUS_1 = 1;
    public static final int WIFI_REPORT_STATUS_2 = 2;
    public static final int WIFI_REPORT_STATUS_3 = 3;
    public static final int WIFI_REPORT_STATUS_4 = 4;
    public static final int WIFI_REPORT_STATUS_5 = 5;
    public static final int WIFI_REPORT_STATUS_6 = 6;
    public static final int WIFI_REPORT_STATUS_7 = 7;
    public static final int WIFI_REPORT_STATUS_8 = 8;
    public static final int WIFI_REPORT_STATUS_9 = 9;
    public static final int WIFI_REPORT_STATUS_10 = 10;
    public static final int WIFI_REPORT_STATUS_11 = 11;
    public static final int WIFI_REPORT_STATUS_12 = 12;
    public static final String TAG = "WiFiReportManager";

    /**
     * Codes with no branch, such as 3 or 14, send nothing. Most branches send only the 600012
     * event. Codes 17 and 9 send both events: for example, 17 sends STATUS 1 under 600002, then
     * STATUS 4 under 600012.
     */
    public static void reportEvent(int keyStatus) {

        // Codes 2, 1 and 7 also send a fixed event id with 500000 as the second argument, after
        // the state event.
        if (keyStatus == 2) {
            reportWiFiState2(WIFI_REPORT_STATUS_5);
            ReportStartService.reportEvent("560001",500000);
            CRGTLog.i(TAG, "reportEvent:e_home_open");
        } else if (keyStatus == 17) {

            reportWiFiState(WIFI_REPORT_STATUS_1);
            reportWiFiState2(WIFI_REPORT_STATUS_4);
            CRGTLog.i(TAG, "reportEvent:e_home_connectiondisconnect");

        } else if (keyStatus == 9) {

            reportWiFiState(WIFI_REPORT_STATUS_2);
            reportWiFiState2(WIFI_REPORT_STATUS_7);
            CRGTLog.i(TAG, "reportEvent:e_home_connection_instable");
            CRGTLog.i(TAG, "reportEvent:e_home_riskdisconnection");

        } else if (keyStatus == 8) {

            // Code 8 is the only branch that sends just the 600002 event and not 600012.
            reportWiFiState(WIFI_REPORT_STATUS_0);
            CRGTLog.i(TAG, "reportEvent:e_home_reconnect");
        } else if (keyStatus == 1) {

            reportWiFiState2(WIFI_REPORT_STATUS_0);
            ReportStartService.reportEvent("560003",500000);
            CRGTLog.i(TAG, "reportEvent:e_home_authenticat");
        } else if (keyStatus == 4) {

            reportWiFiState2(WIFI_REPORT_STATUS_1);
            CRGTLog.i(TAG, "reportEvent:e_home_Connect_Network");
        } else if (keyStatus == 10) {

            // Codes 10, 11, 12 and 13 (and 9) all send 600012 with STATUS 7, so only the log line
            // tells them apart.
            reportWiFiState2(WIFI_REPORT_STATUS_7);

            CRGTLog.i(TAG, "reportEvent:e_home_connection_ARP");
        } else if (keyStatus == 11) {

            reportWiFiState2(WIFI_REPORT_STATUS_7);

            CRGTLog.i(TAG, "reportEvent:e_home_connection_SSLStripe");
        } else if (keyStatus == 12) {

            reportWiFiState2(WIFI_REPORT_STATUS_7);

            CRGTLog.i(TAG, "reportEvent:e_home_connection_DNS");
        } else if (keyStatus == 13) {

            reportWiFiState2(WIFI_REPORT_STATUS_7);

            CRGTLog.i(TAG, "reportEvent:e_home_connection_false");
        } else if (keyStatus == 7) {
            // Unlike most branches, codes 7 and 0 write no log line.
            reportWiFiState2(WIFI_REPORT_STATUS_6);
            ReportStartService.reportEvent("560002",500000);
        } else if (keyStatus == 0) {

            reportWiFiState2(WIFI_REPORT_STATUS_2);

        }

    }


    /**
     * Wraps the value as the string parameter STATUS and sends it under 600002 with 600000.
     * reportWiFiState2 differs only in using 600012.
     */
    public static void reportWiFiState(int wifistatus) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("STATUS", String.valueOf(wifistatus));
        ReportStartService.reportEvent("600002", 600000, params);
    }

    public static void reportWiFiState2(int wifistatus) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("STATUS", String.valueOf(wifistatus));
        ReportStartService.reportEvent("600012", 600000, params);
    }

    /**
     * 把连接状态转换为上报状态值
     * @param connectionStatus 连接状态
     *                         @see WiFiReportManager#transitionStatusName(int)
     * @return 上报状态值，未知状态返回-1
     */
    public static int transitionStatus(int connectionStatus) {
        // The mapping is not in order: for example 8 maps to 9 and 9 maps to 8. Codes 3, 5, 6, 13,
        // 15 and 16, negatives, and anything above 17 reach the final return of -1.
        switch (connectionStatus) {
            case 0:
                return WIFI_REPORT_STATUS_11;
            case 1:
                return WIFI_REPORT_STATUS_3;
            case 2:
                return WIFI_REPORT_STATUS_12;
            case 4:
                return WIFI_REPORT_STATUS_0;
            case 14:
                return WIFI_REPORT_STATUS_1;
            case 17:
                return WIFI_REPORT_STATUS_2;
            case 7:
                return WIFI_REPORT_STATUS_4;
            case 8:
                return WIFI_REPORT_STATUS_9;
            case 9:
                return WIFI_REPORT_STATUS_8;
            case 10:
                return WIFI_REPORT_STATUS_10;
            case 11:
                return WIFI_REPORT_STATUS_6;
            case 12:
                return WIFI_REPORT_STATUS_7;
        }
        return -1;
    }

    /**
     * 转换状态值编号的名称
     */
    public String transitionStatusName(int connectionStatus) {
        // Codes 2 and 7 share one label, and 8 through 13 share another. Codes 1, 14 and 17, which
        // transitionStatus does map, get an empty string. Unlike the static methods, this method
        // and the two click reporters below need an instance, though they read no instance state.
        switch (connectionStatus) {
            case 0:
                return "重新扫描";
            case 4:
                return "一键连接";
            case 2:
            case 7:
                return "立即开启";
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return "重新连接";
        }
        return "";
    }

    /**
     * 上报点击WiFi状态
     * @param urlState 状态值
     */
    public void doReportWiFiClick(int urlState) {
        // Sent by string event id with only a parameter map, without the numeric argument that the
        // 600002/600012 events pass.
        Map<String, String> delPathMap = new HashMap<>();
        delPathMap.put("STATUS", String.valueOf(urlState));
        ReportStartService.reportEvent("c_click_common_30",delPathMap);
    }

    /**
     * 上报WiFi弹窗点击
     * @param name 状态名称
     */
    public void doPopWindowReportWiFiClick(String name) {
        Map<String, String> delPathMap = new HashMap<>();
        // String.valueOf turns a null name into the text "null" instead of throwing.
        delPathMap.put("name", String.valueOf(name));
        ReportStartService.reportEvent("c_click_common_80",delPathMap);
    }

    /**
     * 上报点击WiFi连接按钮
     */
    public static void doReportClickConnect(){
        // Sends the event with no parameters.
        ReportStartService.reportEvent("c_click_common_93");
    }

    /**
     * 上报连接错误状态
     *
     * @param status 状态值
     */
    public static void doReportPopConnectError(int status) {
        // Uses the lowercase key "status", while the other reporters here use "STATUS".
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", String.valueOf(status));
        ReportStartService.reportEvent("s_status_common_20", params);
    }
    /**
     * 上报WiFi状态展示
     * @param STATUS 状态值
     */
    public static void doReportShowStatus(int STATUS){
        Map<String, String> params = new HashMap<String, String>();
        params.put("STATUS", String.valueOf(STATUS));
        ReportStartService.reportEvent("c_show_common_7",params);
    }

    /**
     * 上报使用了非真实的CRGT WiFi
     * @param wifiStatus WiFi状态（未使用）
     */
    public static void reportNotRealCrgtWifiUse(int wifiStatus){
        // The returned stream is subscribed with no consumer, so nothing it emits is read here.
        new WiFiRepository().reportNotRealCrgtWifiUse().subscribe();
    }

}
