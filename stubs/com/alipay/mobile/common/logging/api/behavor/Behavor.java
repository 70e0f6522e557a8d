// Stand-in for the mPaaS logging SDK (com.alipay.mobile.common.logging.api.behavor, not served here): one behaviour event and its params.
package com.alipay.mobile.common.logging.api.behavor;

import java.util.HashMap;
import java.util.Map;

public class Behavor {
    private final Map<String, String> mExtParams = new HashMap<>();
    private String mSeedID;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mBehaviourPro;
    private int mLoggerLevel;

    public void addExtParam(String key, String value) {
        mExtParams.put(key, value);
    }
    public Map<String, String> getExtParams() {
        return mExtParams;
    }
    public String getParam1() {
        return mParam1;
    }
    public String getParam2() {
        return mParam2;
    }
    public String getParam3() {
        return mParam3;
    }
    public String getSeedID() {
        return mSeedID;
    }
    public void setBehaviourPro(String behaviourPro) {
        mBehaviourPro = behaviourPro;
    }
    public void setLoggerLevel(int level) {
        mLoggerLevel = level;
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
    public void setSeedID(String seedID) {
        mSeedID = seedID;
    }

    @Override
    public String toString() {
        return "Behavor{seed=" + mSeedID + ", pro=" + mBehaviourPro + ", level=" + mLoggerLevel + ", p1=" + mParam1
                + ", p2=" + mParam2 + ", p3=" + mParam3 + ", ext=" + mExtParams + "}";
    }
}
