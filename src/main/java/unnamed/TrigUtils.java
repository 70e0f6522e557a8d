/*
 * Static wrappers that pass each argument straight to the matching java.lang.Math method and
 * return its result.
 */
package unnamed;

public class TrigUtils {
    public static double atan2(double d, double d2) {
        return Math.atan2(d, d2);
    }

    public static double sin(double d) {
        return Math.sin(d);
    }

    public static double cos(double d) {
        return Math.cos(d);
    }

    public static double sqrt(double d2) {
        return Math.sqrt(d2);
    }

    public static int round(float f) {
        return Math.round(f);
    }
}
