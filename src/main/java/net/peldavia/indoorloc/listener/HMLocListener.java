package net.peldavia.indoorloc.listener;

/** Receives indoor positions, or why none could be given. */
public interface HMLocListener {

    /** A failure with a code (4xxx local, 5xxx network, others from the server). */
    void onLocFailure(int code, String msg);

    /** A failure without a code. */
    void onLocFailure(String errorMsg);

    /** A position: building, floor, longitude and latitude in degrees. */
    void onSuccess(long buildId, long floorId, double longitude, double latitude);
}
