package unnamed;

import com.telsalia.ilife.common.location.LocationInfo;

/**
 * A location fix as pages read it: city name and coordinates, taken from a {@link LocationInfo}.
 */
public class LocationInfo2 {

    private final String city;
    private final double longitude;
    private final double latitude;

    public LocationInfo2(String city, double longitude, double latitude) {
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static LocationInfo2 from(LocationInfo info) {
        if (info == null) {
            return null;
        }
        return new LocationInfo2(info.getCity(), info.getLongitude(), info.getLatitude());
    }

    public String getCity() {
        return city;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
