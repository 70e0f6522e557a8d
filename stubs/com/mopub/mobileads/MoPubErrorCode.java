// Stand-in for the MoPub SDK (not served here): never has an ad; the members this app calls.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(0), NETWORK_NO_FILL(1), NETWORK_TIMEOUT(2), NETWORK_INVALID_STATE(3), INTERNAL_ERROR(4),
    VIDEO_PLAYBACK_ERROR(5), RENDER_PROCESS_GONE_UNSPECIFIED(6), ADAPTER_NOT_FOUND(7), UNSPECIFIED(8);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
