package com.zm.fissionsdk;

/**
 * Version of the bundled SDK.
 */
public final class SdkVersion {
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    private SdkVersion() {
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
