/*
 * Records up to 20 network switch points, each a relative time, a network type and an apn string,
 * and joins them into one report string. Both methods lock the list, so points can be added on one
 * thread while another thread builds the report.
 */
package com.tencent.halley.downloader.task.stat;

import android.text.TextUtils;

import com.tencent.halley.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class NetworkSwitchInfo {
    /**
     * Only the two methods below lock and cap this list. Code that uses the public field directly
     * gets neither.
     */
    public List<NetworkSwitchPoint> networkSwitchList = new ArrayList<NetworkSwitchPoint>();

    public void addNetworkSwitchPoint(NetworkSwitchPoint ni) {
        synchronized (this.networkSwitchList) {
            // Points after the 20th are dropped silently, which keeps the report bounded.
            if (this.networkSwitchList.size() < 20) {
                this.networkSwitchList.add(ni);
            }
        }
    }

    public String toReportString() {
        synchronized (this.networkSwitchList) {
            // An empty list gives "" rather than null. Otherwise every point is followed by ";",
            // including the last one. For example, points (0,1,"") and (500,2,"") give
            // "0,1,;500,2,;".
            if (this.networkSwitchList.size() == 0) {
                return "";
            }
            StringBuilder reportString = new StringBuilder();
            for (NetworkSwitchPoint ni : this.networkSwitchList) {
                reportString.append(ni.toReportString());
                reportString.append(";");
            }
            return reportString.toString();
        }
    }

    public static class NetworkSwitchPoint {
        public String apn;
        public int netType;
        public long relativeTime;

        public NetworkSwitchPoint(long relativeTime, int netType, String apn) {
            // A null or empty apn is stored as "", so the report never shows "null". A non-empty
            // apn first goes through Utils.changeStrToReport.
            String str = "";
            this.relativeTime = relativeTime;
            this.netType = netType;
            if (!TextUtils.isEmpty(apn)) {
                str = Utils.changeStrToReport(apn);
            }
            this.apn = str;
        }

        public String toReportString() {
            return this.relativeTime + "," + this.netType + "," + this.apn;
        }
    }
}
