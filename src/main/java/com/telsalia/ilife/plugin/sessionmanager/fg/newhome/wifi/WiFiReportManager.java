/*
 * Sends Wi-Fi analytics events for the home screen through ReportStartService.reportEvent, and
 * converts home status codes into report values and button labels. Each sender builds a new
 * one-entry HashMap ("STATUS" or "name", holding the value as text) and passes it with a fixed
 * event id. reportEvent branches on a status code and calls reportWiFiState, reportWiFiState2 or
 * both, sometimes adds a parameterless event, and logs through CRGTLog. The class has no instance
 * fields, so calls share no state and need no order.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.wifi;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.Map;

public class WiFiReportManager {

    public static final String TAG = "WiFiReportManager";

    /**
     * Report values equal their suffix; transitionStatus maps home status codes onto them, for
     * example home status 8 becomes WIFI_REPORT_STATUS_9.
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

    public void doReportWiFiClick(int step) {
        Map<String, String> params = new HashMap<>();
        // The step is sent unchecked as text, for example step 3 is sent as "3".
        params.put("STATUS", String.valueOf(step));
        ReportStartService.reportEvent("c_click_common_30", params);
    }

    public void doReportShowStatus(int step) {
        Map<String, String> params = new HashMap<>();
        params.put("STATUS", String.valueOf(step));
        ReportStartService.reportEvent("c_show_common_7", params);
    }

    /**
     * 点击【立即连接】或者【免费连接】按钮所在弹窗
     */
    public void doPopWindowReportWiFiClick(String statusName) {
        Map<String, String> params = new HashMap<>();
        // statusName is a String, so this resolves to valueOf(Object); a null name is sent as the
        // text "null".
        params.put("name", String.valueOf(statusName));
        ReportStartService.reportEvent("c_click_common_80", params);
    }

    // 将首页状态转换为按钮文案
    public String transitionStatusName(int status) {
        // Statuses that no case matches, such as 1, 14 or 17, return this empty string.
        String statusNamestr = "";
        switch (status) {
            case 4:
                statusNamestr = "一键连接";
                break;
            // Statuses 8 through 13 share one label, and statuses 7 and 2 share another.
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                statusNamestr = "重新连接";
                break;
            case 7:
                statusNamestr = "立即开启";
                break;
            case 0:
                statusNamestr = "重新扫描";
                break;
            case 2:
                statusNamestr = "立即开启";
                break;
        }
        return statusNamestr;
    }


    // 将首页状态转换为上报状态，未知状态返回 -1
    public int transitionStatus(int status) {
        // The mapping is not the identity: 8 gives 9, 9 gives 8, 11 gives 6 and 0 gives 11; status
        // 13 has no case and returns -1.
        switch (status) {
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
            case 4:
                return WIFI_REPORT_STATUS_0;
            case 0:
                return WIFI_REPORT_STATUS_11;
            case 1:
                return WIFI_REPORT_STATUS_3;
            case 14:
                return WIFI_REPORT_STATUS_1;
            case 7:
                return WIFI_REPORT_STATUS_4;
            case 17:
                return WIFI_REPORT_STATUS_2;
            case 2:
                return WIFI_REPORT_STATUS_12;
        }
        return -1;
    }

    //检查 新首页 连接wifi完成 I/O 埋点 560001
    public void reportEvent(int event) {
        // The branches exclude each other, and codes not listed here, such as 3 or 14, send
        // nothing. Event 2 sends security state 5 and one parameterless event.
        if (event == 2) {
            reportWiFiState2(WIFI_REPORT_STATUS_5);
            ReportStartService.reportEvent("560001", 500000);
            CRGTLog.i(TAG, "reportEvent:e_home_open");
        } else if (event == 9) {
            // Event 9 sends both a connect report (2) and a security report (7), then writes two
            // log lines.
            reportWiFiState(WIFI_REPORT_STATUS_2);
            reportWiFiState2(WIFI_REPORT_STATUS_7);
            CRGTLog.i(TAG, "reportEvent:e_home_connection_instable");
            //已开启WiFi时风险状态
            CRGTLog.i(TAG, "reportEvent:e_home_riskdisconnection");
        } else if (event == 17) {
            //已经连接Wi-Fi，检测到中间人攻击后，连接被断开
            reportWiFiState(WIFI_REPORT_STATUS_1);
            reportWiFiState2(WIFI_REPORT_STATUS_4);
            CRGTLog.i(TAG, "reportEvent:e_home_connectiondisconnect");
        } else if (event == 8) {
            reportWiFiState(WIFI_REPORT_STATUS_0);
            CRGTLog.i(TAG, "reportEvent:e_home_reconnect");
        } else if (event == 1) {
            reportWiFiState2(WIFI_REPORT_STATUS_0);
            ReportStartService.reportEvent("560003", 500000);
            CRGTLog.i(TAG, "reportEvent:e_home_authenticat");
        } else if (event == 4) {
            //成功保护Wi-Fi状态
            reportWiFiState2(WIFI_REPORT_STATUS_1);
            CRGTLog.i(TAG, "reportEvent:e_home_Connect_Network");
        } else if (event == 10) {
            //ARP攻击状态
            reportWiFiState2(WIFI_REPORT_STATUS_7);
            CRGTLog.i(TAG, "reportEvent:e_home_connection_ARP");
        } else if (event == 11) {
            //sslStripe攻击状态
            reportWiFiState2(WIFI_REPORT_STATUS_7);
            CRGTLog.i(TAG, "reportEvent:e_home_connection_SSLStripe");
        } else if (event == 12) {
            //dns攻击状态
            reportWiFiState2(WIFI_REPORT_STATUS_7);
            CRGTLog.i(TAG, "reportEvent:e_home_connection_DNS");
        } else if (event == 13) {
            //wifi区域探测为钓鱼状态
            reportWiFiState2(WIFI_REPORT_STATUS_7);
            CRGTLog.i(TAG, "reportEvent:e_home_connection_false");
        } else if (event == 7) {
            // Event 7 writes no log line, unlike most other branches.
            reportWiFiState2(WIFI_REPORT_STATUS_6);
            ReportStartService.reportEvent("560002", 500000);
        } else if (event == 0) {
            reportWiFiState2(WIFI_REPORT_STATUS_2);
        }


    }

    //首页连接WiFi
    public void reportWiFiState(int status) {
        // reportWiFiState and reportWiFiState2 differ only in event id ("600002" vs "600012");
        // both pass 600000 and a one-entry STATUS map.
        Map<String, String> statusJson = new HashMap<>();
        statusJson.put("STATUS", String.valueOf(status));
        ReportStartService.reportEvent("600002", 600000, statusJson);
    }

    //新首页 Wi-Fi 安全状态
    public void reportWiFiState2(int status) {
        Map<String, String> statusJson2 = new HashMap<>();
        statusJson2.put("STATUS", String.valueOf(status));
        ReportStartService.reportEvent("600012", 600000, statusJson2);
    }
}
