// Stand-in for the mPaaS logging SDK (com.alipay.mobile.common.logging.api.monitor, not served here): one performance record and its params.
package com.alipay.mobile.common.logging.api.monitor;

import java.util.HashMap;
import java.util.Map;

public class Performance {
    private final Map<String, String> mExtParams = new HashMap<>();
    private String mSubType;
    private String mParam1;
    private String mParam2;
    private String mParam3;

    public void addExtParam(String key, String value) {
        mExtParams.put(key, value);
    }
    public void setParam1(String v) {
        mParam1 = v;
    }
    public void setParam2(String v) {
        mParam2 = v;
    }
    public void setParam3(String v) {
        mParam3 = v;
    }
    public void setSubType(String subType) {
        mSubType = subType;
    }

    @Override
    public String toString() {
        return "Performance{subType=" + mSubType + ", p1=" + mParam1 + ", p2=" + mParam2 + ", p3=" + mParam3
                + ", ext=" + mExtParams + "}";
    }
}
