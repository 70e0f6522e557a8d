package unnamed;

/**
 * One observed access point or cell: ssid, bssid, frequency, level and security for Wi-Fi; codes,
 * signal and details for cells; key and id identify it in caches.
 */
public class ConnectionRecord {
    public String id;
    public String key;
    public String ssid;
    public String bssid;
    public int frequency;
    public int level;
    public String security;
    public String primaryCode;
    public String secondaryCode;
    public int signal;
    public String detail;
    public String extra;
    public long connectTime;
    public long disconnectTime;
}
