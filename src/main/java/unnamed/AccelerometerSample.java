package unnamed;

/** One accelerometer reading (m/s², device axes). */
public class AccelerometerSample {
    private final float x;
    private final float y;
    private final float z;

    public AccelerometerSample(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
