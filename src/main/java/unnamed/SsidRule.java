package unnamed;

/**
 * One cached ssid pattern and the coefficient a matching signal level is divided by.
 */
public class SsidRule {
    public String ssid;
    public double coefficient = 1.0D;

    @Override
    public String toString() {
        return ssid + ":" + coefficient;
    }
}
