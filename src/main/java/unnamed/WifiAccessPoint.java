/*
 * Wi-Fi access point record whose identity is its ssid and bssid only; poi, address and hidden do
 * not affect equality or hashing.
 */
package unnamed;

/**
 * WIFI接入点信息
 */
public class WifiAccessPoint {

    public String bssid;

    public String ssid;

    public String poi;

    public String address;
    public boolean hidden = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a WifiAccessPoint.
        if (o == null || WifiAccessPoint.class != o.getClass()) return false;

        WifiAccessPoint that = (WifiAccessPoint) o;

        if (ssid != null ? !ssid.equals(that.ssid) : that.ssid != null) return false;
        return bssid != null ? bssid.equals(that.bssid) : that.bssid == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with each null counted as 0, so a point with both
        // fields null hashes to 0.
        int result = ssid != null ? ssid.hashCode() : 0;
        result = 31 * result + (bssid != null ? bssid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString(){
        return ErrorLogger.createBuilder(" ssid : ").append(ssid)
                .append(" bssid : ").append(bssid).append(" poi : ").append(poi).toString();

    }
}
