package unnamed;

/**
 * Describes a downloadable ssid cache file: its version, md5 and address.
 */
public class SsidDataInfo {
    public int versionCode;
    public String md5;
    public String downloadUrl;
}
