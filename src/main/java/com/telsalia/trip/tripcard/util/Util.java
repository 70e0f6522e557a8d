/*
 * Reads the current screen width in pixels from the context's display metrics.
 */
package com.telsalia.trip.tripcard.util;

import android.content.Context;

public class Util {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
