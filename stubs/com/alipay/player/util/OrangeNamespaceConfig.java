// Stand-in for the Alipay/Youku player utilities (not served here): the members this app calls.
package com.alipay.player.util;

/** Names of the remote-config groups the player reads. */
public class OrangeNamespaceConfig {
    public static final String NETWORK_RETRY_CONFIG = "network_retry_config";
    public static final String NETWORK_RETRY_CONFIG_HLS = "network_retry_config_hls";

    public static String getNetworkRetryConfig(boolean isHLS) {
        return isHLS ? NETWORK_RETRY_CONFIG_HLS : NETWORK_RETRY_CONFIG;
    }
}
