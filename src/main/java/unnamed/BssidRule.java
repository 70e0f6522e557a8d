package unnamed;

import java.util.List;

/**
 * A weight applied to the signal level of any of the listed access points.
 */
public class BssidRule {
    public double weight;
    public List<WifiAccessPoint> accessPoints;
}
