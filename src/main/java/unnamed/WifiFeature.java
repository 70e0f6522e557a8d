package unnamed;

/** A Wi-Fi trait of a scene: an access point (ssid, bssid) and the weakest level it is seen at. */
public class WifiFeature {
    public String ssid;
    public String bssid;
    public int minLevel;
}
