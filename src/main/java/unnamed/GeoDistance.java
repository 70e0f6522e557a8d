package unnamed;

/**
 * A WGS84 point that measures its distance in meters to a segment between two other points.
 */
public class GeoDistance {
    public static final double EARTH_RADIUS = 6371000.0D;

    public final double latitude;
    public final double longitude;

    public GeoDistance(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Distance from this point to the segment a-b, on a local flat projection around this point.
     */
    public double distanceBetween(GeoDistance a, GeoDistance b) {
        double cosLat = Math.cos(Math.toRadians(latitude));
        double ax = Math.toRadians(a.longitude - longitude) * cosLat * EARTH_RADIUS;
        double ay = Math.toRadians(a.latitude - latitude) * EARTH_RADIUS;
        double bx = Math.toRadians(b.longitude - longitude) * cosLat * EARTH_RADIUS;
        double by = Math.toRadians(b.latitude - latitude) * EARTH_RADIUS;
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSq = dx * dx + dy * dy;
        double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSq));
        double px = ax + t * dx;
        double py = ay + t * dy;
        return Math.sqrt(px * px + py * py);
    }
}
