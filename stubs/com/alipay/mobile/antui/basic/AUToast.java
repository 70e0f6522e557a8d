// Stand-in for the AntUI widget library (com.alipay.mobile.antui.basic, not served here): toasts; the icon type is not drawn.
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.widget.Toast;

public class AUToast {
    public static Toast makeToast(Context context, int iconType, int textRes, int duration) {
        return Toast.makeText(context, textRes, duration);
    }
}
