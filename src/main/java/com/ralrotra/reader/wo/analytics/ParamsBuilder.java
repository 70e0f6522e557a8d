/*
 * Fluent builder for a string-to-string request parameter map: put stores each pair and returns
 * the builder for chaining, with a repeated key replacing the earlier value, and getParams hands
 * back the same live HashMap rather than a copy.
 */
package com.ralrotra.reader.wo.analytics;

import com.google.gson.Gson;
import com.jess.arms.utils.NetUtils;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.model.bean.PointAddInfo;
import com.ralrotra.reader.wo.utils.IpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数构建
 *
 */
public class ParamsBuilder {
    public Map<String, String> params;

    public ParamsBuilder() {
        params = new HashMap<>();
    }

    private String buildInfoJson() {
        // Serializes the IP, the network type name and a millisecond timestamp into JSON with
        // Gson.
        PointAddInfo info = new PointAddInfo();
        info.setIp(IpUtils.getIp(ReaderPlugGlobl.getContext()));
        info.setNetType(NetUtils.getNetWorkTypeName(ReaderPlugGlobl.getContext()));
        info.setTime(System.currentTimeMillis() + "");
        return new Gson().toJson(info);
    }

    public ParamsBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
