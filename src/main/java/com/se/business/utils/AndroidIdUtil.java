package com.se.business.utils;

import android.os.Build;

import java.util.UUID;

/**
 * Device id for map requests that needs no permission: built from the build fields of the device,
 * so it stays the same across installs on one device.
 */
public final class AndroidIdUtil {

    private static String sId;

    private AndroidIdUtil() {
    }

    public static synchronized String getUniquePsuedoID() {
        if (sId == null) {
            String fields = "35"
                    + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                    + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
            String serial = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
            sId = new UUID(fields.hashCode(), serial.hashCode()).toString();
        }
        return sId;
    }
}
