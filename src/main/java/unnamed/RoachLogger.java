/*
 * Extends BaseLogger with level constants spaced by ten, from trace at 0 to error at 40, and one
 * log method taking an SLF4J marker, caller class name, level, message, arguments and throwable.
 */
package unnamed;

import org.slf4j.Marker;

public interface RoachLogger extends BaseLogger {
    public static final int LEVEL_TRACE     = 0;
    public static final int LEVEL_DEBUG     = 10;
    public static final int LEVEL_INFO      = 20;
    public static final int LEVEL_WARN      = 30;
    public static final int LEVEL_ERROR     = 40;

    public void log(final Marker marker,
                    final String fqcn,
                    final int level,
                    final String message,
                    final Object[] argArray,
                    final Throwable t);
}
