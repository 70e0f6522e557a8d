// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.statistics.proxy;

import java.util.Map;

/**
 * The user-tracking channel of the player. It keeps the ids it is given; events are not sent
 * anywhere.
 */
public class UtProxy {
    private static final UtProxy INSTANCE = new UtProxy();

    private String mCCode;
    private String mAppId;
    private String mAppVersion;
    private String mClientIp;
    private String mUtdid;
    private Object mProxy;

    public static UtProxy getInstance() {
        return INSTANCE;
    }

    public void init(String cCode, String appId, String appVersion, String clientIp, String utdid, Object proxy) {
        mCCode = cCode;
        mAppId = appId;
        mAppVersion = appVersion;
        mClientIp = clientIp;
        mUtdid = utdid;
        mProxy = proxy;
    }

    public String getUtdid() {
        return mUtdid;
    }

    public void sendCustomEvent(String page, String arg1, String eventName, String arg2, long duration,
                                Map<String, String> args) {
    }
}
