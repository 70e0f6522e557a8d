/*
 * Static helpers around dialogs: dismissDialog and isDialogShowing act on the shared static dialog
 * field, while showDialogSafely acts only on the dialog passed to it.
 */
package wo.game.zhui.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;

import com.jess.arms.utils.LogUtils;

public class DialogUtils {

    public static Dialog dialog;

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isDialogShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }

        return false;
    }

    public static void showDialogSafely(Activity activity, Dialog dialog) {
        try {
            if (!activity.isFinishing() && !dialog.isShowing()) {
                View decorView = dialog.getWindow().getDecorView();
                ViewParent parent = decorView.getParent();
                // A decor view that already has a parent is attached to a window, so show is
                // skipped.
                boolean isAdded = parent != null;
                if (!isAdded) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a dialog without a window, is logged and dropped.
            LogUtils.debugInfo("", e.toString());
        }

    }

}
