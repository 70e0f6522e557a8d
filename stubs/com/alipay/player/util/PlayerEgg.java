// Stand-in for the Alipay/Youku player utilities (not served here): the members this app calls.
package com.alipay.player.util;

/** Developer switches of the player; all off. */
public class PlayerEgg {
    private static final PlayerEgg INSTANCE = new PlayerEgg();

    private boolean mUseH265;

    public static PlayerEgg getInstance() {
        return INSTANCE;
    }

    public boolean isUseH265() {
        return mUseH265;
    }

    public void setUseH265(boolean useH265) {
        mUseH265 = useH265;
    }
}
