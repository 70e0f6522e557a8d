package unnamed;

/** One barometer reading (hPa). */
public class PressureSample {
    private final float pressure;

    public PressureSample(float pressure) {
        this.pressure = pressure;
    }

    public float getPressure() {
        return pressure;
    }
}
