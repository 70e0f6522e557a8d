package unnamed;

/** One gyroscope reading (rad/s, device axes). */
public class GyroscopeSample {
    private final float x;
    private final float y;
    private final float z;

    public GyroscopeSample(float x, float y, float z) {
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
