// Stand-in for the AntUI widget library (com.alipay.mobile.antui.basic, not served here): a plain Dialog.
package com.alipay.mobile.antui.basic;

import android.app.Dialog;
import android.content.Context;

public class AUDialog extends Dialog {
    public AUDialog(Context context) {
        super(context);
    }

    public AUDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
