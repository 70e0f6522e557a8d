// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.video.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.video.utils;

public class PlayerStateUtils {
    public PlayerStateUtils(int p0) {
    }
    public PlayerStateUtils() {
    }
    public int getState() {
        return 0;
    }
    public boolean switchState(int p0) {
        return false;
    }
}
