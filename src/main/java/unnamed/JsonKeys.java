package unnamed;

/**
 * JSON keys of the Wi-Fi entries in scene reports.
 */
public final class JsonKeys {

    public static final String WIFI_SSID = "wifiSsid";
    public static final String WIFI_BSSID = "wifiBssid";
    public static final String WIFI_SECURITY = "wifiSecurity";

    private JsonKeys() {
    }
}
