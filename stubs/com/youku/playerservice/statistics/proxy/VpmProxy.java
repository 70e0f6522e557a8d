// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.statistics.proxy;

/** Sampling of the playback-quality reports; every report kind is sampled. */
public class VpmProxy {
    public static boolean statCheckSampled(String module, String point) {
        return true;
    }
}
