package unnamed;

/** A corner of a scene's fence polygon: x = longitude, y = latitude. */
public class FencePoint {
    public double x;
    public double y;

    public FencePoint() {
    }

    public FencePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
