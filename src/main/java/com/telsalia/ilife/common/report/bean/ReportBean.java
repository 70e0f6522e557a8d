/*
 * Builds the signed request body for an upload. The COMMON device fields and the DATAS event list
 * are serialized to one JSON string with fastjson and stored in data, and hmacSHA256Encrypt signs
 * that string. The string constructor signs JSON that the caller has already built.
 */
package com.telsalia.ilife.common.report.bean;

import com.alibaba.fastjson.JSON;
import com.telsalia.ilife.common.report.util.HexUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportBean {

    @SerializedName("appKey")
    public String appKey;
    @SerializedName(value = "data")
    public String data;
    @SerializedName("signature")
    public String signature;

    public ReportBean(String json) {
        this.appKey = "YOUR_APP_KEY";

        this.data = json;
        // The signature is computed from data, so data must be assigned first; changing data after
        // construction leaves the signature not matching it.
        this.signature = HexUtil.hmacSHA256Encrypt(this.data, "YOUR_SIGNING_KEY");
    }

    @Override
    public String toString() {
        return "ReportBean{" +
                "appKey='" + appKey + '\'' +
                ", data='" + data + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }

    public ReportBean(List<EventInfo> reportList) {
        DataBean dataBean = new DataBean();
        dataBean.COMMON = Common.getInstance();
        dataBean.DATAS = reportList;

        this.data = JSON.toJSONString(dataBean);
        this.appKey = "YOUR_APP_KEY";
        this.signature = HexUtil.hmacSHA256Encrypt(this.data, "YOUR_SIGNING_KEY");
    }

    /**
     * Wrapper whose two fields become the top-level COMMON and DATAS keys of the JSON in data.
     */
    public static class DataBean {

        @SerializedName("COMMON")
        public Common COMMON;
        @SerializedName("DATAS")
        public List<EventInfo> DATAS;

    }
}
