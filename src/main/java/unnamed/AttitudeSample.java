package unnamed;

/** One device attitude (orientation angles in degrees). */
public class AttitudeSample {
    private final float roll;
    private final float pitch;
    private final float yaw;

    public AttitudeSample(float roll, float pitch, float yaw) {
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public float getRoll() {
        return roll;
    }

    public float getPitch() {
        return pitch;
    }

    public float getYaw() {
        return yaw;
    }
}
