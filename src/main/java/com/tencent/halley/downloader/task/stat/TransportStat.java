/*
 * Holds one transport's timing, its request count and up to 20 ReqStat entries. toString gives a
 * one-line summary, and getReqDetailReport joins each ReqStat's comma-separated line with ";".
 * Callers fill ReqStat field by field after construction. Unset fields keep their defaults (empty
 * strings, or -1 for totalLength, canReadData and readDataCode), so every line lists the same
 * fields in the same order. Unlike NetworkSwitchInfo, no lock is taken here.
 */
package com.tencent.halley.downloader.task.stat;

import com.tencent.halley.common.Utils;
import com.tencent.halley.downloader.task.url.DownloadUrl;

import java.util.ArrayList;
import java.util.List;

public class TransportStat {
    public List<ReqStat> reqStatList = new ArrayList<ReqStat>();
    /**
     * addReqStat doesn't change this count, so it can differ from reqStatList.size(). For example,
     * 25 requests may leave only 20 entries kept.
     */
    public int reqCount = 0;
    public long rEndTime;
    public long startTime;
    public boolean isDirect;

    public void addReqStat(ReqStat reqStat) {
        // Entries after the 20th are dropped. The list isn't locked, so concurrent adds need
        // outside synchronization.
        if (this.reqStatList.size() < 20) {
            this.reqStatList.add(reqStat);
        }
    }

    public String getReqDetailReport() {
        StringBuilder reqDetailReport = new StringBuilder();
        for (ReqStat reqStat : this.reqStatList) {
            // Appending the object uses ReqStat.toString.
            reqDetailReport.append(reqStat);
            reqDetailReport.append(";");
        }
        return reqDetailReport.toString();
    }

    public String toString() {
        // A direct transport that started at 100, ended at 900 and made 3 requests gives
        // "0,100,900,3;", with the trailing ";" included.
        return (isDirect ? "0" : "1") + "," + this.startTime + "," + this.rEndTime + "," + this.reqCount + ";";
    }

    public static class ReqStat {
        public long rEndTime;

        public String contentLength = "";

        public int reqIndex;

        public int urlIndex;

        public int urlType;

        public boolean isWapLimited;

        public String sectionStart = "";

        public long rStartTime;

        public long rRspTime;

        public int requestCode;

        public String reqRangeHeader = "";

        public String firstIp = "";

        public long totalLength = -1;

        public String contentRange = "";

        public String halleyProperty = "";

        public String contentType = "";

        public String etag = "";

        public int canReadData = -1;

        public int readDataCode = -1;

        public String sectionEnd = "";

        public String jumpUrls = "";

        public String finalUrl = "";

        /**
         * downloadUrl must be non-null. The type is stored as its enum ordinal, so reordering that
         * enum changes the numbers reported.
         */
        public ReqStat(int reqIndex, DownloadUrl downloadUrl) {
            this.reqIndex = reqIndex;
            this.urlIndex = downloadUrl.index;
            this.urlType = downloadUrl.type.ordinal();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.reqIndex).append(",").append(this.urlIndex);
            sb.append(",");
            sb.append(this.urlType);
            // The boolean is written as 1 or 0.
            sb.append(",").append(this.isWapLimited ? 1 : 0).append(",");
            sb.append(Utils.changeStrToReport(this.sectionStart));
            sb.append(",").append(this.rStartTime).append(",");
            sb.append(this.rRspTime).append(",").append(this.requestCode).append(",");
            sb.append(Utils.changeStrToReport(this.reqRangeHeader)).append(",");
            sb.append(this.firstIp).append(",").append(this.totalLength).append(",");
            sb.append(Utils.changeStrToReport(this.contentRange)).append(",");
            sb.append(this.contentLength).append(",");
            // contentType and halleyProperty are wrapped in brackets before conversion, so an
            // empty value still shows as "[]" passed through changeStrToReport.
            sb.append(Utils.changeStrToReport("[" + this.contentType + "]")).append(",");
            sb.append(Utils.changeStrToReport(this.etag)).append(",");
            sb.append(Utils.changeStrToReport("[" + this.halleyProperty + "]")).append(",");
            sb.append(this.canReadData).append(",").append(this.readDataCode).append(",");
            sb.append(Utils.changeStrToReport(this.sectionEnd)).append(",").append(this.rEndTime);
            sb.append(",");
            // jumpUrls and finalUrl, like firstIp and contentLength above, are appended as they
            // are, without changeStrToReport.
            sb.append(this.jumpUrls).append(",");
            sb.append(this.finalUrl);
            return sb.toString();
        }
    }
}
