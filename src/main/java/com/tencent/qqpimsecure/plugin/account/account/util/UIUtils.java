/*
 * Provides small UI helpers: one moves an EditText's cursor to the end of its text, and the other
 * reads the default display's width through the application context's window service.
 */
package com.tencent.qqpimsecure.plugin.account.account.util;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;

import com.telsalia.ilife.framework.common.AppHolder;

public class UIUtils {

    public static void dealCursor(EditText editText) {
        Editable editable = editText.getText();
        // The caret is placed after the last character; for example, text of length 5 gets
        // selection index 5. Text that is not spannable is left alone.
        if (editable instanceof Spannable) {
            Selection.setSelection(editable, editable.length());
        }
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is returned in raw pixels, not density-independent units.
        return dm.widthPixels;
    }
}
