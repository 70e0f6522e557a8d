/*
 * Bare Dialog subclass whose protected constructor only forwards the context.
 */
package com.telsalia.ilife.plugin.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class FristAddTripDialog extends Dialog{
    protected FristAddTripDialog(Context context) {
        super(context);
    }
}
