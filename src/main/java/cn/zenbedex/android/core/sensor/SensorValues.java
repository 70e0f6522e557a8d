package cn.zenbedex.android.core.sensor;

/** Holds the last three-axis reading of a sensor. */
public class SensorValues {
    public volatile float x;
    public volatile float y;
    public volatile float z;
    public volatile boolean ready;

    public void setValues(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.ready = true;
    }

    @Override
    public String toString() {
        return ready ? x + "," + y + "," + z : "";
    }
}
