package unnamed;

/**
 * A position. latitude/longitude are degrees; x (longitude) and y (latitude) are the same position
 * as used by the fence geometry. A point may belong to a scene (poiId) and carries fence results.
 */
public class GeoPoint {
    public double latitude;
    public double longitude;
    public double x;
    public double y;
    public String poiId;
    public boolean inFence;
    public boolean matched;

    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.x = longitude;
        this.y = latitude;
    }
}
