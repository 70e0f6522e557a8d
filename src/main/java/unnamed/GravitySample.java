package unnamed;

/** One gravity-sensor reading (m/s², device axes). */
public class GravitySample {
    private final float x;
    private final float y;
    private final float z;

    public GravitySample(float x, float y, float z) {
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
