package unnamed;

/** One iBeacon advertisement: its uuid, major, minor and signal strength. */
public class BeaconSample {
    private final String uuid;
    private final int major;
    private final int minor;
    private final int rssi;

    public BeaconSample(String uuid, int major, int minor, int rssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }
}
