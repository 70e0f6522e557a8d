// Stand-in for Beehive URL transform (com.alipay.mobile.beehive.urltransform, not served here): which player core plays a video id; ids are kept as given.
package com.alipay.mobile.beehive.urltransform;

public class BeeIDTransUtils {
    /** The id as given, played by the requested core; only the Youku core (3) plays other than Alipay's own media. */
    public static PlayerCoreInfo a(String videoId, int playerType) {
        return new PlayerCoreInfo(videoId, playerType, playerType != 3);
    }

    public static class PlayerCoreInfo {
        /** video id */
        public final String a;
        /** player type */
        public final int b;
        /** whether the id is Alipay's own media */
        public final boolean c;

        public PlayerCoreInfo(String videoId, int playerType, boolean aliPaySong) {
            a = videoId;
            b = playerType;
            c = aliPaySong;
        }
    }
}
