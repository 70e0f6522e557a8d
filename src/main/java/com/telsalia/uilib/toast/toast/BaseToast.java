package com.telsalia.uilib.toast.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain toast bound to the application context, so it never holds on to an activity.
 */
public class BaseToast extends Toast {

    public BaseToast(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
