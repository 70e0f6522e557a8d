// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.core, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.core;

import android.location.Location;
import android.os.Bundle;

/** A location of the map layer. Errors travel in the extras ("errorCode", "errorInfo"). */
public class H5MapLocation extends Location {
    public H5MapLocation(Location other) {
        super(other);
    }

    /** A fix with the location SDK's error code (0 ok) and text. */
    public H5MapLocation(Location other, int errorCode, String errorInfo) {
        super(other);
        Bundle extras = other.getExtras() != null ? new Bundle(other.getExtras()) : new Bundle();
        extras.putInt("errorCode", errorCode);
        extras.putString("errorInfo", errorInfo);
        setExtras(extras);
    }

    public H5MapLocation() {
        super("h5map");
    }

    /** 0 means no error. */
    public static int getErrorCode(Location location) {
        Bundle extras = location == null ? null : location.getExtras();
        return extras == null ? 0 : extras.getInt("errorCode", 0);
    }

    public static String getErrorInfo(Location location) {
        Bundle extras = location == null ? null : location.getExtras();
        return extras == null ? null : extras.getString("errorInfo");
    }
}
