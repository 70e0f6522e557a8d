// Stand-in for the SE map SDK's GPS helper (not served here): asks LocationManager whether a provider is on.
package com.se.semapsdk.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtils {
    public static boolean isOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
