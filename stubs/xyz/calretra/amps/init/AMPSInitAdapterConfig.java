// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.init;

/** What the mediation hands a channel's init: the channel's app id and key. */
public class AMPSInitAdapterConfig {
    private final String appId;
    private final String appKey;

    public AMPSInitAdapterConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
