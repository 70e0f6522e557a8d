/*
 * Loads the Manrope semibold typeface from the app's assets, creating a new Typeface on every
 * call.
 */
package com.telsalia.trip.tripcard.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {

    public static Typeface getManropeSemibold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/manrope-semibold.otf");
    }
}
