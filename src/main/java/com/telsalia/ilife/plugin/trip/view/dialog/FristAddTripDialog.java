package com.telsalia.ilife.plugin.trip.view.dialog;

import android.app.Dialog;

public class FristAddTripDialog extends Dialog{
    /**
     * Protected, so only subclasses or same-package code can construct it.
     */
    protected FristAddTripDialog() {
        super(null);
    }
}
