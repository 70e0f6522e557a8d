package unnamed;

/**
 * Cached outcome of matching one access point against the ssid rules.
 */
public class SsidStoreBean {
    public boolean matched;
    public String ssid;
    public String bssid;
    public String coefficient;
}
