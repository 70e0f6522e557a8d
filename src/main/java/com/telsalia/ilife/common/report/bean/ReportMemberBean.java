/*
 * Request body carrying a log type and a signature over its decimal text; for logType 3, the
 * signed string is "3".
 */
package com.telsalia.ilife.common.report.bean;

import com.telsalia.ilife.common.report.util.HexUtil;
import com.google.gson.annotations.SerializedName;

public class ReportMemberBean {

    @SerializedName("appKey")
    public String appKey = "YOUR_APP_KEY";

    /**
     *  日志类型
     */
    @SerializedName("logType")
    public int logType;

    @SerializedName("signature")
    public String signature;

    public ReportMemberBean(int logType) {
        this.logType = logType;
        this.signature = HexUtil.hmacSHA256Encrypt(String.valueOf(this.logType), "YOUR_SIGNING_KEY");
    }

}
