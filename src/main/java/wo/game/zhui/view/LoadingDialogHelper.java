/*
 * Builds centered loading dialogs that show a message, and closes them. One shared helper instance
 * is handed out through a holder class, which the JVM initialises on first access, so the instance
 * is created lazily without locking.
 */
package wo.game.zhui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import wo.game.zhui.R;

/**
 * Dialog帮助类
 *
 */
public class LoadingDialogHelper {

    public static class InstanceHolder {
        public static LoadingDialogHelper instance = new LoadingDialogHelper();
    }

    public static LoadingDialogHelper getInstance() {
        return InstanceHolder.instance;
    }

    public Dialog createDialog(Context context, String msg) {
        // The view with id dialog_loading_view, not the inflated root, is what setContentView
        // receives below.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);

        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        // The back key cancels the dialog, but taps outside it do not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // Returned unshown; the caller calls show() and later passes the dialog to dismissDialog.
        return loadingDialog;
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog(Dialog customProgressDialog) {
        // A null or already hidden dialog is ignored, so repeated calls do nothing.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }
}
