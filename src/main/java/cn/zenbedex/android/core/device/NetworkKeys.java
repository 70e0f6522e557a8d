package cn.zenbedex.android.core.device;

/** Interface names and map keys of the network address summary. */
public class NetworkKeys {
    public static final String KEY_WLAN = "wlan0";
    public static final String KEY_ETH = "eth0";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_ID = "interfaces";
    public static final String KEY_PART_A = "wlan0_prefix";
    public static final String KEY_PART_B = "eth0_prefix";
}
