// Stand-in for the AntUI widget library (com.alipay.mobile.antui.dialog, not served here): parses the colour names the dialogs are given.
package com.alipay.mobile.antui.dialog;

import android.graphics.Color;
import android.widget.TextView;

final class DialogColors {
    private DialogColors() {
    }

    /** Sets a colour given as "#RRGGBB" or a name such as "blue"; anything unreadable is ignored. */
    static void apply(TextView view, String color) {
        if (view == null || color == null || color.isEmpty()) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }
}
