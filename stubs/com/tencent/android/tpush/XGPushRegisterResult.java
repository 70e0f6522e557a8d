// Stand-in for the Tencent XG push SDK (not served here): the members this app calls.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String mToken;
    private final long mAccessId;

    public XGPushRegisterResult(long accessId, String token) {
        mAccessId = accessId;
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public long getAccessId() {
        return mAccessId;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [accessId=" + mAccessId + ", token=" + mToken + "]";
    }
}
