/*
 * Holds one scanned access point's SSID, BSSID and signal level. Equality and hashing use only
 * bssid, so two entries with the same BSSID but a different SSID or level are equal, and two null
 * BSSIDs are equal too.
 */
package unnamed;

public class ApInfo {
    public String ssid;
    public String bssid;
    public int level;

    public ApInfo(String ssid, String bssid, int level) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ApInfo.class != o.getClass()) return false;

        ApInfo apInfo = (ApInfo) o;
        return bssid != null ? bssid.equals(apInfo.bssid) : apInfo.bssid == null;
    }

    @Override
    public int hashCode() {
        return bssid != null ? bssid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Bluetooth{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", level=" + level +
                '}';
    }
}
