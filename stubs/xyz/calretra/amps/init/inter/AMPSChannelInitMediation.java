// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.init.AMPSInitAdapterConfig;

/** A channel's SDK set-up, run by the mediation before the channel's adapters load. */
public abstract class AMPSChannelInitMediation {
    public abstract void initSDK(AMPSInitAdapterConfig config, IAMPSChannelInitCallBack callback);
}
