/*
 * String constants built by DeviceUtils2.fromBytes when the class initializes.
 */
package unnamed;

public class StringConstants {
    /**
     * Static initializers run in source order, so these two fields are assigned before the static
     * block below.
     */
    public static final String FIRST_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    public static final String SECOND_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    public static final String THIRD_VALUE;
    public static final String FOURTH_VALUE;

    static {
        // These decoded values are not kept.
        DeviceUtils2.fromBytes(new byte[0]);
        DeviceUtils2.fromBytes(new byte[0]);
        DeviceUtils2.fromBytes(new byte[0]);
        // These two final fields are assigned in the static block, after the three calls whose
        // results are discarded.
        THIRD_VALUE = DeviceUtils2.fromBytes(new byte[0]);
        FOURTH_VALUE = DeviceUtils2.fromBytes(new byte[0]);
    }
}
