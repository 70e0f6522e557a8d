// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.model;

import xyz.calretra.amps.init.AMPSInitAdapterConfig;

/** One channel slot the mediation asks an adapter to fill. */
public class AMPSAdapterModel {
    private final String spaceId;
    private final boolean bidding;
    private final AMPSInitAdapterConfig initConfig;

    public AMPSAdapterModel(String spaceId, boolean bidding, AMPSInitAdapterConfig initConfig) {
        this.spaceId = spaceId;
        this.bidding = bidding;
        this.initConfig = initConfig;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public boolean isBidding() {
        return bidding;
    }

    public AMPSInitAdapterConfig getInitConfig() {
        return initConfig;
    }
}
