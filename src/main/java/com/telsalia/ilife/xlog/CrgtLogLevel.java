/*
 * Integer log-level constants, from most to least verbose.
 */
package com.telsalia.ilife.xlog;

public class CrgtLogLevel {
    /**
     * 1 << 31 overflows to Integer.MIN_VALUE, the lowest int, so it sits below every other level.
     */
    public static final int LEVEL_ALL = 1 << 31; ///[-2147483648 ~ 2147483647];
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARNING = 5;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_NONE = Integer.MAX_VALUE;
}
