// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.inner;

/** Hears a channel's bid: its price in cents, or why it did not bid. */
public interface AMPSAdBiddingListener {
    void onBiddingSuccess(int ecpm);

    void onBiddingFail(String code, String message);
}
