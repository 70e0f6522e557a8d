/*
 * Holds the shared package version strings, a numeric version code and the default charset name,
 * all as plain constants.
 */
package xyz.calretra.common.v2;

public class CommonConstants {
    public static final String COMMON_PACKAGE_VERSION = "v2";
    public static final String COMMON_PACKAGE_VERSION_INCREMENTAL = COMMON_PACKAGE_VERSION + ".240301";
    public static final String COMMON_PACKAGE_FOLLOW_VERSION = "5.2.0.3";
    public static final int COMMON_PACKAGE_VERSION_CODE = 200;

    public static final String COMMON_DEFAULT_CHARSET = "UTF-8";

}
