package unnamed;

import android.net.wifi.ScanResult;

/** One access point of a Wi-Fi scan: bssid (as a number), ssid, signal, frequency and security. */
public class WiFiScanResult {
    private final long bssid;
    private final String ssid;
    private final int rssi;
    private final int frequency;
    private final boolean secured;

    public WiFiScanResult(long bssid, String ssid, int rssi, int frequency, boolean secured) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.rssi = rssi;
        this.frequency = frequency;
        this.secured = secured;
    }

    public static WiFiScanResult from(ScanResult result) {
        String caps = result.capabilities == null ? "" : result.capabilities;
        boolean secured = caps.contains("WEP") || caps.contains("WPA") || caps.contains("SAE");
        return new WiFiScanResult(bssidToLong(result.BSSID), result.SSID, result.level, result.frequency, secured);
    }

    /** "aa:bb:cc:dd:ee:ff" as a number; 0 when it cannot be read. */
    public static long bssidToLong(String bssid) {
        if (bssid == null) return 0L;
        try {
            return Long.parseLong(bssid.replace(":", ""), 16);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public long getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public int getFrequency() {
        return frequency;
    }

    public boolean isSecured() {
        return secured;
    }
}
