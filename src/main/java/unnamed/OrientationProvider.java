package unnamed;

/**
 * Tells a layout which axis is primary: mode 0 is vertical, any other mode horizontal.
 */
public interface OrientationProvider {
    int getMode();
}
