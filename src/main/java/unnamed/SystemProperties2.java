package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Reads tuning values from JVM system properties.
 */
public final class SystemProperties2 {

    private SystemProperties2() {
    }

    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The int in system property name, or defaultValue when it is not set. A value that is not a
     * number or lies outside [minValue, maxValue] is an error. Bits in mask take the default for a
     * bound: 4 minValue = 1, 8 maxValue = Integer.MAX_VALUE.
     */
    public static int getIntProperty(String name, int defaultValue, int minValue, int maxValue, int mask,
                                     DefaultConstructorMarker marker) {
        int min = (mask & 4) != 0 ? 1 : minValue;
        int max = (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue;
        String text;
        try {
            text = System.getProperty(name);
        } catch (SecurityException e) {
            text = null;
        }
        if (text == null) {
            return defaultValue;
        }
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + text + "'");
        }
        if (value < min || value > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range "
                    + min + ".." + max + ", but is '" + value + "'");
        }
        return value;
    }
}
